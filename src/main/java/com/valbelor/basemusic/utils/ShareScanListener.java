/*
 * Once a media scan finishes, opens a share chooser for the scanned file's URI, with the stored
 * title as both subject and title. The chooser starts only when the stored context is an Activity;
 * any other context drops the result without sharing.
 */
package com.valbelor.basemusic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

public final class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final String title;
    public final Context context;

    public ShareScanListener(String title, Context context) {
        this.title = title;
        this.context = context;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Intent intent = new Intent("android.intent.action.SEND");
        // The wildcard type lets any app that accepts a send intent show up in the chooser.
        intent.setType("*/*");
        intent.putExtra("android.intent.extra.SUBJECT", title);
        intent.putExtra("android.intent.extra.TITLE", title);
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        if (context instanceof Activity) {
            // A null chooser title leaves the system's default heading in place.
            context.startActivity(Intent.createChooser(intent, null));
        }
    }
}
