/*
 * Answers the binder transactions of the multi-instance invalidation service. Code 1 registers a
 * client callback under a new integer id, code 2 unregisters it, and code 3 forwards invalidated
 * table names to other clients. Each incoming callback binder is used directly when
 * queryLocalInterface finds a local InvalidationCallback; otherwise it is wrapped in an
 * InvalidationProxy holding that binder. In this class, every read or write of the service's n, t
 * and u runs inside synchronized(service.u), so registration, unregistration and broadcast run one
 * at a time against each other.
 */
package app.room.invalidation

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import androidx.room.IMultiInstanceInvalidationCallback as InvalidationCallback
import androidx.room.MultiInstanceInvalidationService

internal class InvalidationServiceStub(
    private val service: MultiInstanceInvalidationService,
) : Binder(), InvalidationService {

    init {
        attachInterface(this, InvalidationService.DESCRIPTOR)
    }

    override fun asBinder(): IBinder {
        return this
    }

    override fun onTransact(
        code: Int,
        data: Parcel,
        reply: Parcel?,
        flags: Int,
    ): Boolean {
        val descriptor = InvalidationService.DESCRIPTOR
        // Only user transaction codes 1 to 0xffffff must carry the interface token, so system
        // codes such as INTERFACE_TRANSACTION skip the check.
        if (code in 1..0xffffff) {
            data.enforceInterface(descriptor)
        }
        return when (code) {
            IBinder.INTERFACE_TRANSACTION -> {
                // Lets the caller confirm which interface this binder implements.
                reply!!.writeString(descriptor)
                true
            }

            1 -> {
                val invalidationCallback =
                    data.readStrongBinder()
                        ?.let { binder ->
                            val iInterface =
                                binder.queryLocalInterface(InvalidationCallback.DESCRIPTOR)
                            if (iInterface != null && iInterface is InvalidationCallback) {
                                return@let iInterface
                            }
                            // A callback from another process gets a proxy that keeps its binder,
                            // so later calls travel back across processes.
                            return@let InvalidationProxy().also {
                                it.binder = binder
                            }
                        }
                // The name is read after the binder because parcel values come back in the order
                // they were written; a null name yields id 0 with nothing registered.
                val clientId =
                    registerCallback(
                        callback = invalidationCallback!!,
                        name = data.readString(),
                    )
                reply!!.writeNoException()
                reply.writeInt(clientId)
                true
            }

            2 -> {
                val invalidationCallback =
                    data.readStrongBinder()?.let { binder ->
                        val iInterface = binder.queryLocalInterface(InvalidationCallback.DESCRIPTOR)
                        if (iInterface != null && iInterface is InvalidationCallback) {
                            return@let iInterface
                        }
                        return@let InvalidationProxy().also {
                            it.binder = binder
                        }
                    }
                // The id follows the binder in the parcel, the same layout code 1 uses for binder
                // and name.
                val clientId = data.readInt()
                // Unregistering and dropping the id from t share one lock, so a broadcast here
                // sees both changes or neither.
                synchronized(service.u) {
                    service.u.unregister(invalidationCallback!!)
                    service.t.remove(clientId)
                }
                reply!!.writeNoException()
                true
            }

            3 -> {
                val clientId = data.readInt()
                // A null table array fails at !! instead of reaching the broadcast; nothing is
                // written to reply for this code.
                val tables = data.createStringArray()!!
                broadcastTableInvalidation(clientId, tables)
                true
            }

            else -> super.onTransact(code, data, reply, flags)
        }
    }

    /**
     * Ids come from pre-incrementing service.n, and 0 signals failure. Example: with n at 4, the
     * callback is registered with cookie 5, t[5] gets the name, and 5 is returned; if register
     * refuses it, n drops back to 4 and 0 is returned.
     */
    fun registerCallback(callback: InvalidationCallback, name: String?): Int {
        if (name == null) return 0

        return synchronized(service.u) {
            val clientId = ++service.n
            if (service.u.register(callback, clientId)) {
                service.t[clientId] = name
                clientId
            } else {
                --service.n
                0
            }
        }
    }

    /**
     * Delivers the tables to every other registered client whose t entry equals the sender's,
     * never to the sender itself. Example: ids 1 and 2 under "a.db" and 3 under "b.db"; a call
     * from 1 reaches only 2. An id missing from t returns without broadcasting.
     */
    fun broadcastTableInvalidation(id: Int, tables: Array<String>) {
        synchronized(service.u) {
            val name = service.t[id] ?: return
            service.u.apply {
                val count = beginBroadcast()
                try {
                    for (i in 0 until count) {
                        val cookie = getBroadcastCookie(i) as Int
                        val otherName = service.t[cookie]
                        if (id != cookie && name == otherName) {
                            // A RemoteException from one client is ignored, so the remaining
                            // clients are still notified.
                            try {
                                (getBroadcastItem(i) as InvalidationCallback)
                                    .onInvalidation(tables)
                            } catch (_: RemoteException) {
                            }
                        }
                    }
                } finally {
                    // beginBroadcast must be paired with finishBroadcast, so it sits in finally in
                    // case a callback throws something else.
                    finishBroadcast()
                }
            }
        }
    }
}
