package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.ItemAddSongBinding;

/**
 * Holds an ItemAddSongBinding row and its owning AddSongAdapter; root is the item view.
 */
public final class TrackViewHolder extends RecyclerView.ViewHolder {
    public final AddSongAdapter host;
    public final ItemAddSongBinding binding;

    public TrackViewHolder(AddSongAdapter addSongAdapter, ItemAddSongBinding artistItemBinding) {
        super(artistItemBinding.getRoot());
        this.host = addSongAdapter;
        this.binding = artistItemBinding;
    }
}
