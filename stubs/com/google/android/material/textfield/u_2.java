// Stand-in for a Material 1.9.0 internal (obfuscated name): the text field password-toggle end-icon delegate.
package com.google.android.material.textfield;

import android.view.View;
import android.widget.EditText;

public class u_2 {
    public EditText f;
    public final View d;

    public u_2(View endIconView) { d = endIconView; }

    /** Refreshes the end icon after the masking changed. */
    public void q() { d.refreshDrawableState(); }
}
