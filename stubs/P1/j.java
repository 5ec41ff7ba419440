// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// Glide's DiskCacheStrategy.
package P1;

public abstract class j {
    /** isDataCacheable */
    public abstract boolean c(Object dataSource);
}
