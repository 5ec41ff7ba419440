// Stand-in for the private parts of ExoPlayer 2.19.1's StyledPlayerControlView that its shrunk settings classes reach.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import com.google.android.exoplayer2.Player;

public class StyledControlViewInternals extends FrameLayout {
    public Player player;
    public final t_2 settingsAdapter = new t_2(new String[2]);
    public final PopupWindow settingsWindow;
    public int selectedSetting = -1;

    public StyledControlViewInternals(Context context) {
        super(context);
        settingsWindow = new PopupWindow(context);
    }

    /** Row 0 is playback speed, row 1 audio tracks; the row is remembered and the menu shown. */
    public void onSettingViewClicked(int position) {
        selectedSetting = position;
        if (!settingsWindow.isShowing()) settingsWindow.showAsDropDown(this);
    }
}
