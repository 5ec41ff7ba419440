// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// emoji2's TypefaceEmojiSpan.
package e0;

public class u_2 {
    public final t_2 rasterizer;

    public u_2(t_2 rasterizer) {
        this.rasterizer = rasterizer;
    }
}
