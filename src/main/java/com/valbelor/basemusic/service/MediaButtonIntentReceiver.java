/*
 * Turns media-button broadcasts into playback commands. onReceive passes each intent to
 * handleMediaKey. When the key was handled and the broadcast is ordered, it aborts the broadcast
 * so lower-priority receivers skip it. Play/pause and headset-hook presses are grouped through
 * static click state and a main-looper handler, which gets the click count after a delay. Other
 * mapped keys start MusicService directly with an action string.
 */
package com.valbelor.basemusic.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;

import headset.MainHandler;

public class MediaButtonIntentReceiver extends BroadcastReceiver {


    @Override
    public final void onReceive(final android.content.Context context, final android.content.Intent intent) {
        if (handleMediaKey(context, intent) && isOrderedBroadcast()) {
            abortBroadcast();
        }
    }

    /**
     * Created on the first play/pause press and then reused. It is not reference-counted, so a
     * single release frees it however often it was acquired.
     */
    public static PowerManager.WakeLock wakeLock;

    /**
     * Messages with what 0x2 carry the click count in arg1 and the Context in obj.
     */
    public static final MainHandler handler = new MainHandler(Looper.getMainLooper());

    /**
     * Time of the last counted play/pause click, compared with the next one to either start or
     * extend a sequence.
     */
    public static long lastClickTime = 0;

    /**
     * Counts clicks in the current sequence. It goes back to 0 after a gap of 400 ms or more, or
     * right after a third click.
     */
    public static int clickCount = 0;

    public static boolean handleMediaKey(Context context, Intent intent) {

        String action;
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event == null) {
                return false;
            }
            int keycode = event.getKeyCode();
            int keyAction = event.getAction();
            // An event time of 0 falls back to the current wall-clock time.
            long eventtime = event.getEventTime() != 0 ? event.getEventTime() : System.currentTimeMillis();
            switch (keycode) {
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    action = "com.muiscdownloadv3.togglepause";
                    break;
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    action = "com.muiscdownloadv3.stop";
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    action = "com.muiscdownloadv3.skip";
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    action = "com.muiscdownloadv3.rewind";
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    action = "com.muiscdownloadv3.play";
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    action = "com.muiscdownloadv3.pause";
                    break;
                default:
                    action = null;
                    break;
            }
            // Only the first key-down of a press is acted on. Key-up, auto-repeat and
            // unmapped keys return false.
            if (action != null && keyAction == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                if (keycode == KeyEvent.KEYCODE_HEADSETHOOK || keycode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                    // Clicks less than 400 ms apart are counted together; the handler acts on the final count
                    if (eventtime - lastClickTime >= 400) {
                        clickCount = 0;
                    }
                    clickCount++;
                    long delay = 0;
                    // Removing the pending message means only the latest click of a sequence is
                    // delivered. Example: two clicks 250 ms apart give counts 1 then 2, and only
                    // count 2 arrives, 400 ms after the second click.
                    handler.removeMessages(0x2);
                    Message msg = handler.obtainMessage(0x2, clickCount, 0, context);
                    // A third click is sent at once and resets the count, so a fourth quick click
                    // starts over at 1.
                    if (clickCount < 3) {
                        delay = 400;
                    }
                    if (clickCount >= 3) {
                        clickCount = 0;
                    }
                    lastClickTime = eventtime;
                    if (wakeLock == null) {
                        PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
                        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, ":MusicPlayer headset button");
                        wakeLock.setReferenceCounted(false);
                    }
                    // Keeps the CPU awake for up to 10 s, which covers the 400 ms wait before the
                    // handler runs.
                    wakeLock.acquire(10000);
                    handler.sendMessageDelayed(msg, delay);
                } else {
                    Intent i = new Intent(context, MusicService.class);
                    i.setAction(action);
                    // A key whose service cannot be started is reported as not handled.
                    try {
                        context.startService(i);
                    } catch (Exception e) {
                        return false;
                    }

                }
                return true;
            }

        }
        return false;
    }
}
