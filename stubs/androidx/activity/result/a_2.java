// Stand-in for an androidx.activity 1.8.2 internal (obfuscated name): ActivityResultRegistry with its maps.
package androidx.activity.result;

import android.content.Intent;
import android.os.Bundle;
import activityresult.CallbackHolder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class a_2 {
    public final Map<Integer, String> a = new HashMap<>();
    public final ArrayList<String> d = new ArrayList<>();
    public final Map<String, CallbackHolder> e = new HashMap<>();
    public final Map<String, Object> f = new HashMap<>();
    public final Bundle g = new Bundle();

    /** Delivers a result to the callback registered for the request code, or keeps it for later. */
    public final boolean a(int requestCode, int resultCode, Intent data) {
        String key = a.get(requestCode);
        if (key == null) return false;
        CallbackHolder holder = e.get(key);
        if (holder != null && holder.callback != null && d.remove(key)) {
            holder.callback.onActivityResult(new ActivityResult(resultCode, data));
        } else {
            f.remove(key);
            g.putParcelable(key, new ActivityResult(resultCode, data));
        }
        return true;
    }
}
