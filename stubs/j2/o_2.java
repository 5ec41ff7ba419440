// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// Glide's Util: a = HEX_CHAR_ARRAY, b = SHA_256_CHARS.
package j2;

public final class o_2 {
    private o_2() {}

    public static final char[] a = "0123456789abcdef".toCharArray();
    public static final char[] b = new char[64];
}
