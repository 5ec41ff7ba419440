// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// The install-referrer state listener.
package W1;

public interface o_2 {
    /** onInstallReferrerSetupFinished */
    void e(int responseCode);
}
