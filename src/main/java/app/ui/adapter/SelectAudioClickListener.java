/*
 * Header-button listener for the AudioListAdapter from app.playlist.adapter, whose items may
 * include objects other than AudioEntity. Both modes filter the items down to AudioEntity
 * instances and keep their order. Mode 0 then plays them from index 0, any other mode shuffles
 * them, and both paths rebind every row afterwards.
 */
package app.ui.adapter;

import android.view.View;

import com.valbelor.basemusic.data.model.AudioEntity;

import java.util.ArrayList;

import app.playlist.adapter.AudioListAdapter;
import player.AppPrefs;

public final class SelectAudioClickListener implements View.OnClickListener {
    public final int mode;
    public final AudioListAdapter host;

    public SelectAudioClickListener(AudioListAdapter audioListAdapter, int mode) {
        this.mode = mode;
        this.host = audioListAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AudioListAdapter audioListAdapter = this.host;
                Object items = audioListAdapter.items;
                // Only audio entries of the mixed list are queued.
                ArrayList songs = new ArrayList();
                // The items field is cast to ArrayList here, so any other List type throws
                // ClassCastException. When no AudioEntity is present, an empty list is still
                // passed on to AppPrefs.
                for (Object item : (ArrayList) items) {
                    if (item instanceof AudioEntity) {
                        songs.add(item);
                    }
                }
                // Index 0 refers to the filtered list: for items [X, songA, songB], where X is not
                // an AudioEntity, playback begins at songA.
                AppPrefs.play(new ArrayList(songs), 0, true);
                audioListAdapter.notifyDataSetChanged();
                return;
            default:
                AudioListAdapter audioListAdapter2 = this.host;
                Object items2 = audioListAdapter2.items;
                ArrayList songs2 = new ArrayList();
                for (Object item2 : (ArrayList) items2) {
                    if (item2 instanceof AudioEntity) {
                        songs2.add(item2);
                    }
                }
                AppPrefs.shuffle(new ArrayList(songs2));
                audioListAdapter2.notifyDataSetChanged();
                return;
        }
    }
}
