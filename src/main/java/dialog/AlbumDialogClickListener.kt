package dialog

import android.app.Dialog
import android.content.Intent
import android.view.View
import com.valbelor.basemusic.data.model.AlbumEntity
import com.valbelor.basemusic.data.model.ArtistEntity
import loader.AlbumSongLoader

/**
 * The buttons of the album and artist delete confirmations: 0 cancels; 1 deletes each song of
 * [entity] (an AlbumEntity or ArtistEntity) through the song delete broadcast, then closes.
 */
class AlbumDialogClickListener(val dialog: Dialog, val which: Int, val entity: Any? = null) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (which == 1) {
            val context = dialog.context
            AlbumSongLoader.load(context).filter {
                when (entity) {
                    is AlbumEntity -> it.album == entity.albumId
                    is ArtistEntity -> it.artist == entity.name
                    else -> false
                }
            }.forEach { context.sendBroadcast(Intent("ACTION_DELETE_FILE").putExtra("KEY_ID_SONG", it.id.toInt())) }
        }
        dialog.dismiss()
    }
}
