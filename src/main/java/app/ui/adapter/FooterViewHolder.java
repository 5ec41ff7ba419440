package app.ui.adapter;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import ads.AdLayoutHelper;

/**
 * Same as HeaderViewHolder2: the helper's root must be a LinearLayout for the cast.
 */
public final class FooterViewHolder extends RecyclerView.ViewHolder {
    public final AdLayoutHelper binding;

    public FooterViewHolder(AdLayoutHelper AdLayoutHelper) {
        super((LinearLayout) AdLayoutHelper.root);
        binding = AdLayoutHelper;
    }
}
