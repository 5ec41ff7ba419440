// Stand-in accessors for the state of Room's MultiInstanceInvalidationService (room-runtime, served):
// its client names, callback list and last client id are module-internal in Kotlin, public to Java.
package app.room.invalidation;

import android.os.RemoteCallbackList;

import androidx.room.IMultiInstanceInvalidationCallback;
import androidx.room.MultiInstanceInvalidationService;

import java.util.Map;

final class ServiceState {
    private ServiceState() {
    }

    static Map<Integer, String> clientNames(MultiInstanceInvalidationService service) {
        return service.getClientNames$room_runtime_release();
    }

    static RemoteCallbackList<IMultiInstanceInvalidationCallback> callbackList(MultiInstanceInvalidationService service) {
        return service.getCallbackList$room_runtime_release();
    }

    static int maxClientId(MultiInstanceInvalidationService service) {
        return service.getMaxClientId$room_runtime_release();
    }

    static void setMaxClientId(MultiInstanceInvalidationService service, int id) {
        service.setMaxClientId$room_runtime_release(id);
    }
}
