// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// Glide's ResourceDecoderRegistry.Entry: a = data class, b = resource class.
package e2;

public class c_2 {
    public Class<?> a;
    public Class<?> b;
}
