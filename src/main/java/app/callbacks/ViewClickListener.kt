/*
 * Handles a second group of taps by integer action, with a single key that each branch casts to
 * the type it needs. The branches close dialogs, sheets and screens (screens with a fade), scroll
 * list fragments back to the top, open search or a new-playlist dialog, and act on player control
 * views, Material date pickers, side sheets and text-field end icons. Branches 13 and 15 change
 * track selection parameters only when a player exists and command 29 is available; only on that
 * path do they close the settings window. The else branch builds a SongSortSheet from a header
 * view holder's context.
 */
package app.callbacks

import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.ui.PrivacyActivity
import com.ralrelor.fdownloadmusicfree2.ui.library.AudioOptionsSheet
import com.ralrelor.fdownloadmusicfree2.ui.library.LibraryFragment
import com.ralrelor.fdownloadmusicfree2.ui.library.ListFragment
import com.ralrelor.fdownloadmusicfree2.ui.library.album.AlbumActivity
import com.ralrelor.fdownloadmusicfree2.ui.library.album.AlbumFragment
import com.ralrelor.fdownloadmusicfree2.ui.library.artist.ArtistActivity
import com.ralrelor.fdownloadmusicfree2.ui.library.artist.ArtistFragment
import com.ralrelor.fdownloadmusicfree2.ui.search.SearchActivity
import com.ralrelor.fdownloadmusicfree2.ui.setting.AppThemeActivity
import com.chartboost.sdk.impl.o5_2
import com.google.android.exoplayer2.ui.D_2
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.ui.o_2
import com.google.android.exoplayer2.ui.s_2
import com.google.android.exoplayer2.ui.t_2
import com.google.android.exoplayer2.ui.v_2
import com.google.android.exoplayer2.util.Util
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.u_2
import app.ui.listeners.ActionSheetDialog
import com.ralrelor.fdownloadmusicfree2.databinding.FragmentListBinding
import app.ui.adapter.SongsHeaderViewHolder as SongHeaderViewHolder

class ViewClickListener(
    val key: Any,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // As in ActionClickListener, a key of the wrong type for its action throws
        // ClassCastException on tap.
        when(action){
            0-> {
                val audioOptionsSheet = key as AudioOptionsSheet
                // The dialog is built from the sheet's context while the sheet is still open; the
                // sheet is dismissed only at the end of the branch.
                val actionSheetDialog = ActionSheetDialog(audioOptionsSheet.context!!)
                actionSheetDialog.audio = audioOptionsSheet.audio
                // The list is cleared before filling, so the dialog holds exactly the sheet's
                // songs.
                actionSheetDialog.audioList.clear()
                actionSheetDialog.audioList.addAll(audioOptionsSheet.songs)
                // The new playlist already holds the songs; the playlist screen is told to reload.
                actionSheetDialog.onSuccess = { actionSheetDialog.context.sendBroadcast(Intent("ACTION_UPDATE_DATA_PLAYLIST")) }
                actionSheetDialog.show()
                audioOptionsSheet.dismiss()
            }
            1-> {
                val audioActionDialog = key as AudioActionDialog
                // Branches 1 and 4 do the same thing and only close the AudioActionDialog.
                audioActionDialog.dismiss()
            }
            2-> {
                val libraryFragment = key as LibraryFragment
                libraryFragment.startActivity(
                    Intent(
                        libraryFragment.requireContext(),
                        SearchActivity::class.java
                    )
                )
                // The transition is set on the host activity right after startActivity, which is
                // when Android applies a pending transition.
                libraryFragment.requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
            3 -> {
                val listFragment = key as ListFragment
                (listFragment.binding as FragmentListBinding).recyclerView.scrollToPosition(0)
            }
            4 -> {
                val audioActionDialog = key as AudioActionDialog
                audioActionDialog.dismiss()
            }
            5 -> {
                val songSortSheet = key as SongSortSheet
                songSortSheet.dismiss()
            }
            6 -> {
                val albumActivity = key as AlbumActivity
                albumActivity.finish()
                albumActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
            7 -> {
                val albumFragment = key as AlbumFragment
                (albumFragment.binding as FragmentListBinding).recyclerView.scrollToPosition(0)
            }
            8 -> {
                val artistActivity = key as ArtistActivity
                artistActivity.finish()
                artistActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
            9 -> {
                val artistFragment = key as ArtistFragment
                (artistFragment.binding as FragmentListBinding).recyclerView.scrollToPosition(0)
            }
            10 -> {
                o5_2.a(key as o5_2, v)
            }
            11 -> {
                val appThemeActivity = key as AppThemeActivity
                appThemeActivity.finish()
                appThemeActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
            12 -> {
                (key as StyledPlayerControlView).findViewById<View>(com.google.android.exoplayer2.ui.R.id.exo_fullscreen)?.performClick()
            }
            13 -> {
                val controlView = (key as o_2).x
                // 29: command to set track selection parameters; 1: audio track type
                if (controlView.player != null && controlView.player.isCommandAvailable(29)) {
                    val trackSelectionParameters = controlView.player.trackSelectionParameters
                    // The new parameters are rebuilt from the current ones, so only overrides of
                    // type 1 are cleared and that type is re-enabled; every other setting carries
                    // over.
                    Util.castNonNull(controlView.player).setTrackSelectionParameters(
                        trackSelectionParameters.buildUpon()
                            .clearOverridesOfType(1).setTrackTypeDisabled(1, false).build()
                    )
                    val settingsAdapter: t_2 = controlView.settingsAdapter
                    settingsAdapter.w[1] =
                        controlView.resources.getString(com.google.android.exoplayer2.ui.R.string.exo_track_selection_auto)
                    // The window closes only on this success path; with no player, or without the
                    // command, the tap changes nothing.
                    controlView.settingsWindow.dismiss()
                }
            }
            14 -> {
                val St = key as s_2
                St.d.onSettingViewClicked(St.adapterPosition)
            }
            15 -> {
                val controlView = (key as v_2).x
                // 3: text track type
                if (controlView.player != null && controlView.player.isCommandAvailable(29)) {
                    val trackSelectionParameters = controlView.player.trackSelectionParameters
                    // Same rebuild as branch 13 for type 3, also setting ignored text selection
                    // flags to -3. Unlike branch 13, no settings label is updated.
                    controlView.player.setTrackSelectionParameters(
                        trackSelectionParameters.buildUpon()
                            .clearOverridesOfType(3).setIgnoredTextSelectionFlags(-3).build()
                    )
                    controlView.settingsWindow.dismiss()
                }
            }
            16 -> {
                val exoTimeBar = key as D_2
                exoTimeBar.g()
                // The tapped view's id decides which start() call runs; an id that matches neither
                // button runs neither.
                if (v.id == com.google.android.exoplayer2.ui.R.id.exo_overflow_show) {
                    exoTimeBar.q.start()
                } else if (v.id == com.google.android.exoplayer2.ui.R.id.exo_overflow_hide) {
                    exoTimeBar.r.start()
                }
            }
            17 -> {
                val md = key as MaterialDatePicker<*>
                // If the picker has no dialog or no header toggle view, the safe calls make this
                // tap do nothing.
                md.dialog?.findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle)?.performClick()
            }
            18 -> {
                (key as com.google.android.material.sidesheet.SideSheetDialog).cancel()
            }
            19 -> {
                val endIconDelegate = key as com.google.android.material.textfield.c_2
                if (endIconDelegate.i != null) {
                    val editable = endIconDelegate.i!!.text
                    // The Editable is cleared in place, so the field keeps the same text object; a
                    // null Editable is skipped.
                    editable?.clear()
                    endIconDelegate.q()
                }
            }
            20 -> {
                (key as com.google.android.material.textfield.i_2).u()
            }
            21 -> {
                key as u_2
                if ((key as u_2).f != null) {
                    // The cursor position is read before the transformation method is swapped and
                    // set again afterwards. A negative value is not restored.
                    val selection = (key as u_2).f!!.selectionEnd
                    // A password mask is removed to reveal the text; any other state, including no
                    // transformation, gets the password mask.
                    if ((key as u_2).f != null && (key as u_2).f!!.transformationMethod is PasswordTransformationMethod) {
                        (key as u_2).f!!.transformationMethod = null
                    } else {
                        (key as u_2).f!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selection >= 0) {
                        (key as u_2).f!!.setSelection(selection)
                    }
                    (key as u_2).q()
                }
            }
            22 -> {
                val bottomSheetDialog = key as BottomSheetDialog
                bottomSheetDialog.dismiss()
            }
            23 -> {
                val privacyActivity = key as PrivacyActivity
                privacyActivity.finish()
            }
            else -> {
                // The sheet is built from the header's root view context, so it opens over
                // whichever screen hosts that header.
                val c = (key as SongHeaderViewHolder).binding.root.context
                SongSortSheet(c, 2).show()
            }
        }
    }
}
