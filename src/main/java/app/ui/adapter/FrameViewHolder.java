package app.ui.adapter;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.AlbumItemBinding;

/**
 * Holds an AlbumItemBinding row for PlayQueueAdapter; the root must be a FrameLayout or the cast
 * fails.
 */
public final class FrameViewHolder extends RecyclerView.ViewHolder {
    public final PlayQueueAdapter host;
    public final AlbumItemBinding binding;

    public FrameViewHolder(PlayQueueAdapter playQueueAdapter, AlbumItemBinding AlbumItemBinding) {
        super((FrameLayout) AlbumItemBinding.root);
        this.host = playQueueAdapter;
        this.binding = AlbumItemBinding;
    }
}
