/*
 * Routes RecyclerView scroll callbacks to one of several screens, with kind choosing the branch
 * and target holding the object that branch casts and updates. Kinds 1 to 4 and the fallback copy
 * the last visible position into an adapter's lastVisiblePosition. Kinds 0, 2 and 4 show the
 * scroll-to-top image only while position 0 is off screen. Kind 0 also gates ads: any state change
 * sets the fragment's adsBlocked, only the idle state clears it and calls insertAds, and
 * onScrolled asks for more ads ahead of the viewport. Kind 6 recomputes two axis flags, positions
 * and sizes on the target from the scroll offsets.
 */
package app.callbacks

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.q_2
import app.ui.adapter.AlbumArtistPlaylistAdapter
import com.ralrelor.fdownloadmusicfree2.ui.PlayingQueueActivity
import com.ralrelor.fdownloadmusicfree2.ui.library.ListFragment
import com.ralrelor.fdownloadmusicfree2.ui.library.album.AlbumActivity
import com.ralrelor.fdownloadmusicfree2.ui.library.album.AlbumFragment
import com.ralrelor.fdownloadmusicfree2.ui.library.artist.ArtistActivity
import com.ralrelor.fdownloadmusicfree2.ui.library.playlist.PlaylistFragment
import com.cheonjaeung.powerwheelpicker.android.WheelPicker
import com.ralrelor.fdownloadmusicfree2.databinding.FragmentListBinding
import com.ralrelor.fdownloadmusicfree2.databinding.FragmentPlaylistBinding as PlaylistFragmentBinding
import picker.ListenerCasts

/**
 * target is nullable and mutable, and each branch casts it to the type its kind expects, so
 * pairing a kind with the wrong target fails on the first scroll event rather than at
 * construction.
 */
class ScrollListener(var target: Any?, val kind: Int) : RecyclerView.OnScrollListener() {
    /**
     * The no-argument form builds a kind 5 listener with no target; its branches return at once
     * because the safe-call chain yields null.
     */
    constructor() : this(null, 5)

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (this.kind) {
            0 -> {
                val frag = target as ListFragment
                frag.adsBlocked = true  // ← blokir saat scrolling
                // adsBlocked was just set for every state, idle included, so dragging and settling
                // leave it set; insertAds runs only after the flag is cleared, so it sees ads
                // unblocked.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Scroll sudah berhenti, buka blokir
                    frag.adsBlocked = false
                    frag.insertAds()
                }
            }
            // Kinds 1, 2 and 4 ignore state changes, and so do 3, 6 and any unlisted kind, since
            // this when has no else branch.
            1, 2, 4 -> { }
            5 -> {
                val it = (target as WheelPicker?)?.onScrollListeners?.iterator() ?: return
                if (it.hasNext()) {
                    ListenerCasts.castListener(it.next())
                    throw NullPointerException()
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (this.kind) {
            0 -> {
                // The cast allows null but the next line asserts it, so a list without a
                // LinearLayoutManager throws NullPointerException here.
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val firstVisible = linearLayoutManager!!.findFirstVisibleItemPosition()
                val lastVisible = linearLayoutManager.findLastVisibleItemPosition()

                val frag = target as ListFragment
                val binding = (frag.binding as FragmentListBinding?)!!
                // firstVisible is -1 for an empty list and 0 while the first item is even partly
                // shown, so the image appears only once item 0 has fully left the screen.
                val imageScrollToTop = binding.imageScrollToTop

                // Tampilkan tombol scroll to top
                imageScrollToTop.visibility = if (firstVisible > 0) View.VISIBLE else View.GONE

                // Number of ads the fragment already holds; it drives both the trigger threshold
                // and the cap below.
                val currentInserted = frag.nativeAds.size

                // prefetch +30 item ke bawah dari yang terlihat
                val prefetchLimit = lastVisible + 30
                // Fires when the lookahead reaches 10 × inserted + 3, fewer ads are held than
                // countAdSlots gives for totalCount, and no load is running. Example: with 3 ads
                // held the threshold is 33, so lastVisible 3 gives 33 and triggers; with 0 ads it
                // triggers at once since 30 ≥ 3.
                if (prefetchLimit >= 10 * currentInserted + 3
                    && currentInserted < ListFragment.countAdSlots(frag, frag.totalCount)
                    && !frag.adLoading
                ) {
                    frag.preloadAds(3) // preload 3 ads sekaligus
                }
            }

            // Kinds 1, 3 and the fallback only record the last visible position on the target's
            // adapter; they differ in the target type and, for kind 3, a non-null assertion on the
            // adapter.
            1 -> {
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val lastVisible = linearLayoutManager!!.findLastVisibleItemPosition()
                (target as AlbumActivity).adapter.lastVisiblePosition = lastVisible
            }

            // GridLayoutManager extends LinearLayoutManager, so the first and last visible
            // positions follow the same rules as the linear kinds.
            2 -> {
                val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager?
                val firstVisible = gridLayoutManager!!.findFirstVisibleItemPosition()
                val lastVisible = gridLayoutManager.findLastVisibleItemPosition()
                val frag = target as AlbumFragment
                frag.albumAdapter!!.lastVisiblePosition = lastVisible
                val imageScrollToTop = (frag.binding as FragmentListBinding?)!!.imageScrollToTop
                imageScrollToTop.visibility = if (firstVisible > 0) View.VISIBLE else View.GONE
            }

            3 -> {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val lastVisible = layoutManager!!.findLastVisibleItemPosition()
                (target as ArtistActivity).adapter!!.lastVisiblePosition = lastVisible
            }

            // Here the adapter comes from the RecyclerView itself, not from the target, and must
            // be an AlbumArtistPlaylistAdapter; only the binding comes from the PlaylistFragment.
            4 -> {
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val firstVisible = linearLayoutManager!!.findFirstVisibleItemPosition()
                val lastVisible = linearLayoutManager.findLastVisibleItemPosition()
                (recyclerView.adapter as AlbumArtistPlaylistAdapter?)!!.lastVisiblePosition = lastVisible
                val binding = (target as PlaylistFragment).binding as PlaylistFragmentBinding
                val scrollToTop = binding.imageScrollToTop
                scrollToTop.visibility = if (firstVisible > 0) View.VISIBLE else View.GONE
            }

            5 -> {
                // Same early return as in onScrollStateChanged when the target or its listener
                // list is null; an empty list passes through with no effect.
                val it = (target as WheelPicker?)?.onScrollListeners?.iterator() ?: return
                if (it.hasNext()) {
                    ListenerCasts.castListener(it.next())
                    throw NullPointerException()
                }
            }

            6 -> {
                // Offsets come from the RecyclerView passed in, while ranges come from the
                // target's s; the extents are read from its fields r and q rather than measured.
                val dx2 = recyclerView.computeHorizontalScrollOffset()
                val dy2 = recyclerView.computeVerticalScrollOffset()
                val fastScroller = target as q_2
                val rangeY = fastScroller.s.computeVerticalScrollRange()
                val extentY = fastScroller.r
                // An axis is flagged when its range exceeds its extent and the extent is at least
                // the target's a; the two results are stored in t and u.
                val scrollbarFadingEnabled =
                    ((rangeY - extentY) > 0) && (extentY >= fastScroller.a)
                fastScroller.t = scrollbarFadingEnabled

                val rangeX = fastScroller.s.computeHorizontalScrollRange()
                val extentX = fastScroller.q
                val scrollbarFadingEnabledX =
                    ((rangeX - extentX) > 0) && (extentX >= fastScroller.a)
                fastScroller.u = scrollbarFadingEnabledX

                // With neither axis flagged, i(0) is called only if v is non-zero; with v already
                // 0 nothing changes.
                if (!scrollbarFadingEnabled && !scrollbarFadingEnabledX) {
                    if (fastScroller.v != 0) {
                        fastScroller.i(0)
                        return
                    }
                } else {
                    if (scrollbarFadingEnabled) {
                        // The position scales the offset plus half the extent by extent/range:
                        // extent 1000, range 4000, offset 600 gives (600 + 500) × 1000 / 4000 =
                        // 275. The size is extent² / range capped at extent, here 1,000,000 / 4000
                        // = 250.
                        fastScroller.l = ((dy2 + (extentY.toFloat() / 2.0f)) * extentY.toFloat() / rangeY.toFloat()).toInt()
                        fastScroller.k = Math.min(extentY, (extentY * extentY) / rangeY)
                    }
                    // Reads the stored flag u, which holds the horizontal result assigned just
                    // above.
                    if (fastScroller.u) {
                        fastScroller.o = ((dx2 + (extentX.toFloat() / 2.0f)) * extentX.toFloat() / rangeX.toFloat()).toInt()
                        fastScroller.n = Math.min(extentX, (extentX * extentX) / rangeX)
                    }
                    val i = fastScroller.v
                    // i(1) runs only when v is 0 or 1; any other v is left as it is.
                    if (i == 0 || i == 1) {
                        fastScroller.i(1)
                        return
                    }
                }
            }

            else -> {
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val lastVisible = linearLayoutManager!!.findLastVisibleItemPosition()
                (target as PlayingQueueActivity).adapter.lastVisiblePosition = lastVisible
            }
        }
    }
}
