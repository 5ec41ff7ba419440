package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.AppThemeItemBinding;

/**
 * Holds an AppThemeItemBinding row and its owning MixedItemAdapter; the binding's root is the item
 * view.
 */
public final class PlaylistViewHolder extends RecyclerView.ViewHolder {
    public final MixedItemAdapter host;
    public final AppThemeItemBinding binding;

    public PlaylistViewHolder(MixedItemAdapter mixedItemAdapter, AppThemeItemBinding AppThemeItemBinding) {
        super(AppThemeItemBinding.root);
        this.host = mixedItemAdapter;
        this.binding = AppThemeItemBinding;
    }
}
