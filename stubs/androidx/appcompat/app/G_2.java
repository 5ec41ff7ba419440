// Stand-in for appcompat's AppCompatDelegateImpl internals (package-private fields), with only the members the action-mode wrapper touches.
package androidx.appcompat.app;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewPropertyAnimatorCompat;

public class G_2 {
    /** The sub-decor view. */
    public ViewGroup S;
    /** The action-mode popup. */
    public PopupWindow O;
    public Window D_3;
    /** Shows the action-mode popup. */
    public Runnable P;
    /** The action-mode bar. */
    public View N;
    /** The running fade animation. */
    public ViewPropertyAnimatorCompat Q;
    public AppCompatCallback F;
    public ActionMode M;

    /** Updates the window's back-press handling once the mode has ended. */
    public void L() {
    }
}
