package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.ItemAppThemeBinding;

/**
 * Holds an ItemAppThemeBinding row and its owning AppThemeAdapter; root is the item view.
 */
public final class CoverViewHolder extends RecyclerView.ViewHolder {
    public final AppThemeAdapter host;
    public final ItemAppThemeBinding binding;

    public CoverViewHolder(AppThemeAdapter appThemeAdapter, ItemAppThemeBinding ItemAppThemeBinding) {
        super(ItemAppThemeBinding.getRoot());
        this.host = appThemeAdapter;
        this.binding = ItemAppThemeBinding;
    }
}
