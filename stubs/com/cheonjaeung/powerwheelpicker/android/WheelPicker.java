// Stand-in for the powerwheelpicker library's WheelPicker view (not served by the registry): a plain container.
package com.cheonjaeung.powerwheelpicker.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WheelPicker extends FrameLayout {
    public WheelPicker(Context context) { super(context); }
    public WheelPicker(Context context, AttributeSet attrs) { super(context, attrs); }
}
