package app.ui.adapter;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.ItemPlaylistBinding;

/**
 * AlbumArtistPlaylistAdapter row from an ItemPlaylistBinding whose root must be a LinearLayout, else the cast
 * fails.
 */
public final class PlaylistViewHolder extends RecyclerView.ViewHolder {
    public final AlbumArtistPlaylistAdapter host;
    public final ItemPlaylistBinding binding;

    public PlaylistViewHolder(AlbumArtistPlaylistAdapter libraryAdapter2, ItemPlaylistBinding ItemPlaylistBinding) {
        super((LinearLayout) ItemPlaylistBinding.getRoot());
        this.host = libraryAdapter2;
        this.binding = ItemPlaylistBinding;
    }
}
