/*
 * Pairs an ItemPlaylistSongBinding row with the LibraryAdapter that created it.
 */
package app.ui.adapter;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.ItemPlaylistSongBinding;

/**
 * LibraryAdapter row whose ItemPlaylistSongBinding root must be a FrameLayout, or construction fails.
 */
public final class PlaylistSongViewHolder extends RecyclerView.ViewHolder {
    /**
     * Bind code can reach the adapter's state through this field.
     */
    public final LibraryAdapter host;
    public final ItemPlaylistSongBinding binding;

    public PlaylistSongViewHolder(LibraryAdapter libraryAdapter, ItemPlaylistSongBinding ItemPlaylistSongBinding) {
        // The cast runs when the holder is created, before any binding.
        super((FrameLayout) ItemPlaylistSongBinding.getRoot());
        this.host = libraryAdapter;
        this.binding = ItemPlaylistSongBinding;
    }
}
