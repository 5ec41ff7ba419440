/*
 * Feeds a RecyclerView with a mixed list of songs and two native ad types, preceded by one header
 * row that shows the song count. allItems holds everything last set, while displayItems is what is
 * shown: either allItems itself or a list produced by AudioListFilter. Adapter position 0 is the
 * header, and each position p above 0 maps to displayItems[p - 1]. setItems refills allItems; with
 * a non-empty keyword it hands the keyword to AudioListFilter, and otherwise it shows allItems
 * directly and redraws.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionClickListener
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.ralrelor.fdownloadmusicfree2.databinding.LayoutNativeAdBinding
import com.ralrelor.fdownloadmusicfree2.databinding.LayoutSongCountBinding
import filters.AudioListFilter
import com.airbnb.lottie.LottieAnimationView
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.NativeAd
import com.ralrelor.fdownloadmusicfree2.R
import com.google.android.ads.nativetemplates.NativeUtils
import com.valbelor.basemusic.data.model.AudioEntity
import strings.StringUtils
import player.AppPrefs
import com.ralrelor.fdownloadmusicfree2.databinding.AudioRowBinding

class AudioListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * A val that is only cleared and refilled, so setItems can test displayItems === allItems to
     * see whether the unfiltered list is on screen.
     */
    val allItems = ArrayList<Any>()
    var displayItems: List<Any> = allItems

    fun setAllItems(items: List<Any>) {
        // An empty keyword makes setItems show all items unfiltered.
        setItems(items, "")
    }

    /** Redraws every row, e.g. when the playing song changes. */
    fun refresh() = notifyDataSetChanged()

    companion object {
        // A static entry point for Java callers that forwards to the instance method.
        @JvmStatic
        fun setAllItems(adapter: AudioListAdapter, items: List<Any>) = adapter.setAllItems(items)
    }

    /**
     * One extra row for the header; an empty display list shows no rows at all, not even the
     * header. Example: 3 songs and 1 ad give 5 rows.
     */
    override fun getItemCount(): Int =
        if (displayItems.isNotEmpty()) {
            displayItems.size + 1
        } else 0


    /**
     * Gives 11 for the header, 1 for a song, 3 for an ATNativeAdView ad, 2 for a template ad, and
     * 0 for an empty list or any other item.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            displayItems.isEmpty() -> 0
            position == 0 -> 11
            else -> {
                val item = displayItems[position - 1]
                when (item) {
                    is AudioEntity -> 1
                    is NativeAd -> 3 // Khusus ATNativeAdView
                    is com.google.android.gms.ads.nativead.NativeAd -> 2 // Khusus Template AdMob
                    else -> 0
                }
            }
        }
    }

    /**
     * Types 0 and 1 both fall to the else branch and get a song row, which onBindViewHolder fills
     * from AudioEntity.EMPTY when the item is not an AudioEntity.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            11 -> {
                val binding =
                    LayoutSongCountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return SongsSummaryViewHolder(this, binding)
            }

            2 -> { // Template AdMob
                val binding = LayoutNativeAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return FooterViewHolder(binding)
            }

            3 -> { // ATNativeAdView
                val adView = ATNativeAdView(parent.context) // Hanya untuk ATNativeAdView
                return NativeAdBannerViewHolder(adView)
            }

            else -> {
                val binding = AudioRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return RowViewHolder(this, binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RowViewHolder) {

            // The offset of 1 skips the header; a non-AudioEntity item binds as AudioEntity.EMPTY
            // instead of failing the cast.
            val item = holder.host.displayItems[position - 1] as? AudioEntity ?: AudioEntity.EMPTY
            with(holder.binding) {
                (title as TextView).text = item.title
                artist.text = item.artist

                val clickListener = ActionClickListener(20, holder.host, item)

                holder.binding.root.setOnClickListener(clickListener)

                val context = holder.binding.root.context
                // The row counts as selected when its entity matches AppPrefs.currentSong(); the
                // equalizer animation plays only while AppPrefs.isPlaying() and is paused
                // otherwise.
                val isSelected = item.matchesAudio(AppPrefs.currentSong())
                val animationView = animation as LottieAnimationView

                if (isSelected) {
                    imageAvatar.visibility = View.GONE
                    animationView.visibility = View.VISIBLE
                    if (AppPrefs.isPlaying()) {
                        animationView.playAnimation()
                    } else {
                        animationView.pauseAnimation()
                    }

                    // Mengatur warna teks
                    (title as TextView).setTextColor(com.bumptech.glide.c_2.z(context, R.attr.colorPrimary))
                    artist.setTextColor(com.bumptech.glide.c_2.z(context, R.attr.colorPrimary))
                    // The "**" key path matches every animation layer, so the whole animation is
                    // tinted with colorPrimary.
                    animationView.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER) {
                        PorterDuffColorFilter(com.bumptech.glide.c_2.z(context, R.attr.colorPrimary), PorterDuff.Mode.SRC_ATOP)
                    }

                } else {
                    // Recycled holders may still carry the selected styling, so the avatar and the
                    // normal colors are set again here.
                    imageAvatar.visibility = View.VISIBLE
                    animationView.visibility = View.GONE
                    // Mengatur warna teks
                    (title as TextView).setTextColor(com.bumptech.glide.c_2.z(context, R.attr.colorTitle))
                    artist.setTextColor(com.bumptech.glide.c_2.z(context, R.attr.colorSubTextIcon))
                }

                val clickListener2 = AudioMoreClickListener(holder, holder.host, item, 1)
                (more as ImageView).setOnClickListener(clickListener2)
            }
        }
        if (holder is SongsSummaryViewHolder) {
            val adapter: AudioListAdapter = holder.adapter
            // Only AudioEntity items are counted, so ads never raise the header count; the plural
            // resource picks its form from that count, e.g. 1 gives the singular.
            val itemCountMusic = adapter.displayItems.count { it is AudioEntity }
            val binding = holder.binding
            val textView = binding.textSong
            val context = textView.context

            val label = context.resources.getQuantityString(
                R.plurals.song_count,
                itemCountMusic,
                itemCountMusic
            )
            textView.text = label

        }

        if (holder is FooterViewHolder) {
            val item = displayItems[position - 1] as com.google.android.gms.ads.nativead.NativeAd
            with(holder.binding) {
                try {
                    val host = root
                    val parent = adHolder
                    val adView =
                        NativeUtils.getNativeAd(host.context, item, false)
                    // A recycled holder still contains the previous ad's view, so it is removed
                    // first; if getNativeAd throws, this line is not reached and the old contents
                    // stay.
                    parent.removeAllViews()
                    parent.addView(adView)
                } catch (e: Exception) {
                }
            }
        }

        if (holder is NativeAdBannerViewHolder) {
            // Any failure to cast or bind the ad is ignored and leaves the slot as it was.
            try {
                val item = displayItems[position - 1] as NativeAd
                holder.bindAd(item)
            } catch (e: Exception) {
            }
        }

    }

    override fun getFilter(): Filter {
        // Each call returns a new filter bound to this adapter.
        return AudioListFilter(this)
    }

    fun setItems(newItems: List<Any>, keyword: String) {
        // The list is refilled in place. A shown allItems is first swapped for a copy, so the rows
        // keep their contents until the change is announced below or by the filter.
        if (displayItems === allItems) displayItems = ArrayList(allItems)
        allItems.clear()
        allItems.addAll(newItems)
        if (!StringUtils.isEmpty(keyword)) {
            AudioListFilter(this).filter(keyword)
        } else {
            // With no keyword, the refilled list itself is shown, and every row, including the
            // header count, is redrawn.
            displayItems = allItems
            notifyDataSetChanged()
        }
    }
}
