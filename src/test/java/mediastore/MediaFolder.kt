package mediastore

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** A test's media folder: small PCM WAV songs tagged with RIFF LIST/INFO, and the media store over them. */
object MediaFolder {
    /** An empty folder under the test app's files, set as the folder the media store scans. */
    fun create(): File {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val dir = File(context.filesDir, "Music").apply { deleteRecursively(); mkdirs() }
        System.setProperty("mediastore.dir", dir.path)
        // The file provider keeps its roots across tests in one sandbox, each with its own files folder.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
        return dir
    }

    /** Registers the media store; it scans the folder now. */
    fun register(): MediaStoreProvider = Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")

    /** Writes [seconds] of 8 kHz mono 16-bit silence with these tags; [modified] is the file's time in seconds. */
    fun writeWav(dir: File, name: String, title: String, artist: String, album: String, genre: String, seconds: Int, modified: Long): File {
        val info = ByteArrayOutputStream().apply {
            write("INFO".toByteArray())
            listOf("INAM" to title, "IART" to artist, "IPRD" to album, "IGNR" to genre).forEach { (id, text) ->
                val bytes = text.toByteArray() + 0
                write(id.toByteArray())
                write(le(bytes.size))
                write(bytes)
                if (bytes.size % 2 == 1) write(0)
            }
        }.toByteArray()
        val data = ByteArray(16000 * seconds)
        val fmt = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
            .putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16).array()
        val body = ByteArrayOutputStream().apply {
            write("WAVE".toByteArray())
            chunk("fmt ", fmt)
            chunk("LIST", info)
            chunk("data", data)
        }.toByteArray()
        val file = File(dir, name)
        file.outputStream().use { it.write("RIFF".toByteArray()); it.write(le(body.size)); it.write(body) }
        file.setLastModified(modified * 1000)
        return file
    }

    private fun ByteArrayOutputStream.chunk(id: String, bytes: ByteArray) {
        write(id.toByteArray())
        write(le(bytes.size))
        write(bytes)
    }

    private fun le(value: Int) = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array()
}
