// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// androidx.core's FontsContractCompat TypefaceResult: a = typeface, b = status.
package M;

import android.graphics.Typeface;

public class e_2 {
    public Typeface a;
    public int b;
}
