package headset;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valbelor.basemusic.service.MediaButtonIntentReceiver;
import com.valbelor.basemusic.service.MusicService;

/**
 * Acts on the counted headset clicks (what 2, arg1 the count, obj the context): one click toggles
 * play, two skip, three go back.
 */
public class MainHandler extends Handler {
    public MainHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 2) {
            return;
        }
        String action;
        switch (msg.arg1) {
            case 1:
                action = MusicService.ACTION_TOGGLE_PAUSE;
                break;
            case 2:
                action = MusicService.ACTION_SKIP;
                break;
            default:
                action = MusicService.ACTION_REWIND;
                break;
        }
        Context context = (Context) msg.obj;
        try {
            context.startService(new Intent(context, MusicService.class).setAction(action));
        } catch (Exception e) {
            // The service cannot be started from the background; the click is dropped.
        }
        if (!hasMessages(2) && MediaButtonIntentReceiver.wakeLock != null && MediaButtonIntentReceiver.wakeLock.isHeld()) {
            MediaButtonIntentReceiver.wakeLock.release();
        }
    }
}
