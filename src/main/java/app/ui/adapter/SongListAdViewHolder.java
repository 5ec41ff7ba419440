/*
 * Wraps a LayoutNativeAdBinding as a list row with no adapter reference; the constructor's cast
 * requires the binding's root to be a LinearLayout.
 */
package app.ui.adapter;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.LayoutNativeAdBinding;

public final class SongListAdViewHolder extends RecyclerView.ViewHolder {
    public final LayoutNativeAdBinding binding;

    public SongListAdViewHolder(LayoutNativeAdBinding LayoutNativeAdBinding) {
        super((LinearLayout) LayoutNativeAdBinding.getRoot());
        binding = LayoutNativeAdBinding;
    }
}
