// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// emoji2's EmojiProcessor callback.
package e0;

public interface m_2 {
    /** handleEmoji */
    boolean b(CharSequence text, int start, int end, t_2 rasterizer);

    Object getResult();
}
