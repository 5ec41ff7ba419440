// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// Glide's Key.
package N1;

import java.security.MessageDigest;

public interface d_2 {
    /** updateDiskCacheKey */
    void b(MessageDigest digest);
}
