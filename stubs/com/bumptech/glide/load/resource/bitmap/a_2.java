// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// Glide's RecyclableBufferedInputStream: n = buffer, u = mark limit.
package com.bumptech.glide.load.resource.bitmap;

public class a_2 {
    public byte[] n = new byte[0];
    public int u;
}
