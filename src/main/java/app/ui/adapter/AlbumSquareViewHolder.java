package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.ItemAlbumSquareBinding;

/**
 * Holds a ItemAlbumSquareBinding row and its owning LibraryAdapter; root is the item view.
 */
public final class AlbumSquareViewHolder extends RecyclerView.ViewHolder {
    public final LibraryAdapter host;
    public final ItemAlbumSquareBinding binding;

    public AlbumSquareViewHolder(LibraryAdapter libraryAdapter, ItemAlbumSquareBinding ItemAlbumSquareBinding) {
        super(ItemAlbumSquareBinding.getRoot());
        this.host = libraryAdapter;
        this.binding = ItemAlbumSquareBinding;
    }
}
