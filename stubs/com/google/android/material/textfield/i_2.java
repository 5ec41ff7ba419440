// Stand-in for a Material 1.9.0 internal (obfuscated name): the text field dropdown end-icon delegate.
package com.google.android.material.textfield;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

public class i_2 {
    public EditText h;
    public final View d;
    public boolean m;
    public long o;

    public i_2(View endIconView) {
        this.d = endIconView;
    }

    /** Shows the dropdown, or hides it if it is showing. */
    public void u() {
        if (!(h instanceof AutoCompleteTextView)) return;
        AutoCompleteTextView field = (AutoCompleteTextView) h;
        if (field.isPopupShowing()) field.dismissDropDown(); else field.showDropDown();
    }
}
