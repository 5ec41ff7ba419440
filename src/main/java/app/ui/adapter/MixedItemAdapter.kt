/*
 * Feeds a RecyclerView from one list that mixes search suggestions, online songs and two kinds of
 * native ads, choosing each row's view type from the runtime class of its item. getItemViewType
 * maps an item to a type, onCreateViewHolder builds the matching holder, and onBindViewHolder
 * fills it after checking the holder's class. Ads are spliced into items by addNativeAd and appear
 * once redraw runs, while setItems replaces the whole list.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.NativeAd
import com.ralrelor.fdownloadmusicfree2.R
import suggest.SuggestItem
import com.ralrelor.fdownloadmusicfree2.ui.adapter.SongOnlineClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.c_2
import com.google.android.ads.nativetemplates.NativeUtils
import com.valbelor.basemusic.data.model.AudioEntity
import com.ralrelor.fdownloadmusicfree2.databinding.ItemSongDownloadBinding
import com.ralrelor.fdownloadmusicfree2.databinding.ItemSuggestSearchBinding
import util.AppUtils
import com.ralrelor.fdownloadmusicfree2.databinding.LayoutNativeAdBinding
import player.AppPrefs

class MixedItemAdapter(
    val onSuggestClick: ((String) -> Unit),
    val onSongClick: ((String) -> Unit),
    val onDownload: ((AudioEntity) -> Unit),
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), NativeAdList {

    /**
     * Suggestions, songs and ad objects sit side by side here, and each index is the row
     * RecyclerView shows, so any edit needs a notify call before it appears.
     */
    val items = arrayListOf<Any>()

    override val shownItems: List<Any?> get() = items

    /**
     * Puts [ad] into the first of the ad rows 2 and 13 that the list reaches and that holds no ad
     * yet, so each loaded ad shows once.
     */
    override fun addNativeAd(ad: Any) {
        for (row in listOf(2, 13)) {
            // Inserting shifts later items down, so the check at 13 sees the list after any
            // earlier insert. Example with 20 songs: the first ad lands at 2 (size 21), the next
            // finds an ad at 2 and lands at 13, and a third finds ads at both rows and is dropped;
            // with fewer than 3 items every ad is dropped.
            if (row < items.size && items[row] != "" && items[row] !is NativeAd && items[row] !is com.google.android.gms.ads.nativead.NativeAd) {
                items.add(row, ad)
                return
            }
        }
    }

    /**
     * The insert in addNativeAd sends no change notification, so this full rebind is what makes a
     * new ad visible.
     */
    override fun redraw() = notifyDataSetChanged()

    /**
     * These codes link getItemViewType to onCreateViewHolder and must stay distinct.
     */
    private val TYPE_SUGGEST = 0
    val TYPE_SONG = 1
    val TYPE_GOOGLE_AD = 2
    val TYPE_AT_AD = 3

    // Rows bound at a position above this one play the zoom-in animation
    var lastPosition = -1

    /** The load-more scroll listener's name for [lastPosition]. */
    var lastVisiblePosition by ::lastPosition

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Ad classes are tested first and SuggestItem next; anything else falls through to the song
     * type, whose bind casts it to AudioEntity.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item is NativeAd -> TYPE_AT_AD
            item is com.google.android.gms.ads.nativead.NativeAd -> TYPE_GOOGLE_AD
            item is SuggestItem -> TYPE_SUGGEST
            else -> TYPE_SONG
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OnlineSongViewHolder) {
            // holder.host is the adapter passed in onCreateViewHolder, so this reads the same
            // items list.
            val song = holder.host.items[position] as AudioEntity
            val mBinding = holder.binding
            val context: Context = mBinding.root.context
            mBinding.textTitle.text = song.title
            Glide.with(context).load(song.album)
                .placeholder(R.drawable.ic_music_place_holder)
                .error(R.drawable.ic_music_place_holder)
                .into(mBinding.imageAvatar)
            mBinding.textSub.text = "${song.artist} ⋅ ${AppUtils.formatDuration(song.duration)}"
            mBinding.root.setOnClickListener(
                SongOnlineClickListener(holder, song, holder.host, context)
            )

            // A row is marked current only when its path matches the saved current song and is
            // non-empty, so two songs with no path are not both highlighted.
            val isPlaying = song.path == AppPrefs.currentSong().path
            if (isPlaying && !song.path.isNullOrEmpty()) {
                mBinding.imageAvatar.visibility = View.GONE
                mBinding.animation.visibility = View.VISIBLE
                if (AppPrefs.isPlaying()) {
                    mBinding.animation.playAnimation()
                } else {
                    mBinding.animation.pauseAnimation()
                }
                mBinding.textTitle.setTextColor(
                    c_2.z(context, R.attr.colorPrimary)
                )
                mBinding.textSub.setTextColor(
                    c_2.z(context, R.attr.colorPrimary)
                )
                // The "**" key path matches every layer of the Lottie animation, so the whole
                // animation takes the same value given to the title colour.
                mBinding.animation.addValueCallback(
                    KeyPath("**"),
                    LottieProperty.COLOR
                ) {
                    c_2.z(context, R.attr.colorPrimary)
                }
            } else {
                // Holders are recycled, so this branch undoes the hidden avatar and colours a
                // previously current row may have left behind.
                mBinding.imageAvatar.visibility = View.VISIBLE
                mBinding.animation.visibility = View.GONE
                mBinding.textTitle.setTextColor(
                    c_2.z(context, R.attr.colorTitle)
                )
                mBinding.textSub.setTextColor(
                    c_2.z(context, R.attr.colorSubTextIcon)
                )
            }
            mBinding.imageDownload.setOnClickListener(
                SongOnlineClickListener(
                    holder,
                    song,
                    context,
                    holder.host
                )
            )
            // This method never raises lastPosition, so whether a row animates depends on setItems
            // and on writes through lastVisiblePosition.
            if (position > lastPosition) {
                val animation =
                    AnimationUtils.loadAnimation(holder.itemView.context, R.anim.anim_zoom_in)
                holder.itemView.startAnimation(animation)
            }
        }

        if (holder is SearchAdViewHolder) {
            val mBinding = holder.binding
            val googleAd = items[position] as com.google.android.gms.ads.nativead.NativeAd
            try {
                val adContainer = mBinding.root
                val context = adContainer.context
                val mNativeADView = NativeUtils.getNativeAd(
                    context,
                    googleAd,
                    false
                )
                // Clearing first keeps a recycled container from stacking a second ad view; if
                // building the view throws, the container keeps what it held before.
                mBinding.adHolder.removeAllViews()
                mBinding.adHolder.addView(mNativeADView)
            } catch (e: Exception) {
            }
        }

        if (holder is SuggestionViewHolder) {
            val suggest = items[position] as SuggestItem
            val mBinding = holder.binding
            val context: Context = mBinding.root.context
            mBinding.textSuggest.text = suggest.content
            mBinding.textSuggest.setTextColor(
                c_2.z(context, R.attr.colorTitle)
            )
            // Type 1 shows the history icon; every other type value shows the search icon.
            if (suggest.type == 1) {
                mBinding.imageLeading.setImageResource(R.drawable.ic_history)
            } else {
                mBinding.imageLeading.setImageResource(R.drawable.ic_search)
            }
            // The trailing icon and the whole row get listeners that differ only in the last
            // argument, 0 versus 1.
            mBinding.imageGetSuggest.setOnClickListener(
                InvokeClickListener(
                    holder.host,
                    suggest, 0
                )
            )
            mBinding.root.setOnClickListener(
                InvokeClickListener(
                    holder.host,
                    suggest, 1
                )
            )
        }

        if (holder is NativeAdHolder) {
            try {
                val mNativeAd = items[position] as NativeAd
                holder.bindAd(mNativeAd)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Any type not matched below gets the song layout, matching the fallthrough in
     * getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_GOOGLE_AD) {
            val view = LayoutNativeAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SearchAdViewHolder(view)
        }

        if (viewType == TYPE_AT_AD) {
            return NativeAdHolder(ATNativeAdView(parent.context))
        }

        if (viewType == TYPE_SUGGEST) {
            val view =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_suggest_search,
                    parent, false
                )
            val mBinding = ItemSuggestSearchBinding.bind(view)
            return SuggestionViewHolder(this, mBinding)
        }

        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_song_download, parent, false)
        val mBinding = ItemSongDownloadBinding.bind(view)
        return OnlineSongViewHolder(this, mBinding)
    }

    fun setItems(newItems: List<Any>) {
        // With 9999 here, positions 0 to 9999 bind without the zoom-in until lastPosition is set
        // lower.
        lastPosition = 9999
        with(items) {
            clear()
            addAll(newItems)
        }
        notifyDataSetChanged()
    }
}
