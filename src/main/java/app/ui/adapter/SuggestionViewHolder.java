package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.ItemSuggestSearchBinding;

/**
 * Holds an ItemSuggestSearchBinding row and its owning MixedItemAdapter; the binding's root is the item
 * view.
 */
public final class SuggestionViewHolder extends RecyclerView.ViewHolder {
    public final MixedItemAdapter host;
    public final ItemSuggestSearchBinding binding;

    public SuggestionViewHolder(MixedItemAdapter mixedItemAdapter, ItemSuggestSearchBinding ItemSuggestSearchBinding) {
        super(ItemSuggestSearchBinding.getRoot());
        this.host = mixedItemAdapter;
        this.binding = ItemSuggestSearchBinding;
    }
}
