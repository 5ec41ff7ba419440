package app.ui.adapter;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.LayoutNativeAdBinding;

/**
 * Same as SongListAdViewHolder: the helper's root must be a LinearLayout for the cast.
 */
public final class FooterViewHolder extends RecyclerView.ViewHolder {
    public final LayoutNativeAdBinding binding;

    public FooterViewHolder(LayoutNativeAdBinding LayoutNativeAdBinding) {
        super((LinearLayout) LayoutNativeAdBinding.getRoot());
        binding = LayoutNativeAdBinding;
    }
}
