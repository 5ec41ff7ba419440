// Stand-in for LiveData's private NOT_SET marker.
package androidx.lifecycle;

public final class y_2 {
    public static final Object k = new Object();

    private y_2() {}
}
