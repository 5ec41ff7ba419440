/*
 * Takes download requests through startDownload and onStartCommand, which lets a URL through only
 * if it is not already in the static downloadingUrls set, then streams the body to a file on a
 * pooled thread while updating a notification. download hands every outcome to finish, which posts
 * to the main thread to free the URL, report the result and stop the service once no URL is in
 * flight. The set is the only state shared between requests and threads.
 */
package com.valbelor.basemusic.us.shandian.giga.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.valbelor.basemusic.R$drawable;
import com.valbelor.basemusic.R$string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.AppUtils;

/**
 * Downloads songs into the download folder ({@link AppUtils#getDownloadDir()}), each on its own
 * thread, with its progress in a notification. A finished file is added to the media store and
 * {@link #ACTION_FINISH_DOWNLOAD} is broadcast, so that the lists reload; a failed one is reported
 * and its file removed.
 */
public class DownloadManagerService extends Service {
    /**
     * Sent with no extras, and only after a successful download.
     */
    public static final String ACTION_FINISH_DOWNLOAD = "ACTION_FINISH_DOWNLOAD";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_FOLDER = "folder";
    public static final String EXTRA_LYRICS = "lyrics";
    private static final String CHANNEL_ID = "download";

    /** The URLs being downloaded now. */
    public static final Set<String> downloadingUrls = ConcurrentHashMap.newKeySet();

    /**
     * Starts downloading url as a song named title into the download folder, or into its
     * sub-folder folder when one is given. id tells this download's notification apart. lyrics
     * travels as an extra; nothing in the app shows lyrics, so the service keeps none.
     */
    public static void startDownload(Context context, String url, String title, String id,
                                     String folder, String lyrics) {
        context.startService(new Intent(context, DownloadManagerService.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_FOLDER, folder)
                .putExtra(EXTRA_LYRICS, lyrics));
    }

    /**
     * A cached pool gives each accepted request its own thread, so any number of downloads can run
     * at once.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Lets finish move its work from the download threads to the main thread, where the toasts and
     * stopSelf run.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        // A null binder means the service can only be started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent.getStringExtra(EXTRA_URL);
        // add returns false when the URL is already present. A second request for a running URL
        // only shows a toast, and the URL stays in the set until finish removes it.
        if (!downloadingUrls.add(url)) {
            toast(getString(com.ralrelor.fdownloadmusicfree2.R.string.the_song_is_downloading_please_wait));
            return START_NOT_STICKY;
        }
        String title = intent.getStringExtra(EXTRA_TITLE);
        String id = intent.getStringExtra(EXTRA_ID);
        String folder = intent.getStringExtra(EXTRA_FOLDER);
        // Network reads must run off the main thread, so the whole transfer goes to the executor.
        executor.execute(() -> download(url, title, id, folder));
        return START_NOT_STICKY;
    }

    private void download(String url, String title, String id, String folder) {
        int notificationId = id.hashCode();
        File file = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Integer division keeps only the status class. 200 or 206 gives 2, while 404 gives 4
            // and throws into the catch below.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // This is -1 when the server sends no length, which turns off the percent and length
            // checks below.
            long total = connection.getContentLengthLong();
            File dir = folder == null || folder.isEmpty()
                    ? AppUtils.getDownloadDir() : new File(AppUtils.getDownloadDir(), folder);
            dir.mkdirs();
            // file is set before any byte is written, so the catch can delete a partial file.
            file = newFile(dir, title, extension(url, connection.getContentType()));
            long done = 0;
            // Starting at -2 means the first percent, even -1 for an unknown length, differs from
            // it and shows the first notification.
            int shown = -2;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // With 3,276,800 of 6,553,600 bytes this gives 50. A notification is posted
                    // only when the whole percent changes, so there are at most about 101 updates.
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (percent != shown) {
                        shown = percent;
                        notifyProgress(notificationId, title, percent);
                    }
                }
            }
            // A connection that closes early ends the stream as if it were whole.
            if (total > 0 && done != total) {
                // Throwing here reaches the catch, which deletes the short file and reports a
                // failure.
                throw new IOException("got " + done + " of " + total + " bytes");
            }
            // In the insert path the row exists before finish broadcasts. The scanner fallback
            // runs asynchronously.
            addToMediaStore(file, title);
            finish(url, notificationId, title, true);
        } catch (Exception e) {
            if (file != null) {
                file.delete();
            }
            finish(url, notificationId, title, false);
        } finally {
            // Runs on success and failure alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void addToMediaStore(File file, String title) throws IOException {
        // The retriever is released in the finally block even if setDataSource throws. A missing
        // duration is stored as 0.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        ContentValues values = new ContentValues();
        try {
            retriever.setDataSource(file.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            values.put(MediaStore.Audio.Media.ARTIST,
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
            values.put(MediaStore.Audio.Media.ALBUM,
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM));
            values.put(MediaStore.Audio.Media.DURATION, duration == null ? 0 : Long.parseLong(duration));
        } finally {
            retriever.release();
        }
        values.put(MediaStore.Audio.Media.DATA, file.getPath());
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.SIZE, file.length());
        // DATE_ADDED is kept in seconds, hence the division.
        values.put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        // The Downloaded tab lists music rows only.
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        try {
            getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        } catch (IllegalArgumentException e) {
            // The platform's media store, from Android 10 up, takes no paths from apps ("Mutation
            // of _data is not allowed"): its scanner adds the file instead.
            MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, null, null);
        }
    }

    /** A file in dir named after the title, numbered when that name is taken. */
    private static File newFile(File dir, String title, String extension) {
        // Characters that file systems reject become underscores. For example, "AC/DC: Live?"
        // becomes "AC_DC_ Live_".
        String name = title.replaceAll("[\\\\/:*?\"<>|]", "_").trim();
        File file = new File(dir, name + "." + extension);
        // If "Song.mp3" exists, this tries "Song (1).mp3", then "Song (2).mp3", and so on until a
        // name is free.
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, name + " (" + i + ")." + extension);
        }
        return file;
    }

    /** The URL's file extension, else the one of its content type, else mp3. */
    private static String extension(String url, String contentType) {
        // A URL such as ".../a.m4a?x=1" gives "m4a". Otherwise "audio/mpeg; charset=x" is cut at
        // ';' to "audio/mpeg" and mapped to its extension.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension == null || extension.isEmpty()) {
            extension = contentType == null ? null
                    : MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType.split(";")[0].trim());
        }
        return extension == null || extension.isEmpty() ? "mp3" : extension;
    }

    private void notifyProgress(int notificationId, String title, int percent) {
        // A percent of -1 draws an indeterminate bar. Ongoing stops the user from swiping the
        // notification away, and alert-once keeps the frequent updates silent.
        notificationManager().notify(notificationId, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R$drawable.ic_music_pl)
                .setContentTitle(title)
                .setContentText(getString(R$string.downloading))
                .setProgress(100, Math.max(percent, 0), percent < 0)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build());
    }

    /** On the main thread: the URL is free again, the user is told, and the lists reload. */
    private void finish(String url, int notificationId, String title, boolean done) {
        // onStartCommand also runs on the main thread, so no new request can add a URL between the
        // remove and the stopSelf check.
        mainHandler.post(() -> {
            downloadingUrls.remove(url);
            if (done) {
                // Reusing notificationId replaces the ongoing progress notification with a
                // dismissible one.
                notificationManager().notify(notificationId, new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R$drawable.ic_music_pl)
                        .setContentTitle(title)
                        .setContentText(getString(R$string.download_successfully))
                        .build());
                toast(getString(R$string.download_successfully));
                sendBroadcast(new Intent(ACTION_FINISH_DOWNLOAD));
            } else {
                // On failure the progress notification is removed instead of replaced.
                notificationManager().cancel(notificationId);
                toast(getString(R$string.error));
            }
            if (downloadingUrls.isEmpty()) {
                // This runs only when the last in-flight URL has finished.
                stopSelf();
            }
        });
    }

    private NotificationManager notificationManager() {
        // From API 26 on, a notification needs a channel. Creating one that exists does not change
        // its importance, so calling this on every notify is harmless.
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R$string.downloading), NotificationManager.IMPORTANCE_LOW));
        }
        return manager;
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroy() {
        // shutdown takes no new tasks but lets running downloads go on, and their finish posts
        // still reach the main thread.
        executor.shutdown();
        super.onDestroy();
    }
}
