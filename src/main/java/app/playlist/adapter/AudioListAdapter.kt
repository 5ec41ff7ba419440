/*
 * Feeds a RecyclerView in one of two modes fixed at construction: a list of integers shown as
 * two-digit numbers, or a song list led by a header row and mixed with two kinds of native ads. In
 * song mode each adapter position after 0 maps to items[position - 1], so getItemCount,
 * getItemViewType and onBindViewHolder all apply the same one-row shift. getItemViewType picks a
 * code from each item's runtime class, onCreateViewHolder turns that code into a holder, and
 * onBindViewHolder dispatches on the holder's class rather than on the code.
 */
package app.playlist.adapter

import android.content.Context
import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.AudioMoreClickListener
import app.ui.adapter.AudioViewHolder
import app.ui.adapter.SongListAdViewHolder
import app.ui.adapter.NativeAdViewHolder
import app.ui.adapter.SongsHeaderViewHolder
import app.callbacks.ActionClickListener
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.LottieAnimationView
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.NativeAd
import com.ralrelor.fdownloadmusicfree2.R
import com.bumptech.glide.c_2
import com.google.android.ads.nativetemplates.NativeUtils
import com.valbelor.basemusic.data.model.AudioEntity
import player.AppPrefs
import com.ralrelor.fdownloadmusicfree2.databinding.AudioRowBinding
import com.ralrelor.fdownloadmusicfree2.databinding.LayoutAudiosItemHeaderBinding
import com.ralrelor.fdownloadmusicfree2.databinding.LayoutNativeAdBinding
import com.ralrelor.fdownloadmusicfree2.databinding.NumberPickerBinding
import java.util.ArrayList

class AudioListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds Int values in number mode and audio entries or native ad objects in song mode, so both
     * modes share one field typed as List<Any>.
     */
    @JvmField val items: List<Any>
    // 0: plain number list, 1: audio rows behind a header, mixed with ads
    val viewType: Int

    /**
     * Song mode starts with an empty ArrayList, so getItemCount reports 0 and no header is shown
     * until items holds entries.
     */
    constructor() {
        this.viewType = 1
        this.items = ArrayList()
    }

    /**
     * Number mode takes every Int from year to month inclusive; for example, (1, 12) gives 12
     * rows, while a start above the end gives an empty list.
     */
    constructor(year: Int, month: Int) {
        this.viewType = 0
        items = (year..month).toList()
    }

    override fun getItemCount(): Int {
        // In song mode the extra row is the header, so 3 items give a count of 4, but an empty
        // list yields 0 and no lone header appears.
        return if (viewType == 0) items.size else if (items.isEmpty()) 0 else items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (this.viewType == 1) {
            if (items.isEmpty()) 0 else if (position == 0) 11 else {
                val obj = items[position - 1]
                // AnyThink native ads map to 3, Google native ads to 2, audio entries to 1 and
                // anything else to 0.
                if (obj is NativeAd) 3 else if (obj is com.google.android.gms.ads.nativead.NativeAd) 2 else if (obj is AudioEntity) {
                    1
                } else 0
            }
        } else super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val list = this.items
        if (this.viewType == 0) {
            val viewHolder = holder as NumberViewHolder
            // Zero-pads to two digits, so 7 shows as 07 while 123 keeps all three digits.
            viewHolder.binding.root
                .text = String.format("%02d", *arrayOf<Any>(
                (list[position] as Number).toInt()))
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size follows the user's font scale.
            viewHolder.binding.root.setTextSize(2, 28.0f)
        } else {
            if (holder is AudioViewHolder) {
                val adapter = holder.host
                val audio: AudioEntity = adapter.items[position - 1] as AudioEntity
                val binding = holder.binding
                binding.title.setText(audio.title)
                val str = audio.artist
                binding.artist.setText(str)
                holder.binding.root.setOnClickListener(ActionClickListener(18, adapter, audio))
                val mContext: Context = holder.binding.root.context
                // A row counts as current when its entry matches the song stored in AppPrefs;
                // whether playback is running is checked separately below.
                val isPlaying = audio.matchesAudio(AppPrefs.currentSong())
                val mtvTitle: TextView = binding.title
                val musicNote = binding.imageAvatar
                val animationView: LottieAnimationView = binding.animation as LottieAnimationView
                // Both branches set visibility and colours because holders are recycled, so a row
                // that once showed the current song has to be reset when it is rebound to another
                // entry.
                if (isPlaying) {
                    musicNote.visibility = View.GONE
                    if (AppPrefs.isPlaying()) {
                        animationView.playAnimation()
                    } else {
                        animationView.pauseAnimation()
                    }
                    animationView.visibility = View.VISIBLE
                    mtvTitle.setTextColor(c_2.z(mContext, R.attr.colorPrimary))
                    binding.artist.setTextColor(c_2.z(mContext, R.attr.colorPrimary))
                    // The key path ** matches every layer of the animation, so all layers are
                    // tinted with the primary colour.
                    animationView.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER) {
                        PorterDuffColorFilter(c_2.z(mContext, R.attr.colorPrimary), PorterDuff.Mode.SRC_ATOP)
                    }
                } else {
                    musicNote.visibility = View.VISIBLE
                    animationView.visibility = View.GONE
                    mtvTitle.setTextColor(c_2.z(mContext, R.attr.colorTitle))
                    binding.artist.setTextColor(c_2.z(mContext, R.attr.colorSubTextIcon))
                }
                binding.more.setOnClickListener(AudioMoreClickListener(holder, adapter, audio, 0))
            }
            if (holder is SongListAdViewHolder) {
                val ad = list[position-1] as com.google.android.gms.ads.nativead.NativeAd
                run {
                    var binding = holder.binding
                    // If the root is not a LinearLayout, the ad is left unbound instead of
                    // crashing the list.
                    val layoutAds = try {
                        binding.root as LinearLayout
                    } catch (e: java.lang.Exception) {
                        return@run
                    }
                    val layoutBtnAds = binding.adHolder
                    try {
                        val nativeAd1: View = NativeUtils.getNativeAd(layoutAds.context, ad, false)
                        // Clears the previous ad view first; otherwise a recycled holder would
                        // stack one ad view per bind.
                        layoutBtnAds.removeAllViews()
                        layoutBtnAds.addView(nativeAd1)
                    } catch (e: java.lang.Exception) {
                        return@run
                    }
                }
            }
            if (holder is NativeAdViewHolder) {
                try {
                    // Any failure while binding the AnyThink ad is swallowed, and the row stays as
                    // it was.
                    holder.bindAd(list[position - 1] as NativeAd)
                } catch (e2: java.lang.Exception) {
                    return
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // Number mode ignores the requested view type and always inflates the number picker row.
        if (this.viewType == 0) {
            return NumberViewHolder(NumberPickerBinding.inflate(LayoutInflater.from(context), parent, false))
        }
        if (viewType == 11) {
            val binding = LayoutAudiosItemHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
            return SongsHeaderViewHolder(this, binding)
        } else if (viewType == 2) {
            val binding = LayoutNativeAdBinding.inflate(LayoutInflater.from(context), parent, false)
            return SongListAdViewHolder(binding)
        } else {
            // Type 3 builds its ad container in code, while types 1 and 0 fall through to an
            // inflated audio row.
            if (viewType == 3) {
                val atNativeAdView = ATNativeAdView(parent.context)
                return NativeAdViewHolder(atNativeAdView)
            }
            val binding = AudioRowBinding.inflate(LayoutInflater.from(context), parent, false)
            return AudioViewHolder(this, binding)
        }
    }
}
