// Stand-in for a shrunk wheel-picker internal (obfuscated helper): casts a registered scroll listener.
package picker;

public final class ListenerCasts {
    private ListenerCasts() {}

    public static Object castListener(Object listener) {
        return listener;
    }
}
