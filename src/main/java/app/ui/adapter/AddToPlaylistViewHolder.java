/*
 * RecyclerView row holder that pairs an AlbumItemBinding with the LibraryAdapter that created it,
 * so row code can reach both.
 */
package app.ui.adapter;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.AlbumItemBinding;

public final class AddToPlaylistViewHolder extends RecyclerView.ViewHolder {
    public final LibraryAdapter host;
    public final AlbumItemBinding binding;

    public AddToPlaylistViewHolder(LibraryAdapter libraryAdapter, AlbumItemBinding AlbumItemBinding) {
        // The cast requires the binding's root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        super((LinearLayout) AlbumItemBinding.getRoot());
        this.host = libraryAdapter;
        this.binding = AlbumItemBinding;
    }
}
