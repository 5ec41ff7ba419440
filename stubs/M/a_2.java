// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// The Runnable that reports a failed font request to its callback.
package M;

public final class a_2 implements Runnable {
    private final l1.b_2 callback;
    private final int status;

    public a_2(l1.b_2 callback, int status, int kind) {
        this.callback = callback;
        this.status = status;
    }

    @Override
    public void run() {
        callback.onTypefaceRequestFailed(status);
    }
}
