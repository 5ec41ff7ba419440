/*
 * Holds a LayoutNativeAdBinding with no adapter reference; the cast needs the binding's root to be
 * a LinearLayout.
 */
package app.ui.adapter;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.LayoutNativeAdBinding;

public final class SearchAdViewHolder extends RecyclerView.ViewHolder {
    public final LayoutNativeAdBinding binding;

    public SearchAdViewHolder(LayoutNativeAdBinding LayoutNativeAdBinding) {
        super((LinearLayout) LayoutNativeAdBinding.getRoot());
        binding = LayoutNativeAdBinding;
    }
}
