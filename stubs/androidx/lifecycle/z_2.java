// Stand-in for MutableLiveData with LiveData's private postValue parts: a (data lock), f (pending data), j (sets it on the main thread).
package androidx.lifecycle;

public class z_2 extends MutableLiveData<Object> {
    public final Object a = new Object();
    public volatile Object f = y_2.k;
    public final Runnable j = () -> {
        Object value;
        synchronized (a) {
            value = f;
            f = y_2.k;
        }
        setValue(value);
    };
}
