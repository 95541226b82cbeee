/*
 * Handles the end of playback: records the finished video's path on the activity, broadcasts an
 * action with a finish flag set to true, then finishes the activity.
 */
package com.android.newfeaturedemo;

import android.content.Intent;
import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    VideoCompletionListener(final DemoVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        LogUtils.log("DemoVideoActivity", "onCompletion execute");
        videoActivity.recordCompletedVideo(videoActivity.videoFile.getAbsolutePath());
        // Implicit broadcast carrying only the boolean extra; any receiver registered for this
        // action gets it.
        Intent intent = new Intent("com.smartmultiwindow.extra");
        intent.putExtra("finish", true);
        videoActivity.sendBroadcast(intent);
        videoActivity.finish();
    }

    private final DemoVideoActivity videoActivity;
}
