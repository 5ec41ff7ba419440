/*
 * Pairs an ItemLanguageBinding row with the LibraryAdapter that created it, so bind code can reach
 * the row's views and the adapter through public fields.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.ItemLanguageBinding;

/**
 * Same shape as AlbumSquareViewHolder: a ItemLanguageBinding row owned by a LibraryAdapter.
 */
public final class LanguageViewHolder extends RecyclerView.ViewHolder {
    public final LibraryAdapter host;
    public final ItemLanguageBinding binding;

    public LanguageViewHolder(LibraryAdapter libraryAdapter, ItemLanguageBinding ItemLanguageBinding) {
        super(ItemLanguageBinding.getRoot());
        this.host = libraryAdapter;
        this.binding = ItemLanguageBinding;
    }
}
