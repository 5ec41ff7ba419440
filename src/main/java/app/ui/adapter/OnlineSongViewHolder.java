package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.ItemSongDownloadBinding;

/**
 * Holds an ItemSongDownloadBinding row and its owning MixedItemAdapter; root is the item view.
 */
public final class OnlineSongViewHolder extends RecyclerView.ViewHolder {
    public final MixedItemAdapter host;
    public final ItemSongDownloadBinding binding;

    public OnlineSongViewHolder(MixedItemAdapter mixedItemAdapter, ItemSongDownloadBinding artistRowBinding) {
        super(artistRowBinding.getRoot());
        this.host = mixedItemAdapter;
        this.binding = artistRowBinding;
    }
}
