/*
 * Row holder that keeps an AudioRowBinding alongside the AudioListAdapter that created it; the
 * binding's root becomes the item view.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.AudioRowBinding;

public final class RowViewHolder extends RecyclerView.ViewHolder {
    public final AudioListAdapter host;
    public final AudioRowBinding binding;

    public RowViewHolder(AudioListAdapter trackListAdapter, AudioRowBinding audioRowBinding) {
        super(audioRowBinding.getRoot());
        this.host = trackListAdapter;
        this.binding = audioRowBinding;
    }
}
