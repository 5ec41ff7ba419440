package app.ui.adapter;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.ItemPlaylistBinding;

/**
 * LibraryAdapter2 row from an ItemPlaylistBinding whose root must be a LinearLayout, else the cast
 * fails.
 */
public final class PlaylistViewHolder extends RecyclerView.ViewHolder {
    public final LibraryAdapter2 host;
    public final ItemPlaylistBinding binding;

    public PlaylistViewHolder(LibraryAdapter2 libraryAdapter2, ItemPlaylistBinding ItemPlaylistBinding) {
        super((LinearLayout) ItemPlaylistBinding.getRoot());
        this.host = libraryAdapter2;
        this.binding = ItemPlaylistBinding;
    }
}
