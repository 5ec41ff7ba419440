// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// Material's ExtendedFloatingActionButton.Size.
package com.google.android.material.floatingactionbutton;

import android.view.ViewGroup;

public interface j {
    int getWidth();

    int getHeight();

    int getPaddingStart();

    int getPaddingEnd();

    ViewGroup.LayoutParams getLayoutParams();
}
