package com.google.android.exoplayer2.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valbelor.basemusic.data.model.AudioEntity
import player.AppPrefs

/**
 * A song row's click: plays the list's songs starting with the tapped one, or, in the playing
 * queue, jumps to the tapped entry; then redraws the list.
 */
class SongClickListener(
    private val adapter: RecyclerView.Adapter<*>,
    private val songs: List<Any?>?,
    private val position: Int,
) : View.OnClickListener {
    /** The queue row at [position]. */
    constructor(position: Int, adapter: RecyclerView.Adapter<*>) : this(adapter, null, position)

    override fun onClick(v: View?) {
        if (songs == null) {
            AppPrefs.musicService?.setPosition(position)
        } else {
            AppPrefs.play(songs.filterIsInstance<AudioEntity>(), position, true)
        }
        adapter.notifyDataSetChanged()
    }
}
