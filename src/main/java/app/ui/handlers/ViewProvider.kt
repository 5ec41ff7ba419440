/*
 * Bundles many unrelated deferred actions and view-binding builders behind one no-argument
 * function. The constructor stores an untyped target and an integer kind, and each invoke call
 * casts the target to the type that kind expects and runs that branch. Several kinds build a
 * binding by inflating a layout with no parent, then looking up each required child view in a
 * fixed order, and throw a NullPointerException naming the first one missing. Other kinds start
 * navigation, read an intent extra or a preference, create a database helper or start an
 * animation. The companion object wraps selected kinds as typed factories for sheets and dialogs.
 */
package app.ui.handlers

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.AudioActionDialog
import app.callbacks.SleepTimerDialog
import app.callbacks.SongSortSheet
import app.ui.listeners.ActionSheetDialog
import app.ui.listeners.SongBottomSheetDialog
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.base.BaseActivity
import com.ralrelor.fdownloadmusicfree2.base.BaseFragment
import com.ralrelor.fdownloadmusicfree2.ui.MainActivity
import com.ralrelor.fdownloadmusicfree2.ui.PlayerActivity
import com.ralrelor.fdownloadmusicfree2.ui.SplashActivity
import com.ralrelor.fdownloadmusicfree2.ui.home.HomeFragment
import com.ralrelor.fdownloadmusicfree2.ui.library.AudioMoreDialog
import com.ralrelor.fdownloadmusicfree2.ui.library.playlist.AddSongPlaylistActivity
import com.ralrelor.fdownloadmusicfree2.ui.library.playlist.DetailPlaylistActivity
import com.ralrelor.fdownloadmusicfree2.ui.library.playlist.MorePlaylistDialog
import com.ralrelor.fdownloadmusicfree2.ui.library.playlist.PlaylistFragment
import com.ralrelor.fdownloadmusicfree2.ui.search.SearchOnlineActivity
import com.ralrelor.fdownloadmusicfree2.ui.setting.AppThemeActivity
import com.chartboost.sdk.impl.i7
import com.cheonjaeung.powerwheelpicker.android.WheelPicker
import com.valbelor.basemusic.utils.AppPreferences
import support.HistoryDatabase as HistoryDatabaseHelper
import androidx.viewbinding.ViewBinding as a_2
import androidx.viewbinding.ViewBindings
import com.ralrelor.fdownloadmusicfree2.databinding.ActionBinding
import com.ralrelor.fdownloadmusicfree2.databinding.ActivityPlayerBinding
import com.ralrelor.fdownloadmusicfree2.databinding.BottomSheetSongPlaylistMoreBinding as BottomSheetSongBinding
import com.ralrelor.fdownloadmusicfree2.databinding.DeleteDialogBinding
import com.ralrelor.fdownloadmusicfree2.databinding.DialogLanguageBinding as LanguageDialogBinding
import com.ralrelor.fdownloadmusicfree2.databinding.SheetBinding
import com.ralrelor.fdownloadmusicfree2.databinding.BottomSheetSleepTimerBinding as SleepTimerBinding
import com.ralrelor.fdownloadmusicfree2.databinding.BottomSheetSongDetailBinding as SongInfoBinding
import com.ralrelor.fdownloadmusicfree2.databinding.BottomSheetSongMoreBinding as SongMoreBinding
import com.ralrelor.fdownloadmusicfree2.databinding.BottomSheetSortBinding as SortSheetBinding

/** Deferred action or binding factory; [kind] selects what [invoke] does with [target]. */
public class ViewProvider(
   val target: Any,
   val kind: Int,
) : () -> Any? {
   /**
    * The result depends entirely on kind. A target whose runtime type does not match the cast in
    * the chosen branch throws ClassCastException before any work is done. Kinds that only cause
    * side effects return Unit, so callers needing a value must cast the returned Any? themselves.
    */
   public override operator fun invoke(): Any? {
      // Assigned once on whichever branch runs. The hand-built binding branches return from inside
      // their nested checks instead of reaching the shared return at the end.
      val result: Any?
      when (this.kind) {
         // Used as the follow-up passed to the interstitial manager, so this can run after the ad
         // closes, later than the tap itself.
         0 -> {
            val fragment: HomeFragment = this.target as HomeFragment
            // The attachment check is repeated because the fragment may have been removed while
            // the ad was showing. When it is not attached, nothing starts, but Unit is still
            // returned.
            if (fragment.isAdded && !fragment.isDetached) {
               val intent: Intent = Intent(fragment.requireContext(), SearchOnlineActivity::class.java)
               fragment.startActivity(intent)
               // Called straight after startActivity so the fade pair applies to this transition
               // rather than the default one.
               fragment.requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }

            result = Unit
         }
         // Kinds 1 and 2 are identical: both inflate SheetBinding with the sheet's own inflater.
         // The two companion factories that use them each get a separately inflated binding of the
         // same layout.
         1 -> result = SheetBinding.inflate((this.target as SongSortSheet).layoutInflater)
         2 -> result = SheetBinding.inflate((this.target as SongSortSheet).layoutInflater)
         3 -> {
            // Inflated with a null parent and attachToRoot false, so the view is not attached and
            // its root layout params are not resolved against any container.
            val root: View = (this.target as AudioMoreDialog)
               .layoutInflater
               .inflate(R.layout.bottom_sheet_song_more, null, false)
            // viewId always holds the id of the lookup in progress, so whichever check fails, the
            // exception message names exactly that view's resource name.
            var viewId: Int = R.id.image_favourite
            // The lookup result is cast to the expected widget class. A view with the right id but
            // a different class therefore throws ClassCastException instead of failing the null
            // check.
            val imageFavourite: ImageView? = ViewBindings.findChildViewById<View>(root, viewId) as ImageView?
            if (imageFavourite != null) {
               // This sheet requires an add-to-playlist row; kind 15's playlist variant does not
               // look one up.
               viewId = R.id.layout_add_playlist
               val layoutAddPlaylist: LinearLayout? = ViewBindings.findChildViewById<View>(root, viewId) as LinearLayout?
               if (layoutAddPlaylist != null) {
                  viewId = R.id.layout_add_to_playing_queue
                  val layoutAddToPlayingQueue: LinearLayout? = ViewBindings.findChildViewById<View>(root, viewId) as LinearLayout?
                  if (layoutAddToPlayingQueue != null) {
                     viewId = R.id.layout_delete_from_device
                     val layoutDeleteFromDevice: LinearLayout? = ViewBindings.findChildViewById<View>(root, viewId) as LinearLayout?
                     if (layoutDeleteFromDevice != null) {
                        viewId = R.id.layout_detail
                        val layoutDetail: LinearLayout? = ViewBindings.findChildViewById<View>(root, viewId) as LinearLayout?
                        if (layoutDetail != null) {
                           viewId = R.id.layout_play
                           val layoutPlay: LinearLayout? = ViewBindings.findChildViewById<View>(root, viewId) as LinearLayout?
                           if (layoutPlay != null) {
                              viewId = R.id.layout_rename
                              val layoutRename: LinearLayout? = ViewBindings.findChildViewById<View>(root, viewId) as LinearLayout?
                              if (layoutRename != null) {
                                 viewId = R.id.layout_share
                                 val layoutShare: LinearLayout? = ViewBindings.findChildViewById<View>(root, viewId) as LinearLayout?
                                 if (layoutShare != null) {
                                    viewId = R.id.text_sub
                                    val textSub: TextView? = ViewBindings.findChildViewById<View>(root, viewId) as TextView?
                                    if (textSub != null) {
                                       viewId = R.id.text_title
                                       val textTitle: TextView? = ViewBindings.findChildViewById<View>(root, viewId) as TextView?
                                       if (textTitle != null) {
                                          // Built only after all ten children were found. The root
                                          // of bottom_sheet_song_more must itself be a
                                          // LinearLayout, or this cast throws.
                                          val binding: SongMoreBinding = SongMoreBinding(
                                             root as LinearLayout,
                                             imageFavourite,
                                             layoutAddPlaylist,
                                             layoutAddToPlayingQueue,
                                             layoutDeleteFromDevice,
                                             layoutDetail,
                                             layoutPlay,
                                             layoutRename,
                                             layoutShare,
                                             textSub,
                                             textTitle
                                          )
                                          // A successful hand-built binding leaves through this
                                          // early return, not through the final return of invoke.
                                          result = binding
                                          return result
                                       }

                                       // Reached when text_title is absent, while viewId still
                                       // holds R.id.text_title. Likewise, if layout_rename were
                                       // missing, the rename branch below would throw with the
                                       // resource name of R.id.layout_rename.
                                       throw NullPointerException(
                                          "Missing required view with ID: " + root.getResources().getResourceName(viewId)
                                       )
                                    } else {
                                       throw NullPointerException(
                                          "Missing required view with ID: " + root.getResources().getResourceName(viewId)
                                       )
                                    }
                                 } else {
                                    throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                                 }
                              } else {
                                 throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                              }
                           } else {
                              throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                           }
                        } else {
                           throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                        }
                     } else {
                        throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                     }
                  } else {
                     throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                  }
               } else {
                  throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
               }
            } else {
               // The outermost failure: image_favourite is the first lookup, so no other view was
               // checked before this exception.
               throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
            }
         }
         // Kind 4 builds the sort sheet binding the same way. Nine children are looked up in a
         // fixed order, the first missing one is reported by id, and the root is cast to
         // LinearLayout.
         4 -> {
            val root: View = (this.target as SongSortSheet).layoutInflater.inflate(R.layout.bottom_sheet_sort, null, false)
            var viewId: Int = R.id.image_sort_date_add
            val imageSortDateAdd: ImageView? = ViewBindings.findChildViewById<View>(root, viewId) as ImageView?
            if (imageSortDateAdd != null) {
               viewId = R.id.image_sort_date_modified
               val imageSortDateModified: ImageView? = ViewBindings.findChildViewById<View>(root, viewId) as ImageView?
               if (imageSortDateModified != null) {
                  viewId = R.id.image_title_sort
                  val imageTitleSort: ImageView? = ViewBindings.findChildViewById<View>(root, viewId) as ImageView?
                  if (imageTitleSort != null) {
                     viewId = R.id.layout_date_add
                     val layoutDateAdd: LinearLayout? = ViewBindings.findChildViewById<View>(root, viewId) as LinearLayout?
                     if (layoutDateAdd != null) {
                        viewId = R.id.layout_date_modified
                        val layoutDateModified: LinearLayout? = ViewBindings.findChildViewById<View>(root, viewId) as LinearLayout?
                        if (layoutDateModified != null) {
                           viewId = R.id.layout_title
                           val layoutTitle: LinearLayout? = ViewBindings.findChildViewById<View>(root, viewId) as LinearLayout?
                           if (layoutTitle != null) {
                              viewId = R.id.text_date_add
                              val textDateAdd: TextView? = ViewBindings.findChildViewById<View>(root, viewId) as TextView?
                              if (textDateAdd != null) {
                                 viewId = R.id.text_modified
                                 val textModified: TextView? = ViewBindings.findChildViewById<View>(root, viewId) as TextView?
                                 if (textModified != null) {
                                    viewId = R.id.text_title
                                    val textTitle: TextView? = ViewBindings.findChildViewById<View>(root, viewId) as TextView?
                                    if (textTitle != null) {
                                       // Reachable only once all nine lookups have succeeded, in
                                       // the same order as the constructor's parameters.
                                       val binding: SortSheetBinding = SortSheetBinding(
                                          root as LinearLayout,
                                          imageSortDateAdd,
                                          imageSortDateModified,
                                          imageTitleSort,
                                          layoutDateAdd,
                                          layoutDateModified,
                                          layoutTitle,
                                          textDateAdd,
                                          textModified,
                                          textTitle
                                       )
                                       result = binding
                                       return result
                                    }

                                    // text_title is the last required view, so reaching this throw
                                    // means every earlier lookup succeeded.
                                    throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                                 } else {
                                    throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                                 }
                              } else {
                                 throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                              }
                           } else {
                              throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                           }
                        } else {
                           throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                        }
                     } else {
                        throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                     }
                  } else {
                     throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                  }
               } else {
                  throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
               }
            } else {
               // image_sort_date_add was the first lookup and was not found, so viewId still holds
               // its id.
               throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
            }
         }
         // Kind 5 inflates DeleteDialogBinding with the dialog's inflater. Kinds 10 and 11 do
         // exactly the same, so three companion factories receive bindings of the same layout.
         5 -> result = DeleteDialogBinding.inflate((this.target as AudioActionDialog).layoutInflater)
         6 -> {
            // Kind 6 requires four children, but text_title is only checked for presence. It is
            // not passed to the binding, whose constructor takes the root plus three views.
            val root: View = (this.target as AudioActionDialog).layoutInflater.inflate(R.layout.dialog_language, null, false)
            var viewId: Int = R.id.recycler_language
            val recyclerLanguage: RecyclerView? = ViewBindings.findChildViewById<View>(root, viewId) as RecyclerView?
            if (recyclerLanguage != null) {
               viewId = R.id.text_cancel
               val textCancel: TextView? = ViewBindings.findChildViewById<View>(root, viewId) as TextView?
               if (textCancel != null) {
                  viewId = R.id.text_ok
                  val textOk: TextView? = ViewBindings.findChildViewById<View>(root, viewId) as TextView?
                  if (textOk != null) {
                     viewId = R.id.text_title
                     // The title must exist for the binding to be built even though its reference
                     // is discarded; if it is absent, this kind throws like any other missing
                     // view.
                     if (ViewBindings.findChildViewById<View>(root, viewId) as TextView? != null) {
                        // The root of dialog_language must be a LinearLayout for this cast to
                        // succeed.
                        val binding: LanguageDialogBinding = LanguageDialogBinding(root as LinearLayout, recyclerLanguage, textCancel, textOk)
                        result = binding
                        return result
                     }

                     // viewId is R.id.text_title here, since that is the only lookup still failing
                     // at this point.
                     throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                  } else {
                     throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                  }
               } else {
                  throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
               }
            } else {
               throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
            }
         }
         // Kinds 7, 17 and 19 all inflate ActionBinding and differ only in the target that
         // supplies the inflater: AudioActionDialog for 7 and 19, ActionSheetDialog for 17.
         7 -> result = ActionBinding.inflate((this.target as AudioActionDialog).layoutInflater)
         8 -> {
            // Kind 8's root is a NestedScrollView rather than a LinearLayout, and the cast when
            // the binding is built expects that type.
            val root: View = (this.target as SleepTimerDialog).layoutInflater.inflate(R.layout.bottom_sheet_sleep_timer, null, false)
            // The four preset entries are looked up as TextViews; any other widget class under
            // these ids throws ClassCastException.
            var viewId: Int = R.id.layout_15m
            val layout15m: TextView? = ViewBindings.findChildViewById<View>(root, viewId) as TextView?
            if (layout15m != null) {
               viewId = R.id.layout_30m
               val layout30m: TextView? = ViewBindings.findChildViewById<View>(root, viewId) as TextView?
               if (layout30m != null) {
                  viewId = R.id.layout_45m
                  val layout45m: TextView? = ViewBindings.findChildViewById<View>(root, viewId) as TextView?
                  if (layout45m != null) {
                     viewId = R.id.layout_60m
                     val layout60m: TextView? = ViewBindings.findChildViewById<View>(root, viewId) as TextView?
                     if (layout60m != null) {
                        viewId = R.id.layout_set_timer
                        val layoutSetTimer: LinearLayout? = ViewBindings.findChildViewById<View>(root, viewId) as LinearLayout?
                        if (layoutSetTimer != null) {
                           viewId = R.id.text_cancel
                           val textCancel: TextView? = ViewBindings.findChildViewById<View>(root, viewId) as TextView?
                           if (textCancel != null) {
                              viewId = R.id.text_done
                              val textDone: TextView? = ViewBindings.findChildViewById<View>(root, viewId) as TextView?
                              if (textDone != null) {
                                 viewId = R.id.text_time_remaining
                                 val textTimeRemaining: TextView? = ViewBindings.findChildViewById<View>(root, viewId) as TextView?
                                 if (textTimeRemaining != null) {
                                    viewId = R.id.wheelPicker_hour
                                    // The hour and minute pickers are WheelPicker views and are
                                    // the last two of ten required children.
                                    val wheelPickerHour: WheelPicker? = ViewBindings.findChildViewById<View>(root, viewId) as WheelPicker?
                                    if (wheelPickerHour != null) {
                                       viewId = R.id.wheelPicker_minute
                                       val wheelPickerMinute: WheelPicker? = ViewBindings.findChildViewById<View>(root, viewId) as WheelPicker?
                                       if (wheelPickerMinute != null) {
                                          // All ten children are passed in lookup order after the
                                          // root, which is cast to NestedScrollView.
                                          val binding: SleepTimerBinding = SleepTimerBinding(
                                             root as NestedScrollView,
                                             layout15m,
                                             layout30m,
                                             layout45m,
                                             layout60m,
                                             layoutSetTimer,
                                             textCancel,
                                             textDone,
                                             textTimeRemaining,
                                             wheelPickerHour,
                                             wheelPickerMinute
                                          )
                                          result = binding
                                          return result
                                       }

                                       throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                                    } else {
                                       throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                                    }
                                 } else {
                                    throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                                 }
                              } else {
                                 throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                              }
                           } else {
                              throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                           }
                        } else {
                           throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                        }
                     } else {
                        throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                     }
                  } else {
                     throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                  }
               } else {
                  throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
               }
            } else {
               // layout_15m, the first lookup, is missing, so viewId still holds its id.
               throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
            }
         }
         // Kind 9 builds the song detail binding from ten TextViews under a LinearLayout root,
         // using the SongSortSheet's inflater.
         9 -> {
            val root: View = (this.target as SongSortSheet).layoutInflater.inflate(R.layout.bottom_sheet_song_detail, null, false)
            var viewId: Int = R.id.text_album
            val textAlbum: TextView? = ViewBindings.findChildViewById<View>(root, viewId) as TextView?
            if (textAlbum != null) {
               viewId = R.id.text_artist
               val textArtist: TextView? = ViewBindings.findChildViewById<View>(root, viewId) as TextView?
               if (textArtist != null) {
                  viewId = R.id.text_cancel
                  val textCancel: TextView? = ViewBindings.findChildViewById<View>(root, viewId) as TextView?
                  if (textCancel != null) {
                     viewId = R.id.text_date
                     val textDate: TextView? = ViewBindings.findChildViewById<View>(root, viewId) as TextView?
                     if (textDate != null) {
                        viewId = R.id.text_duration
                        val textDuration: TextView? = ViewBindings.findChildViewById<View>(root, viewId) as TextView?
                        if (textDuration != null) {
                           viewId = R.id.text_file_path
                           val textFilePath: TextView? = ViewBindings.findChildViewById<View>(root, viewId) as TextView?
                           if (textFilePath != null) {
                              viewId = R.id.text_size
                              val textSize: TextView? = ViewBindings.findChildViewById<View>(root, viewId) as TextView?
                              if (textSize != null) {
                                 viewId = R.id.text_sub
                                 val textSub: TextView? = ViewBindings.findChildViewById<View>(root, viewId) as TextView?
                                 if (textSub != null) {
                                    viewId = R.id.text_title
                                    val textTitle: TextView? = ViewBindings.findChildViewById<View>(root, viewId) as TextView?
                                    if (textTitle != null) {
                                       // text_title_full is checked last, after text_title; both
                                       // must be present for the binding to exist.
                                       viewId = R.id.text_title_full
                                       val textTitleFull: TextView? = ViewBindings.findChildViewById<View>(root, viewId) as TextView?
                                       if (textTitleFull != null) {
                                          // Reached with every lookup non-null; the root of
                                          // bottom_sheet_song_detail must be a LinearLayout.
                                          val binding: SongInfoBinding = SongInfoBinding(
                                             root as LinearLayout,
                                             textAlbum,
                                             textArtist,
                                             textCancel,
                                             textDate,
                                             textDuration,
                                             textFilePath,
                                             textSize,
                                             textSub,
                                             textTitle,
                                             textTitleFull
                                          )
                                          result = binding
                                          return result
                                       }

                                       throw NullPointerException(
                                          "Missing required view with ID: " + root.getResources().getResourceName(viewId)
                                       )
                                    } else {
                                       throw NullPointerException(
                                          "Missing required view with ID: " + root.getResources().getResourceName(viewId)
                                       )
                                    }
                                 } else {
                                    throw NullPointerException(
                                       "Missing required view with ID: " + root.getResources().getResourceName(viewId)
                                    )
                                 }
                              } else {
                                 throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                              }
                           } else {
                              throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                           }
                        } else {
                           throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                        }
                     } else {
                        throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                     }
                  } else {
                     throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                  }
               } else {
                  throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
               }
            } else {
               throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
            }
         }
         // Same inflation as kind 5.
         10 -> result = DeleteDialogBinding.inflate((this.target as AudioActionDialog).layoutInflater)
         // Same inflation as kinds 5 and 10, from the same AudioActionDialog inflater.
         11 -> result = DeleteDialogBinding.inflate((this.target as AudioActionDialog).layoutInflater)
         // Returns whatever b() on the target yields; the cast requires the target to be an i7.
         12 -> result = (this.target as i7).b()
         13 -> {
            // Returns -1 when the launching intent has no KEY_ID_PLAYLIST extra, so -1 marks that
            // no id was supplied. The Int comes back boxed in Any?.
            result = (this.target as AddSongPlaylistActivity).getIntent().getIntExtra("KEY_ID_PLAYLIST", -1)
         }
         // MorePlaylistDialog receives a SheetBinding, the same type kinds 1 and 2 give
         // SongSortSheet.
         14 -> result = SheetBinding.inflate((this.target as MorePlaylistDialog).layoutInflater)
         15 -> {
            // Kind 15 follows kind 3's pattern for the playlist song sheet, with ten children. It
            // does not look up layout_add_playlist and requires layout_remove instead.
            val root: View = (this.target as SongBottomSheetDialog)
               .layoutInflater
               .inflate(R.layout.bottom_sheet_song_playlist_more, null, false)
            var viewId: Int = R.id.image_favourite
            val imageFavourite: ImageView? = ViewBindings.findChildViewById<View>(root, viewId) as ImageView?
            if (imageFavourite != null) {
               viewId = R.id.layout_add_to_playing_queue
               val layoutAddToPlayingQueue: LinearLayout? = ViewBindings.findChildViewById<View>(root, viewId) as LinearLayout?
               if (layoutAddToPlayingQueue != null) {
                  viewId = R.id.layout_delete_from_device
                  val layoutDeleteFromDevice: LinearLayout? = ViewBindings.findChildViewById<View>(root, viewId) as LinearLayout?
                  if (layoutDeleteFromDevice != null) {
                     viewId = R.id.layout_detail
                     val layoutDetail: LinearLayout? = ViewBindings.findChildViewById<View>(root, viewId) as LinearLayout?
                     if (layoutDetail != null) {
                        viewId = R.id.layout_play
                        val layoutPlay: LinearLayout? = ViewBindings.findChildViewById<View>(root, viewId) as LinearLayout?
                        if (layoutPlay != null) {
                           // layout_remove is the one row this variant has that kind 3 lacks.
                           viewId = R.id.layout_remove
                           val layoutRemove: LinearLayout? = ViewBindings.findChildViewById<View>(root, viewId) as LinearLayout?
                           if (layoutRemove != null) {
                              viewId = R.id.layout_rename
                              val layoutRename: LinearLayout? = ViewBindings.findChildViewById<View>(root, viewId) as LinearLayout?
                              if (layoutRename != null) {
                                 viewId = R.id.layout_share
                                 val layoutShare: LinearLayout? = ViewBindings.findChildViewById<View>(root, viewId) as LinearLayout?
                                 if (layoutShare != null) {
                                    viewId = R.id.text_sub
                                    val textSub: TextView? = ViewBindings.findChildViewById<View>(root, viewId) as TextView?
                                    if (textSub != null) {
                                       viewId = R.id.text_title
                                       val textTitle: TextView? = ViewBindings.findChildViewById<View>(root, viewId) as TextView?
                                       if (textTitle != null) {
                                          // Arguments follow the constructor's parameter order,
                                          // with layoutRemove between layoutPlay and layoutRename.
                                          val binding: BottomSheetSongBinding = BottomSheetSongBinding(
                                             root as LinearLayout,
                                             imageFavourite,
                                             layoutAddToPlayingQueue,
                                             layoutDeleteFromDevice,
                                             layoutDetail,
                                             layoutPlay,
                                             layoutRemove,
                                             layoutRename,
                                             layoutShare,
                                             textSub,
                                             textTitle
                                          )
                                          result = binding
                                          return result
                                       }

                                       throw NullPointerException(
                                          "Missing required view with ID: " + root.getResources().getResourceName(viewId)
                                       )
                                    } else {
                                       throw NullPointerException(
                                          "Missing required view with ID: " + root.getResources().getResourceName(viewId)
                                       )
                                    }
                                 } else {
                                    throw NullPointerException(
                                       "Missing required view with ID: " + root.getResources().getResourceName(viewId)
                                    )
                                 }
                              } else {
                                 throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                              }
                           } else {
                              throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                           }
                        } else {
                           throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                        }
                     } else {
                        throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                     }
                  } else {
                     throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
                  }
               } else {
                  throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
               }
            } else {
               // image_favourite, the first lookup, is missing, so no other view was checked.
               throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId))
            }
         }
         16 -> {
            // Same extra key and -1 default as kind 13, read from the detail screen's own intent.
            result = (this.target as DetailPlaylistActivity).getIntent().getIntExtra("KEY_ID_PLAYLIST", -1)
         }
         17 -> result = ActionBinding.inflate((this.target as ActionSheetDialog).layoutInflater)
         // Asks the playlist fragment to reload. Unlike kind 0, it makes no attachment check
         // first.
         18 -> {
            (this.target as PlaylistFragment).refreshData()
            result = Unit
         }
         19 -> result = ActionBinding.inflate((this.target as AudioActionDialog).layoutInflater)
         20 -> {
            // A new helper is built on every call with the search activity as context, so each
            // call yields a separate instance.
            result = HistoryDatabaseHelper(this.target as SearchOnlineActivity)
         }
         21 -> {
            // Reads general_theme from the AppPreferences singleton's prefs; -1 comes back when
            // the key has never been written.
            result = AppPreferences.getInstance(this.target as AppThemeActivity)
               .prefs
               .getInt("general_theme", -1)
         }
         // The target must be an array. An empty array gives an iterator whose hasNext is false at
         // once.
         22 -> result = (this.target as Array<Any>).iterator()
         23 -> {
            val activity: BaseActivity<*> = this.target as BaseActivity<*>
            // The activity's bindingInflater is called as a one-argument function with the
            // activity's inflater. The returned object must be an a_2 (the ViewBinding import), or
            // the cast throws ClassCastException.
            result = (activity.bindingInflater as (LayoutInflater) -> Any?).invoke(activity.layoutInflater) as a_2
         }
         24 -> {
            val fragment: BaseFragment<*> = this.target as BaseFragment<*>
            // Same path as kind 23, using the fragment's bindingInflater and the fragment's own
            // layoutInflater.
            result = (fragment.bindingInflater as (LayoutInflater) -> Any?).invoke(fragment.layoutInflater) as a_2
         }
         25 -> {
            // Reads the player's binding cast to ActivityPlayerBinding, so the activity's binding
            // must already exist before this kind runs.
            val imageCd: ImageView = ((this.target as PlayerActivity).binding as ActivityPlayerBinding).imageCd
            // Endless disc rotation for the player artwork.
            val animator: ObjectAnimator = ObjectAnimator.ofFloat(imageCd, "rotation", 0.0f, 360.0f)
            // One full 0 to 360 turn every 10000 ms, which is 36 degrees per second.
            animator.setDuration(10000L)
            // -1 equals ValueAnimator.INFINITE, so the rotation repeats until something cancels
            // it.
            animator.setRepeatCount(-1)
            // RESTART jumps back to 0 after each turn. Because 0 and 360 degrees look the same,
            // the spin appears continuous.
            animator.setRepeatMode(ValueAnimator.RESTART)
            // Linear timing keeps the speed constant across each turn; the default interpolator
            // would slow near 0 and 360.
            animator.setInterpolator(LinearInterpolator())
            animator.start()
            // The started animator is returned; nothing else in this method keeps a reference to
            // it.
            result = animator
         }
         else -> {
            // Every kind not listed above, including negative values and values over 25, ends here
            // and needs a SplashActivity target.
            val activity: SplashActivity = this.target as SplashActivity
            val intent: Intent = Intent(activity, MainActivity::class.java)
            activity.startActivity(intent)
            // finish removes the splash screen from the back stack, so pressing Back on the main
            // screen does not return to it.
            activity.finish()
            result = Unit
         }
      }

      // Reached only by branches that assign result without returning early. The hand-built
      // binding kinds either return inside their checks or throw.
      return result
   }

   // Named factories that SongSortSheet and AudioActionDialog call for their bindings (view layer).
   companion object {
      /**
       * Each factory builds a fresh ViewProvider, invokes it at once and casts the result. Pairing
       * a factory with a kind that yields another binding type would throw ClassCastException.
       */
      @JvmStatic fun optionsSheet(sheet: SongSortSheet) = ViewProvider(sheet, 1)() as SheetBinding
      @JvmStatic fun selectionBarSheet(sheet: SongSortSheet) = ViewProvider(sheet, 2)() as SheetBinding
      /**
       * sortOrderSheet and songInfoSheet use the hand-built kinds 4 and 9, so they throw
       * NullPointerException if the sheet's layout lacks a required view.
       */
      @JvmStatic fun sortOrderSheet(sheet: SongSortSheet) = ViewProvider(sheet, 4)() as SortSheetBinding
      @JvmStatic fun songInfoSheet(sheet: SongSortSheet) = ViewProvider(sheet, 9)() as SongInfoBinding
      /**
       * Kind 5 inflates the same layout as kinds 10 and 11.
       */
      @JvmStatic fun fileActionDialog(dialog: AudioActionDialog) = ViewProvider(dialog, 5)() as DeleteDialogBinding
      /**
       * Uses kind 6, which requires the title view to exist but does not expose it in the binding.
       */
      @JvmStatic fun languageSelectorDialog(dialog: AudioActionDialog) = ViewProvider(dialog, 6)() as LanguageDialogBinding
      @JvmStatic fun songOptionsMenu(dialog: AudioActionDialog) = ViewProvider(dialog, 7)() as ActionBinding
      /**
       * Kinds 10 and 11 behave the same as kind 5, so these two factories and fileActionDialog
       * return the same binding type from the same inflation.
       */
      @JvmStatic fun deleteWarningDialog(dialog: AudioActionDialog) = ViewProvider(dialog, 10)() as DeleteDialogBinding
      @JvmStatic fun deleteConfirmationDialog(dialog: AudioActionDialog) = ViewProvider(dialog, 11)() as DeleteDialogBinding
      /**
       * Uses kind 19, which inflates ActionBinding exactly as kind 7 does for songOptionsMenu.
       */
      @JvmStatic fun audioInstallerDialog(dialog: AudioActionDialog) = ViewProvider(dialog, 19)() as ActionBinding
   }
}
