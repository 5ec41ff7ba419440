package util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.util.Locale

/** The app's utilities: durations, sharing files, the download folder, links. */
object AppUtils {
    /** "m:ss", or "h:mm:ss" from an hour up, for a duration in milliseconds. */
    @JvmStatic
    fun formatDuration(millis: Long): String {
        val seconds = (if (millis < 0) 0 else millis) / 1000
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s)
        else String.format(Locale.US, "%d:%02d", m, s)
    }

    @JvmStatic
    fun formatDuration(millis: Int): String = formatDuration(millis.toLong())

    /** Shares the audio files at these paths through the system's share sheet. */
    @JvmStatic
    fun shareSongs(context: Context, paths: ArrayList<String>) {
        val uris = ArrayList(paths.map { FileProvider.getUriForFile(context, context.packageName + ".provider", File(it)) })
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }
        intent.type = "audio/*"
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic
    fun sharePaths(context: Context, paths: ArrayList<String>) = shareSongs(context, paths)

    /** The name of the folder that downloads go to. */
    @JvmStatic
    fun downloadDirName(): String = "MusicDownloader"

    /** The download folder, in the shared Music folder. */
    @JvmStatic
    fun getDownloadDir(): File =
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), downloadDirName())

    /** Hidden strings are not decoded here: each comes back as it is given. */
    @JvmStatic
    fun decrypt(text: String?): String = text ?: ""

    /** Opens a link (a store page or a web page) in the app that handles it. */
    @JvmStatic
    fun openUrl(activity: FragmentActivity, url: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (_: Exception) {
        }
    }
}
