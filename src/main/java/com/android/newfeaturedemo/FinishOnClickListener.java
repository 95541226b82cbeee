/*
 * Dialog button listener that finishes the video activity on a click, for any button, since which
 * is never read.
 */
package com.android.newfeaturedemo;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
    FinishOnClickListener(final DemoVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        videoActivity.finish();
    }

    private final DemoVideoActivity videoActivity;
}
