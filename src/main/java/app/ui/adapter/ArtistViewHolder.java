package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.ArtistRowBinding;

/**
 * Holds an ArtistRowBinding row and its owning MixedItemAdapter; root is the item view.
 */
public final class ArtistViewHolder extends RecyclerView.ViewHolder {
    public final MixedItemAdapter host;
    public final ArtistRowBinding binding;

    public ArtistViewHolder(MixedItemAdapter mixedItemAdapter, ArtistRowBinding artistRowBinding) {
        super(artistRowBinding.root);
        this.host = mixedItemAdapter;
        this.binding = artistRowBinding;
    }
}
