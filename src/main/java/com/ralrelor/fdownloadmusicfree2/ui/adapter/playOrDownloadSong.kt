/*
 * Completes a mode-1 tap whose path is already resolved. If the path is already in
 * DownloadManagerService.downloadingUrls, it shows a please-wait toast. Otherwise it passes the
 * entity to the adapter's onDownload and sends a user event that includes the title.
 */
package com.ralrelor.fdownloadmusicfree2.ui.adapter

import android.content.Context
import android.view.View
import com.ralrelor.fdownloadmusicfree2.R
import com.applogevent.logeventlib.EventSender
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.us.shandian.giga.service.DownloadManagerService
import com.valbelor.basemusic.utils.MusicHelper
import ads.RemoteConfig
import app.ui.adapter.OnlineSongViewHolder
import app.ui.adapter.MixedItemAdapter

fun playOrDownloadSong(entity: AudioEntity, context: Context, adapter: MixedItemAdapter, holder: OnlineSongViewHolder) {
    // The download list is looked up by path, so the same URL under another entity also counts as
    // downloading.
    if (DownloadManagerService.downloadingUrls .contains(entity.path)) {
        MusicHelper.showToast(context, context.getString(R.string.the_song_is_downloading_please_wait))
    } else {
        adapter.onDownload(entity)
        EventSender.sendUserEvent(entity.id, RemoteConfig.configSource, entity.title)
    }
    // This runs on both branches, so the spinner set in onClick is always cleared.
    holder.binding.imageDownload.visibility = View.VISIBLE
    holder.binding.progressLoading.visibility = View.GONE
}
