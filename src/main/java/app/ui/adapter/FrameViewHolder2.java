package app.ui.adapter;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.AlbumItemBinding;

/**
 * LibraryAdapter row whose AlbumItemBinding root must be a FrameLayout, or construction fails.
 */
public final class FrameViewHolder2 extends RecyclerView.ViewHolder {
    public final LibraryAdapter host;
    public final AlbumItemBinding binding;

    public FrameViewHolder2(LibraryAdapter libraryAdapter, AlbumItemBinding AlbumItemBinding) {
        super((FrameLayout) AlbumItemBinding.root);
        this.host = libraryAdapter;
        this.binding = AlbumItemBinding;
    }
}
