// Stand-in declarations for the shrunk names of Room's multi-instance invalidation binder
// (room-runtime, served): the service interface's descriptor, the remote callback proxy, and the
// service's fields t (client names), u (callback list), n (last client id).
package app.room.invalidation

import android.os.IBinder
import android.os.IInterface
import androidx.room.IMultiInstanceInvalidationCallback
import androidx.room.MultiInstanceInvalidationService

interface InvalidationService : IInterface {
    companion object {
        const val DESCRIPTOR = "androidx.room.IMultiInstanceInvalidationService"
    }
}

/** A callback in another process, reached through the library's own proxy for its binder. */
class InvalidationProxy : IMultiInstanceInvalidationCallback {
    lateinit var binder: IBinder

    override fun asBinder(): IBinder = binder

    override fun onInvalidation(tables: Array<out String>?) {
        IMultiInstanceInvalidationCallback.Stub.asInterface(binder).onInvalidation(tables)
    }
}

internal val MultiInstanceInvalidationService.t: MutableMap<Int, String>
    get() = ServiceState.clientNames(this)

internal val MultiInstanceInvalidationService.u
    get() = ServiceState.callbackList(this)

internal var MultiInstanceInvalidationService.n: Int
    get() = ServiceState.maxClientId(this)
    set(value) = ServiceState.setMaxClientId(this, value)
