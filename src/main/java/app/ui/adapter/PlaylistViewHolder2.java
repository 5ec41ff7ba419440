package app.ui.adapter;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.AlbumItemBinding;

/**
 * LibraryAdapter2 row from an AlbumItemBinding whose root must be a LinearLayout, else the cast
 * fails.
 */
public final class PlaylistViewHolder2 extends RecyclerView.ViewHolder {
    public final LibraryAdapter2 host;
    public final AlbumItemBinding binding;

    public PlaylistViewHolder2(LibraryAdapter2 libraryAdapter2, AlbumItemBinding AlbumItemBinding) {
        super((LinearLayout) AlbumItemBinding.root);
        this.host = libraryAdapter2;
        this.binding = AlbumItemBinding;
    }
}
