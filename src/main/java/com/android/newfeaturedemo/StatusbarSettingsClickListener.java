/*
 * Launches a status bar settings screen in the system UI package by explicit component and flags
 * the activity as having left for settings.
 */
package com.android.newfeaturedemo;

import android.content.DialogInterface;
import android.content.Intent;

final class StatusbarSettingsClickListener implements DialogInterface.OnClickListener {
    StatusbarSettingsClickListener(final DemoVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        // Explicit component in another package; if it is absent, startActivity throws before the
        // flag is set.
        intent.setClassName("com.android.systemui",
                "com.vivo.systemui.statusbar.notification.settings.StatusbarSettingActivity");
        videoActivity.startActivity(intent);
        videoActivity.returnedFromSettings = true;
    }

    private final DemoVideoActivity videoActivity;
}
