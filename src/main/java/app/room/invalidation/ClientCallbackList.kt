/*
 * Removes the dead client's integer cookie from the owning service's t when a registered remote
 * invalidation callback's process dies.
 */
package app.room.invalidation

import android.os.RemoteCallbackList
import androidx.room.IMultiInstanceInvalidationCallback as InvalidationCallback
import androidx.room.MultiInstanceInvalidationService

internal class ClientCallbackList(
    private val owner: MultiInstanceInvalidationService,
) : RemoteCallbackList<InvalidationCallback>() {

    override fun onCallbackDied(
        callback: InvalidationCallback,
        cookie: Any,
    ) {
        owner.t.remove(cookie as Int)
    }
}
