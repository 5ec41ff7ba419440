// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// The Runnable that reports a failed font request to its callback.
package M;

import androidx.core.provider.FontsContractCompat;

public final class a_2 implements Runnable {
    private final FontsContractCompat.FontRequestCallback callback;
    private final int status;

    public a_2(FontsContractCompat.FontRequestCallback callback, int status, int kind) {
        this.callback = callback;
        this.status = status;
    }

    @Override
    public void run() {
        callback.onTypefaceRequestFailed(status);
    }
}
