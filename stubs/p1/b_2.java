// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// Lottie's LottieFrameInfo.
package p1;

public class b_2 {
    public float a;
    public float b;
    public Object c;
    public Object d;
    public float e;
    public float f;
    public float g;
}
