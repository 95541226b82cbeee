/*
 * Closes the video activity from a dialog when the back key is pressed.
 */
package com.android.newfeaturedemo;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    BackKeyListener(final DemoVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                videoActivity.finish();
                break;
        }
        // Returns true for every key, not only back, so the dialog treats all keys as consumed.
        return true;
    }
    private final DemoVideoActivity videoActivity;
}
