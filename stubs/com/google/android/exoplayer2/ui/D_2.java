// Stand-in for a shrunk ExoPlayer 2.19.1 UI internal (obfuscated name): the control view layout manager's overflow animators.
package com.google.android.exoplayer2.ui;

import android.animation.ValueAnimator;

public class D_2 {
    public final ValueAnimator q = ValueAnimator.ofFloat(0f, 1f);
    public final ValueAnimator r = ValueAnimator.ofFloat(1f, 0f);
    public int hideCallbacksReset;

    /** Restarts the auto-hide countdown. */
    public void g() {
        hideCallbacksReset++;
    }
}
