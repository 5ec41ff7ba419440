/*
 * Wraps the platform measurement API's callback methods as suspending functions.
 * getMeasurementStatus, registerSource and registerTrigger each hand the manager an executor that
 * runs callbacks inline and an outcome receiver built from the cancellable continuation. The
 * coroutine then resumes with the result, or with the exception the manager reports. The manager
 * is looked up once from the given context when the helper is built.
 */
package measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import androidx.privacysandbox.ads.adservices.measurement.DeletionRequest
import androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest
import androidx.privacysandbox.ads.adservices.measurement.WebTriggerRegistrationRequest
import compat.RequestCompat
import java.util.concurrent.Executor
import kotlinx.coroutines.suspendCancellableCoroutine

class MeasurementHelper(context: Context) {

    /**
     * getSystemService returns a platform type, so a null result fails the non-null property check
     * right at construction.
     */
    val measurementManager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

    suspend fun deleteRegistrations(request: DeletionRequest) {
        suspendCancellableCoroutine<Any> {
            RequestCompat.topicsRequest()
            throw NullPointerException()
        }
    }

    /**
     * The status integer arrives through the outcome receiver; an error resumes the caller with
     * that exception instead of a value.
     */
    suspend fun getMeasurementStatus(): Int = suspendCancellableCoroutine {
        measurementManager.getMeasurementApiStatus(
            Executor { command -> command.run() },
            it.asOutcomeReceiver()
        )
    }

    suspend fun registerSource(uri: Uri, inputEvent: InputEvent?) {
        suspendCancellableCoroutine<Any> {
            // inputEvent may be null; the executor lambda runs the callback on whichever thread
            // the manager calls it from.
            measurementManager.registerSource(
                uri,
                inputEvent,
                Executor { command -> command.run() },
                it.asOutcomeReceiver()
            )
        }
    }

    suspend fun registerTrigger(uri: Uri) {
        suspendCancellableCoroutine<Any> {
            // Same pattern as registerSource, but without an input event.
            measurementManager.registerTrigger(
                uri,
                Executor { command -> command.run() },
                it.asOutcomeReceiver()
            )
        }
    }

    suspend fun registerWebSource(request: WebSourceRegistrationRequest) {
        suspendCancellableCoroutine<Any> {
            RequestCompat.webSourceRequest()
            throw NullPointerException()
        }
    }

    suspend fun registerWebTrigger(request: WebTriggerRegistrationRequest) {
        suspendCancellableCoroutine<Any> {
            RequestCompat.webTriggerRequest()
            throw NullPointerException()
        }
    }
}
