/*
 * Starts playback of a queue holding only this entity at index 0, then restores the row's icon and
 * redraws the list.
 */
package com.ralrelor.fdownloadmusicfree2.ui.adapter

import android.view.View
import com.valbelor.basemusic.data.model.AudioEntity
import player.AppPrefs
import app.ui.adapter.OnlineSongViewHolder
import app.ui.adapter.MixedItemAdapter

fun playResolvedSong(entity: AudioEntity, holder: OnlineSongViewHolder, adapter: MixedItemAdapter) {
    AppPrefs.play(listOf(entity), 0, true)
    holder.binding.imageDownload.visibility = View.VISIBLE
    holder.binding.progressLoading.visibility = View.GONE
    // Redraws every row, not only this holder, so other rows can update their state too.
    adapter.notifyDataSetChanged()
}
