/*
 * Dialog click handler that asks the activity to reopen its video; nothing happens if the surface
 * is not ready.
 */
package com.android.newfeaturedemo;

import android.content.DialogInterface;

/**
 * Any button on the dialog retries playback, because which is never checked.
 */
final class RetryOnClickListener implements DialogInterface.OnClickListener {
    RetryOnClickListener(final DemoVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        videoActivity.retryPlayback();
    }
    private final DemoVideoActivity videoActivity;
}
