/*
 * Lets a row's code reach both the ItemGenresBinding views and the LibraryAdapter that built it;
 * unlike AddToPlaylistViewHolder, it applies no cast to the root.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.ItemGenresBinding;

/**
 * Another ItemGenresBinding row holder for LibraryAdapter; root is the item view.
 */
public final class GenreViewHolder extends RecyclerView.ViewHolder {
    public final LibraryAdapter host;
    public final ItemGenresBinding binding;

    public GenreViewHolder(LibraryAdapter libraryAdapter, ItemGenresBinding ItemGenresBinding) {
        super(ItemGenresBinding.getRoot());
        this.host = libraryAdapter;
        this.binding = ItemGenresBinding;
    }
}
