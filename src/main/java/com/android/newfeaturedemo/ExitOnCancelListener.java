/*
 * Finishes the video activity when the dialog it is attached to is cancelled; the dialog argument
 * is ignored.
 */
package com.android.newfeaturedemo;

import android.content.DialogInterface;

final class ExitOnCancelListener implements DialogInterface.OnCancelListener {
    ExitOnCancelListener(final DemoVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        videoActivity.finish();
    }

    private final DemoVideoActivity videoActivity;
}
