// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// Glide's ExceptionPassthroughInputStream: t = the recorded error.
package j2;

import java.io.IOException;

public class e_2 {
    public IOException t;
}
