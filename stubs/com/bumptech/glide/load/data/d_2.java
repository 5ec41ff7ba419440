// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// Glide's DataFetcher.DataCallback.
package com.bumptech.glide.load.data;

public interface d_2 {
    /** onDataReady */
    void f(Object data);

    /** onLoadFailed */
    void c(Exception e);
}
