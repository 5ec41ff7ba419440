// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// ReferrerDetails.
package o0;

import android.os.Bundle;

public class a_2 {
    public Bundle t;
}
