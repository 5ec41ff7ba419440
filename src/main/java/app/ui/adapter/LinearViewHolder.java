package app.ui.adapter;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import ads.AdLayoutHelper;

/**
 * The helper's root must be a LinearLayout; any other view type fails the cast.
 */
public final class LinearViewHolder extends RecyclerView.ViewHolder {
    public final AdLayoutHelper binding;

    public LinearViewHolder(AdLayoutHelper AdLayoutHelper) {
        super((LinearLayout) AdLayoutHelper.root);
        binding = AdLayoutHelper;
    }
}
