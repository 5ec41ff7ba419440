package app.ui.adapter;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import ads.AdLayoutHelper;

/**
 * The helper's root must be a LinearLayout, otherwise the cast throws.
 */
public final class HeaderViewHolder2 extends RecyclerView.ViewHolder {
    public final AdLayoutHelper binding;

    public HeaderViewHolder2(AdLayoutHelper AdLayoutHelper) {
        super((LinearLayout) AdLayoutHelper.root);
        binding = AdLayoutHelper;
    }
}
