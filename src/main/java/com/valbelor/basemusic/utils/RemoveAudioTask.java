/*
 * Removes every entry with one audio id, in the background, from the audio cache, the recently
 * played cache, each saved playlist and the running MusicService's queue, then calls
 * AppPrefs.refresh. A cache or playlist is written back only when something was removed from it,
 * and the hit counter is reset before the next source is checked. Each list is walked from its
 * last index down to 0.
 */
package com.valbelor.basemusic.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.valbelor.basemusic.data.model.AudioEntity;
import com.valbelor.basemusic.data.model.MediaObject;
import com.valbelor.basemusic.data.model.Playlist;
import com.valbelor.basemusic.service.MusicService;

import cache.CacheStore;
import player.AppPrefs;

import java.util.ArrayList;

public final class RemoveAudioTask extends AsyncTask<Void, Void, Void> {
    public final Context context;
    public final String audioId;

    public RemoveAudioTask(Context context, String audioId) {
        this.context = context;
        this.audioId = audioId;
    }

    @Override
    public Void doInBackground(Void... params) {
        int audioHitCount = 0;
        // A null or empty cache is skipped, and each entry is cast to AudioEntity before its id is
        // compared.
        ArrayList audioCache = (ArrayList) CacheStore.get(context, "KEY_AUDIO_CACHE");
        if (audioCache != null && !audioCache.isEmpty()) {
            for (int i = audioCache.size() - 1; i >= 0; i--) {
                MediaObject object = (AudioEntity) audioCache.get(i);
                if (object.getId().equals(audioId)) {
                    audioCache.remove(object);
                    audioHitCount++;
                }
            }
        }
        // Writing back only on a hit avoids storing an unchanged list.
        if (audioHitCount > 0) {
            CacheStore.put(context, "KEY_AUDIO_CACHE", audioCache);
        }
        audioHitCount = 0;

        ArrayList recentlyCache = (ArrayList) CacheStore.get(context, "KEY_RECENTLY_CACHE");
        if (recentlyCache != null && !recentlyCache.isEmpty()) {
            for (int i = recentlyCache.size() - 1; i >= 0; i--) {
                MediaObject object = (AudioEntity) recentlyCache.get(i);
                if (object.getId().equals(audioId)) {
                    recentlyCache.remove(object);
                    audioHitCount++;
                }
            }
        }
        if (audioHitCount > 0) {
            CacheStore.put(context, "KEY_RECENTLY_CACHE", recentlyCache);
        }
        audioHitCount = 0;

        // Each playlist is checked on its own, and its songs list is read without a null check.
        ArrayList playlists = PlaylistDbHelper.getInstance(context).getAllPlaylists();
        for (int i = 0; i < playlists.size(); i++) {
            Playlist playlist = (Playlist) playlists.get(i);
            int size = playlist.songs.size();
            for (int j = size-1; j >= 0; j--) {
                AudioEntity song = (AudioEntity) playlist.songs.get(j);
                if (song.getId().equals(audioId)) {
                    playlist.songs.remove(song);
                    audioHitCount++;
                }
            }
            // The counter is reset per playlist, so only playlists that actually lost a track are
            // updated in the database.
            if (audioHitCount > 0) {
                PlaylistDbHelper.getInstance(context).updatePlaylist(playlist, context);
                audioHitCount = 0;
            }
        }

        ArrayList queue = AppPrefs.getPlayingQueue();
        if(queue != null && !queue.isEmpty()){
            for (int i = queue.size() - 1; i >= 0; i--) {
                MediaObject song = (AudioEntity) queue.get(i);
                if (song.getId().equals(audioId))
                {
                    // Acts only when the service exists and i still falls inside the queue that
                    // getPlayingQueue returns now.
                    if (AppPrefs.musicService != null && i >= 0 && i < AppPrefs.getPlayingQueue().size()) {
                        MusicService musicService = AppPrefs.musicService;
                        // With shuffleMode 0 both queues lose the same index; otherwise the track
                        // taken from playingQueue at i is removed by value from
                        // originalPlayingQueue, whose order may differ.
                        if (musicService.shuffleMode == 0) {
                            musicService.playingQueue.remove(i);
                            musicService.originalPlayingQueue.remove(i);
                        } else {
                            musicService.originalPlayingQueue.remove(musicService.playingQueue.remove(i));
                        }
                        int position = 0;
                        try {
                            position = musicService.position;
                        } catch (Exception e) {
                            // keep position at 0
                        }
                        // shift the current position to account for the removed track
                        if (i < position) {
                            // Example: removing index 2 while position is 5 moves position to 4.
                            // When index 5 is removed at position 5 and the queue still has more
                            // than 5 items, position stays 5, which now holds the next track; when
                            // the removed track was last, position drops to 4.
                            musicService.position = position - 1;
                        } else if (i == position) {
                            if (musicService.playingQueue.size() > i) {
                                musicService.setPosition(musicService.position);
                            } else {
                                musicService.setPosition(musicService.position - 1);
                            }
                        }
                        // The queuechanged action goes through both the send and the handle path
                        // of the service after each removal.
                        musicService.sendChangeInternal("com.muiscdownloadv3.queuechanged");
                        musicService.handleChangeInternal("com.muiscdownloadv3.queuechanged");
                    }
                }
            }
        }
        // Runs once after every source has been processed, even when nothing matched.
        AppPrefs.refresh();
        return null;
    }
}
