package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.fdownloadmusicfree2.databinding.AppThemeItemBinding;

/**
 * Holds an AppThemeItemBinding row and its owning AppThemeAdapter; root is the item view.
 */
public final class CoverViewHolder extends RecyclerView.ViewHolder {
    public final AppThemeAdapter host;
    public final AppThemeItemBinding binding;

    public CoverViewHolder(AppThemeAdapter appThemeAdapter, AppThemeItemBinding AppThemeItemBinding) {
        super(AppThemeItemBinding.root);
        this.host = appThemeAdapter;
        this.binding = AppThemeItemBinding;
    }
}
