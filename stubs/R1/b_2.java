// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// Glide's DiskCacheWriteLocker.WriteLock: a = the lock, b = how many threads hold it.
package R1;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class b_2 {
    public final Lock a = new ReentrantLock();
    public int b;
}
