// Stand-in for androidx.activity's ActivityResultRegistry.CallbackAndContract (private there).
package activityresult;

import androidx.activity.result.ActivityResultCallback;

public final class CallbackHolder {
    public final ActivityResultCallback<Object> callback;

    public CallbackHolder(ActivityResultCallback<Object> callback) {
        this.callback = callback;
    }
}
