// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// emoji2's TypefaceEmojiRasterizer: c = cache flags.
package e0;

public class t_2 {
    public int c;
}
