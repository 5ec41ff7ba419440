/*
 * Row holder that keeps an AudioRowBinding with its owning ArtistAdapter; the binding's root
 * becomes the item view, and no cast is applied to its type.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.AudioRowBinding;

public final class ArtistTrackViewHolder extends RecyclerView.ViewHolder {
    public final ArtistAdapter host;
    public final AudioRowBinding binding;

    public ArtistTrackViewHolder(ArtistAdapter artistAdapter, AudioRowBinding audioRowBinding) {
        super(audioRowBinding.getRoot());
        this.host = artistAdapter;
        this.binding = audioRowBinding;
    }
}
