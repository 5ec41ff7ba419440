// Stand-in for a Material 1.9.0 internal (obfuscated name): the text field dropdown end-icon delegate.
package com.google.android.material.textfield;

import android.view.View;
import android.widget.EditText;

public class i_2 {
    public EditText h;
    public final View d;

    public i_2(View endIconView) {
        this.d = endIconView;
    }
}
