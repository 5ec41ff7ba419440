// Stand-in for an androidx.core 1.12.0 internal (obfuscated name): ViewCompat's static map of view property animators.
package androidx.core.view;

import java.util.WeakHashMap;

public final class d0_2 {
    public static final WeakHashMap<android.view.View, Object> a = new WeakHashMap<>();

    private d0_2() {}
}
