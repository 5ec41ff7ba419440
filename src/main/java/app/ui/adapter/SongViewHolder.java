/*
 * Row holder that pairs an AudioRowBinding with its owning AudioAdapter, so the row's code can
 * reach both; the binding's root is the item view.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.AudioRowBinding;

public final class SongViewHolder extends RecyclerView.ViewHolder {
    public final AudioAdapter host;
    public final AudioRowBinding binding;

    public SongViewHolder(AudioAdapter audioAdapter, AudioRowBinding audioRowBinding) {
        super(audioRowBinding.getRoot());
        this.host = audioAdapter;
        binding = audioRowBinding;
    }
}
