// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// The Runnable that hands a retrieved font to its callback (type 3).
package D;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

public final class g_2 implements Runnable {
    private final int type;
    private final Object callback;
    private final Object value;

    public g_2(int type, Object callback, Object value) {
        this.type = type;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        ((FontsContractCompat.FontRequestCallback) callback).onTypefaceRetrieved((Typeface) value);
    }
}
