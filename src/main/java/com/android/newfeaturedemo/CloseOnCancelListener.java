/*
 * Dialog cancel listener that finishes the video activity whenever the dialog is cancelled, ending
 * the screen along with the dialog.
 */
package com.android.newfeaturedemo;

import android.content.DialogInterface;

final class CloseOnCancelListener implements DialogInterface.OnCancelListener {
    CloseOnCancelListener(final DemoVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        videoActivity.finish();
    }

    private final DemoVideoActivity videoActivity;
}
