// Stand-in for an unidentified library holder of an (int, Serializable) listener.
package listeners;

import java.io.Serializable;

public final class ListenerHolder {
    public final Listener listener;

    public ListenerHolder(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onValue(int value, Serializable payload);
    }
}
