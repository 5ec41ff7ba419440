// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// Glide's DiskCacheWriteLocker.WriteLockPool: a = the spare locks.
package R1;

import java.util.ArrayDeque;
import java.util.Queue;

public final class c_2 {
    public final Queue<b_2> a = new ArrayDeque<>();

    public c_2(int unused) {
    }
}
