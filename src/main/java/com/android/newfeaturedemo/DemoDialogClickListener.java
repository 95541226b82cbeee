package com.android.newfeaturedemo;

import android.content.DialogInterface;

/**
 * Any button on the dialog retries playback, because which is never checked.
 */
final class DemoDialogClickListener implements DialogInterface.OnClickListener {
    DemoDialogClickListener(final DemoVideoActivity activity) {
        this.demoActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        demoActivity.retryPlayback();
    }
    private final DemoVideoActivity demoActivity;
}
