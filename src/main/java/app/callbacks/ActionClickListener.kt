/*
 * Routes taps from many screens through one View.OnClickListener: the integer action picks a
 * branch in onClick, and that branch casts the untyped source and key to the types it expects. A
 * mismatched pair therefore throws ClassCastException only when the view is tapped. Branches 11
 * and 15 build album and artist option sheets and set each sheet's delete row to a new
 * ActionClickListener with action 0 or 1. That listener opens a confirmation dialog whose OK
 * button passes the entity to AlbumDialogClickListener. Other branches send delete or rename
 * broadcasts, forward an entity to an adapter's listener lambda, save the theme, start downloads
 * through BaseActivity, or start playback through AppPrefs.play.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import android.view.View
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.base.BaseActivity
import com.ralrelor.fdownloadmusicfree2.ui.MainActivity
import com.ralrelor.fdownloadmusicfree2.ui.PlayerActivity
import com.ralrelor.fdownloadmusicfree2.ui.PlayingQueueActivity
import com.ralrelor.fdownloadmusicfree2.ui.setting.AppThemeActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.valbelor.basemusic.data.model.AlbumEntity
import com.valbelor.basemusic.data.model.AppThemeEntity
import com.valbelor.basemusic.data.model.ArtistEntity
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.data.model.GenresEntity
import com.valbelor.basemusic.data.model.Playlist
import com.valbelor.basemusic.us.shandian.giga.service.DownloadManagerService
import com.valbelor.basemusic.utils.AppPreferences
import com.valbelor.basemusic.utils.MusicHelper
import com.applogevent.logeventlib.EventSender
import com.ralrelor.fdownloadmusicfree2.ui.library.MoreMenuClickListener
import com.ralrelor.fdownloadmusicfree2.ui.library.ArtistClickListener
import app.playlist.adapter.AudioListAdapter
import app.ui.adapter.AddSongAdapter
import app.ui.adapter.AppThemeAdapter
import app.ui.adapter.LibraryAdapter
import app.ui.adapter.AlbumArtistPlaylistAdapter
import app.ui.adapter.AudioListAdapter as SongsSummaryAdapter
import com.ralrelor.fdownloadmusicfree2.databinding.SheetBinding
import com.ralrelor.fdownloadmusicfree2.databinding.DeleteDialogBinding
import suggest.LanguageItem
import com.applogevent.logeventlib.LogEvent
import model.Track
import player.AppPrefs
import dialog.AlbumDialogClickListener
import org.json.JSONObject
import java.util.ArrayList
import java.util.UUID

/**
 * All three values are vals fixed at construction, so the same instance can stay on a view and
 * handle repeated taps.
 */
class ActionClickListener(
    val action: Int,
    val source: Any,
    val key: Any,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Any action not listed, including negatives and values above 19, falls to the else
        // branch, which expects a SongsSummaryAdapter source and an AudioEntity key.
        when (action) {
            0 -> {
                val songSortSheet = source as SongSortSheet
                val audioActionDialog = AudioActionDialog(songSortSheet.context!!, 2)
                val albumEntity = key as AlbumEntity
                // The dialog exposes its binding as a Lazy. Under the Lazy contract, every .value
                // read below returns the same initialized object, so all three lines configure one
                // DeleteDialogBinding.
                val lazyBinding = audioActionDialog.binding as Lazy<*>
                (lazyBinding.value as DeleteDialogBinding).btnCancel.setOnClickListener(
                    AlbumDialogClickListener(
                        audioActionDialog,
                        0
                    )
                )
                (lazyBinding.value as DeleteDialogBinding).btnOk.setOnClickListener(
                    AlbumDialogClickListener(
                        audioActionDialog,
                        1,
                        albumEntity
                    )
                )
                (lazyBinding.value as DeleteDialogBinding).tvMessage.text =
                    (audioActionDialog.context).getString(R.string.do_you_want_delete, albumEntity.title)
                // The dialog is shown only after both buttons and the message are set. Cancel just
                // closes it through AlbumDialogClickListener mode 0, and OK hands the album to
                // mode 1.
                audioActionDialog.show()
            }
            1 -> {
                val songSortSheet = source as SongSortSheet
                // Mirrors branch 0 for an artist: the message uses the artist's name, and OK
                // passes the ArtistEntity to AlbumDialogClickListener mode 1.
                val audioActionDialog = AudioActionDialog(songSortSheet.context!!, 3)
                val artistEntity = key as ArtistEntity
                val lazyBinding = audioActionDialog.binding as Lazy<*>
                (lazyBinding.value as DeleteDialogBinding).btnCancel.setOnClickListener(AlbumDialogClickListener(audioActionDialog,0))
                (lazyBinding.value as DeleteDialogBinding).btnOk.setOnClickListener(
                    AlbumDialogClickListener(
                        audioActionDialog,1,artistEntity
                    )
                )
                (lazyBinding.value as DeleteDialogBinding).tvMessage.text =
                    (audioActionDialog.context).getString(R.string.do_you_want_delete, artistEntity.name)
                audioActionDialog.show()
            }
            2 -> {
                val intent = Intent("ACTION_DELETE_FILE")
                // The id is stored as a String and parsed here. A non-numeric id throws
                // NumberFormatException before any broadcast is sent, while an id like "42" is
                // sent as the int 42.
                intent.putExtra("KEY_ID_SONG", Integer.parseInt((source as AudioEntity).id))
                val dialog = key as AudioActionDialog
                // This branch only broadcasts the song id and closes the dialog. The delete itself
                // depends on a receiver for ACTION_DELETE_FILE.
                dialog.context.sendBroadcast(intent)
                dialog.dismiss()
            }
            3 -> {
                val audioActionDialog = source as AudioActionDialog
                val newNameFile = audioActionDialog.getBinding().titleText.text
                // Only an empty field is rejected, so a name made only of spaces still passes. On
                // rejection the dialog stays open with the toast, so the user can edit the name.
                if (newNameFile.isEmpty()){
                    MusicHelper.showToast(audioActionDialog.context, audioActionDialog.context.getString(R.string.title_must_be_not_empty))
                }else{
                    val intent = Intent("ACTION_RENAME_FILE")
                    intent.putExtra("KEY_ID_SONG", Integer.parseInt((key as AudioEntity).id))
                    intent.putExtra("KEY_PATH_SONG", (key as AudioEntity).path)
                    intent.putExtra("KEY_NAME_SONG", newNameFile)
                    audioActionDialog.context.sendBroadcast(intent)
                    // The dialog closes only after a non-empty name has been broadcast with the
                    // song's id and path.
                    audioActionDialog.dismiss()
                }
            }
            4 -> {
                val appThemeActivity = source as AppThemeActivity
                val appThemeAdapter = key as AppThemeAdapter
                val editor = AppPreferences.getInstance(appThemeActivity).prefs.edit()
                // If no theme is selected, -1 is stored under general_theme.
                editor.putInt("general_theme", appThemeAdapter.selectedTheme?.mode ?: -1)
                // apply returns before the disk write finishes, but the new value is already
                // visible to later reads of the same preferences.
                editor.apply()
                // The static flag is set before this screen finishes, so it is already true by the
                // time control returns to MainActivity.
                MainActivity.shouldRecreate = true
                appThemeActivity.finish()
                appThemeActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                val themeName = appThemeAdapter.selectedTheme?.name
                try {
                    val eventData = JSONObject()
                    // Under the Android org.json rules, put with a null value removes the key, so
                    // a missing theme name sends a ct event with no k entry.
                    eventData.put("k", themeName)
                    EventSender.send(LogEvent("ct", eventData))
                } catch (e: Exception) {
                    // event logging failures are ignored
                }
            }
            5-> {
                // A snackbar's action: the listener runs, then the snackbar closes.
                (key as View.OnClickListener).onClick(v)
                (source as Snackbar).dismiss()
            }
            6-> {
                // checked picks the path: a checked song goes to the download logic, and an
                // unchecked one only opens the playing queue screen with a fade.
                if (((source as AudioEntity).checked)) {
                    // A path already listed in DownloadManagerService.downloadingUrls is not started
                    // again; the user is told to wait.
                    if (DownloadManagerService.downloadingUrls.contains((source as AudioEntity).path)) {
                        MusicHelper.showToast((key as BaseActivity<*>), (key as BaseActivity<*>).getString(R.string.the_song_is_downloading_please_wait))
                    } else {
                        var audioSelected: AudioEntity = (source as AudioEntity)
                        val track = audioSelected.tag as Track
                        // The tag must hold a Track or the cast throws. A direct track downloads
                        // at once with a fresh random UUID as its id; any other track passes the
                        // whole entity to requestDownload.
                        if (track.isDirect) {
                            (key as BaseActivity<*>).startDownload(
                                ((source as AudioEntity).path),
                                audioSelected.title,
                                UUID.randomUUID().toString(),
                                (source as AudioEntity).folder,
                                (source as AudioEntity).lyrics
                            )
                        } else {
                            (key as BaseActivity<*>).requestDownload(audioSelected)
                        }
                    }
                } else {
                    (key as BaseActivity<*>).startActivity(Intent((key as BaseActivity<*>), PlayingQueueActivity::class.java))
                    (key as BaseActivity<*>).overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            }
            7 -> {
                (source as MainActivity).moveTaskToBack(true)
                (key as BottomSheetDialog).dismiss()
            }
            8 ->{
                (((source as LibraryAdapter).listener) as (Any?) -> Unit).invoke(((key as Playlist).id))
            }
            9 -> {
                val audioEntity = key as AudioEntity
                (source as AddSongAdapter).apply {
                    // Membership toggles by AudioEntity equality. After each change the listener
                    // hears the song and whether it is now selected, then every row is redrawn.
                    if (selectedSongs.contains(audioEntity)) {
                        selectedSongs.remove(audioEntity)
                    } else {
                        selectedSongs.add(audioEntity)
                    }
                    // For example, tapping an unselected song adds it and reports (song, true);
                    // tapping it again removes it and reports (song, false).
                    listener.invoke(audioEntity, selectedSongs.contains(audioEntity))
                    notifyDataSetChanged()
                }
            }
            10 -> {
                (source as AlbumArtistPlaylistAdapter).listener.invoke((key as AlbumEntity))
            }
            11 -> {
                // The source must be a Context, because the sheet is built from it; the sheet's
                // binding is a Lazy whose value is cast to SheetBinding.
                val songSortSheet = SongSortSheet((source as Context), 0)
                val albumEntity = key as AlbumEntity
                (songSortSheet.binding.value as SheetBinding).apply {
                    tvTitle.text = albumEntity.title
                    // numberSongs is a String parsed twice: once to choose the plural form and
                    // once as the format argument. For example, 1 and 12 can select different
                    // quantity strings, and a non-numeric value throws before the sheet is shown.
                    tvSubtitle.text = root.context.resources.getQuantityString(
                        R.plurals.song_count,
                        Integer.parseInt(albumEntity.numberSongs),
                        Integer.parseInt(albumEntity.numberSongs)
                    )
                    ivThumb.setImageResource(R.drawable.ic_album_square)
                    layoutPlay.setOnClickListener(MoreMenuClickListener(0, albumEntity, songSortSheet))
                    // Rename is hidden for albums. Play, share, add to playlist, add to queue and
                    // delete are wired.
                    layoutRename.visibility = View.GONE
                    // Delete re-enters this class with action 0, passing the sheet and album so
                    // branch 0 can build its confirmation dialog from the sheet's context.
                    layoutDelete.setOnClickListener(ActionClickListener(0, songSortSheet, albumEntity))
                    layoutPlayNext.setOnClickListener(MoreMenuClickListener(1, albumEntity, songSortSheet))
                    layoutAddPlaylist.setOnClickListener(MoreMenuClickListener( songSortSheet,albumEntity ))
                    layoutAddQueue.setOnClickListener(MoreMenuClickListener(3, albumEntity, songSortSheet))
                }
                // The sheet is shown only after every visible row has its listener.
                songSortSheet.show()
            }
            12 -> {
                (((source as LibraryAdapter).listener) as (Any?) -> Unit).invoke((key as AlbumEntity))
            }
            13 -> {
                    (source as AppThemeAdapter).apply {
                        // The selection is stored before the redraw, so rebound rows see the new
                        // theme. Branch 4 later reads this same selectedTheme when saving.
                        this.selectedTheme = key as AppThemeEntity
                        this.notifyDataSetChanged()
                        listener.invoke((key as AppThemeEntity))
                    }
            }
            14 -> {
                (source as AlbumArtistPlaylistAdapter).listener.invoke((key as ArtistEntity))
            }
            15->{
                // Artist version of branch 11: the same sheet setup with ArtistClickListener rows,
                // and delete routed to branch 1 of this class.
                val songSortSheet = SongSortSheet((source as Context) ,1)
                val artistEntity = key as ArtistEntity
                (songSortSheet.binding.value as SheetBinding).apply {
                    tvTitle.text = artistEntity.name
                    val songCount = root.context.resources.getQuantityString(
                        R.plurals.song_count,
                        Integer.parseInt(artistEntity.numberSong),
                        Integer.parseInt(artistEntity.numberSong)
                    )
                    val albumCount = root.context.resources.getQuantityString(
                        R.plurals.album_count,
                        Integer.parseInt(artistEntity.numberOfAlbum),
                        Integer.parseInt(artistEntity.numberOfAlbum)
                    )
                    // For example, 3 albums and 20 songs give the album quantity string, a dot,
                    // then the song quantity string.
                    tvSubtitle.text = "$albumCount ⋅ $songCount"
                    layoutPlay.setOnClickListener(ArtistClickListener( artistEntity,songSortSheet,0))
                    layoutRename.visibility = View.GONE
                    layoutPlayNext.setOnClickListener(ArtistClickListener( artistEntity,songSortSheet,1))
                    layoutDelete.setOnClickListener(ActionClickListener(1, songSortSheet, artistEntity))
                    layoutAddPlaylist.setOnClickListener(ArtistClickListener( songSortSheet,artistEntity))
                    layoutAddQueue.setOnClickListener(ArtistClickListener(artistEntity,songSortSheet,3))
                }
                songSortSheet.show()
            }
            16 -> {
                (((source as LibraryAdapter).listener) as (Any?) -> Unit).invoke((key as GenresEntity))
            }
            17->{
                (source as LibraryAdapter).apply {
                    // Unlike branches 8, 12 and 16, the listener here is not called: the
                    // LanguageItem is stored in the listener field, and the redraw rebinds the
                    // visible rows afterwards.
                    this.listener =  key as LanguageItem
                    this.notifyDataSetChanged()

                }
            }
            18 -> {
                (source as AudioListAdapter).apply {
                    // items is cast to ArrayList, and only AudioEntity entries are kept, so header
                    // or other rows do not shift the start index. For example, a header at row 0
                    // and the tapped song at row 3 give index 2. If the song is absent, indexOf
                    // gives -1 and that value is passed on unchanged.
                    val listAudio = ArrayList((this.items as ArrayList<*>).filterIsInstance<AudioEntity>())
                   // play receives its own ArrayList copy, so it does not share the list object
                   // built above.
                   AppPrefs.play(ArrayList(listAudio), listAudio.indexOf((key as AudioEntity)), true)
                   this.notifyDataSetChanged()
                }
                // The player screen opens from the tapped view's context after playback has been
                // requested.
                v.context.startActivity(Intent(v.context, PlayerActivity::class.java))
            }
            19 -> {
                (source as AlbumArtistPlaylistAdapter).listener.invoke((key as Playlist).id)
            }
            else -> {
                    (source as SongsSummaryAdapter).apply {
                        // Same filtering and index rule as branch 18, but it reads displayItems
                        // instead of items.
                        val listAudio = ArrayList(this.displayItems.filterIsInstance<AudioEntity>())
                        AppPrefs.play(ArrayList(listAudio), listAudio.indexOf((key as AudioEntity)), true)
                        this.notifyDataSetChanged()
                    }
                    // The tapped song opens the player screen (as in 18), which nothing else starts.
                    v.context.startActivity(Intent(v.context, PlayerActivity::class.java))
            }
        }
    }
}
