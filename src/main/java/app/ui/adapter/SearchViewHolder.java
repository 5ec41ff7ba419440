package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.ItemAlbumSquareBinding;

/**
 * Holds a ItemAlbumSquareBinding row and its owning LibraryAdapter; root is the item view.
 */
public final class SearchViewHolder extends RecyclerView.ViewHolder {
    public final LibraryAdapter host;
    public final ItemAlbumSquareBinding binding;

    public SearchViewHolder(LibraryAdapter libraryAdapter, ItemAlbumSquareBinding ItemAlbumSquareBinding) {
        super(ItemAlbumSquareBinding.getRoot());
        this.host = libraryAdapter;
        this.binding = ItemAlbumSquareBinding;
    }
}
