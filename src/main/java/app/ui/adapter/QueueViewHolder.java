package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.ItemLanguageBinding;

/**
 * Same shape as SearchViewHolder: a ItemLanguageBinding row owned by a LibraryAdapter.
 */
public final class QueueViewHolder extends RecyclerView.ViewHolder {
    public final LibraryAdapter host;
    public final ItemLanguageBinding binding;

    public QueueViewHolder(LibraryAdapter libraryAdapter, ItemLanguageBinding ItemLanguageBinding) {
        super(ItemLanguageBinding.getRoot());
        this.host = libraryAdapter;
        this.binding = ItemLanguageBinding;
    }
}
