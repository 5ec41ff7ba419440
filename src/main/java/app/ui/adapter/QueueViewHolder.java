package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.ListItemBinding;

/**
 * Same shape as SearchViewHolder: a ListItemBinding row owned by a LibraryAdapter.
 */
public final class QueueViewHolder extends RecyclerView.ViewHolder {
    public final LibraryAdapter host;
    public final ListItemBinding binding;

    public QueueViewHolder(LibraryAdapter libraryAdapter, ListItemBinding ListItemBinding) {
        super(ListItemBinding.root);
        this.host = libraryAdapter;
        this.binding = ListItemBinding;
    }
}
