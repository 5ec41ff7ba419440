package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.ListItemBinding;

/**
 * Holds a ListItemBinding row and its owning LibraryAdapter; root is the item view.
 */
public final class SearchViewHolder extends RecyclerView.ViewHolder {
    public final LibraryAdapter host;
    public final ListItemBinding binding;

    public SearchViewHolder(LibraryAdapter libraryAdapter, ListItemBinding ListItemBinding) {
        super(ListItemBinding.root);
        this.host = libraryAdapter;
        this.binding = ListItemBinding;
    }
}
