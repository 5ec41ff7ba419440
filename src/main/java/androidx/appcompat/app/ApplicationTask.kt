package androidx.appcompat.app

import android.app.Application
import com.applogevent.logeventlib.EventSender
import com.applogevent.logeventlib.LogEvent
import org.json.JSONObject

/** Tasks run for the application, chosen by [kind]. */
class ApplicationTask(private val app: Application, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Analytics start task: reports that the app's process started.
            2 -> EventSender.post(LogEvent("app_start", JSONObject().put("package", app.packageName)))
        }
    }
}
