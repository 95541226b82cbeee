/*
 * Runs once the media player is prepared: stores screen and video sizes on the activity, matches
 * orientation to the video's shape, starts playback, applies any pending seek and posts message 1
 * to the handler. isPreparing is true only while this callback runs.
 */
package com.android.newfeaturedemo;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    VideoPreparedListener(final DemoVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        videoActivity.isPreparing = true;

        // Screen size in pixels from the default display, as it is before any orientation change
        // requested below.
        DisplayMetrics dm = new DisplayMetrics();
        videoActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        videoActivity.screenWidth = dm.widthPixels;
        videoActivity.screenHeight = dm.heightPixels;

        videoActivity.videoWidth = videoActivity.mediaPlayer.getVideoWidth();
        videoActivity.videoHeight = videoActivity.mediaPlayer.getVideoHeight();

        // Match the screen orientation to the video's aspect ratio
        if (videoActivity.videoWidth <= videoActivity.videoHeight) {
            // A square video also counts as portrait; e.g. 720x1280 and 720x720 go portrait, while
            // 1920x1080 goes landscape.
            if (videoActivity.getRequestedOrientation() != ActivityInfo
                    .SCREEN_ORIENTATION_PORTRAIT) {
                videoActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            if (videoActivity.getRequestedOrientation() != ActivityInfo
                    .SCREEN_ORIENTATION_LANDSCAPE) {
                videoActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        videoActivity.mediaPlayer.start();
        // A negative seekPosition means no seek, while 0 still seeks to the start. The seek is
        // issued after start(), and the position is then reset to 0.
        if (videoActivity.seekPosition >= 0) {
            videoActivity.mediaPlayer.seekTo(videoActivity.seekPosition);
            // Resetting to 0 rather than to a negative value means a later prepare seeks to the
            // start again.
            videoActivity.seekPosition = 0;
        }
        LogUtils.log("DemoVideoActivity", "mediaPlayer.start();");

        videoActivity.isPreparing = false;
        videoActivity.isBuffering = false;
        // Message 1 is the same one sent on layout and surface size changes.
        videoActivity.handler.sendEmptyMessage(1);
    }

    private final DemoVideoActivity videoActivity;
}
