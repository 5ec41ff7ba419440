// Stand-in for a Material 1.9.0 internal (obfuscated name): the text field clear-text end-icon delegate.
package com.google.android.material.textfield;

import android.view.View;
import android.widget.EditText;

public class c_2 {
    public EditText i;
    public final View d;

    public c_2(View endIconView) { d = endIconView; }

    /** Refreshes the end icon after the text changed. */
    public void q() { d.refreshDrawableState(); }
}
