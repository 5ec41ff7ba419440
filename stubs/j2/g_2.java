// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// Glide's Preconditions.
package j2;

import com.bumptech.glide.util.Preconditions;

public final class g_2 {
    private g_2() {}

    /** checkNotNull */
    public static <T> T c(T value, String message) {
        return Preconditions.checkNotNull(value, message);
    }
}
