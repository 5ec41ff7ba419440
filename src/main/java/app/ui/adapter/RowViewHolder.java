package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.AudioRowBinding;

/**
 * Holds an AudioRowBinding row and its owning TrackListAdapter; root is the item view.
 */
public final class RowViewHolder extends RecyclerView.ViewHolder {
    public final TrackListAdapter host;
    public final AudioRowBinding binding;

    public RowViewHolder(TrackListAdapter trackListAdapter, AudioRowBinding audioRowBinding) {
        super(audioRowBinding.root);
        this.host = trackListAdapter;
        this.binding = audioRowBinding;
    }
}
