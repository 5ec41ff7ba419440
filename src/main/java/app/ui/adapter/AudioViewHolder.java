/*
 * Row holder that pairs an AudioRowBinding with the AudioListAdapter from app.playlist.adapter;
 * the binding's root view, of any type, becomes the item view.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.AudioRowBinding;
import app.playlist.adapter.AudioListAdapter;

public final class AudioViewHolder extends RecyclerView.ViewHolder {
    public final AudioListAdapter host;
    public final AudioRowBinding binding;

    public AudioViewHolder(AudioListAdapter audioListAdapter, AudioRowBinding audioRowBinding) {
        super(audioRowBinding.getRoot());
        this.host = audioListAdapter;
        this.binding = audioRowBinding;
    }
}
