// Stand-in for appcompat's internal animator listener that ends the action-mode bar's fade (kind 2 hides the bar).
package androidx.appcompat.app;

import android.view.View;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public final class w_2 extends ViewPropertyAnimatorListenerAdapter {
    public final Object owner;
    public final int kind;

    public w_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(View view) {
        if (kind == 2) {
            view.setVisibility(View.GONE);
        }
    }
}
