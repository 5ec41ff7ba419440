// Stand-in for a shrunk ExoPlayer 2.19.1 UI internal (obfuscated name): a settings row holder; d is its control view.
package com.google.android.exoplayer2.ui;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class s_2 extends RecyclerView.ViewHolder {
    public final StyledControlViewInternals d;

    public s_2(View itemView, StyledControlViewInternals controlView) {
        super(itemView);
        d = controlView;
    }
}
