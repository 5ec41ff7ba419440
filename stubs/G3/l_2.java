// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// InstallReferrerClient.
package G3;

public abstract class l_2 {
    /** getInstallReferrer */
    public abstract o0.a_2 c();
}
