package app.ui.adapter;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.ItemQueueBinding;

/**
 * Holds an ItemQueueBinding row for PlayQueueAdapter; the root must be a FrameLayout or the cast
 * fails.
 */
public final class QueueViewHolder extends RecyclerView.ViewHolder {
    public final PlayQueueAdapter host;
    public final ItemQueueBinding binding;

    public QueueViewHolder(PlayQueueAdapter playQueueAdapter, ItemQueueBinding ItemQueueBinding) {
        super((FrameLayout) ItemQueueBinding.getRoot());
        this.host = playQueueAdapter;
        this.binding = ItemQueueBinding;
    }
}
