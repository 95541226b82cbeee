/*
 * Dialog button listener that opens a settings screen of another app by explicit component name
 * and marks the activity as having gone to settings.
 */
package com.android.newfeaturedemo;

import android.content.DialogInterface;
import android.content.Intent;

final class StartupManagerClickListener implements DialogInterface.OnClickListener {
    StartupManagerClickListener(final DemoVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClassName("com.vivo.appfilter",
                "com.vivo.appfilter.activity.StartupManagerActivityRom30");
        videoActivity.startActivity(intent);
        // The flag is set after startActivity, so it stays false if the launch throws.
        videoActivity.returnedFromSettings = true;
    }

    private final DemoVideoActivity videoActivity;
}
