// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// emoji2's UnprecomputeTextOnModificationSpannable: spans go to the wrapped text.
package e0;

import android.text.Spannable;

public class w_2 {
    public final Spannable text;

    public w_2(Spannable text) {
        this.text = text;
    }

    public void setSpan(Object span, int start, int end, int flags) {
        text.setSpan(span, start, end, flags);
    }
}
