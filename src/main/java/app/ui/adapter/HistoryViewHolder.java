package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.ListItemBinding;

/**
 * Another ListItemBinding row holder for LibraryAdapter; root is the item view.
 */
public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    public final LibraryAdapter host;
    public final ListItemBinding binding;

    public HistoryViewHolder(LibraryAdapter libraryAdapter, ListItemBinding ListItemBinding) {
        super(ListItemBinding.root);
        this.host = libraryAdapter;
        this.binding = ListItemBinding;
    }
}
