package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.ArtistItemBinding;

/**
 * Holds an ArtistItemBinding row and its owning LibraryAdapter2; root is the item view.
 */
public final class GenreViewHolder extends RecyclerView.ViewHolder {
    public final LibraryAdapter2 host;
    public final ArtistItemBinding binding;

    public GenreViewHolder(LibraryAdapter2 libraryAdapter2, ArtistItemBinding artistItemBinding) {
        super(artistItemBinding.root);
        this.host = libraryAdapter2;
        this.binding = artistItemBinding;
    }
}
