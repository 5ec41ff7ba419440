package managers

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

/** The Play in-app update of the main screen, of type [mode] (AppUpdateType). */
class AppUpdateHelper(val activity: Activity, val mode: Int) {
    /** The same type, under the name the update-info callback reads. */
    val updateType: Int get() = mode

    val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity)

    /** A flexible update installs once it has downloaded. */
    val listener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) appUpdateManager.completeUpdate()
    }
}
