package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.ItemArtistBinding;

/**
 * Holds an ItemArtistBinding row and its owning AlbumArtistPlaylistAdapter; root is the item view.
 */
public final class ArtistViewHolder extends RecyclerView.ViewHolder {
    public final AlbumArtistPlaylistAdapter host;
    public final ItemArtistBinding binding;

    public ArtistViewHolder(AlbumArtistPlaylistAdapter libraryAdapter2, ItemArtistBinding artistItemBinding) {
        super(artistItemBinding.getRoot());
        this.host = libraryAdapter2;
        this.binding = artistItemBinding;
    }
}
