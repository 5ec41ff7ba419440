package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.ArtistItemBinding;

/**
 * Holds an ArtistItemBinding row and its owning AddSongAdapter; root is the item view.
 */
public final class TrackViewHolder extends RecyclerView.ViewHolder {
    public final AddSongAdapter host;
    public final ArtistItemBinding binding;

    public TrackViewHolder(AddSongAdapter addSongAdapter, ArtistItemBinding artistItemBinding) {
        super(artistItemBinding.root);
        this.host = addSongAdapter;
        this.binding = artistItemBinding;
    }
}
