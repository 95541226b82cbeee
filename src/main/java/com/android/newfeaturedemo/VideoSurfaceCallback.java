/*
 * Ties the surface lifecycle to the activity's state: the surfaceReady flag follows creation and
 * destruction, creation also opens the video, and surface size changes reach the activity's
 * handler as message 1.
 */
package com.android.newfeaturedemo;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

/**
 * Tracks whether the surface exists, opens the video on creation (showing the error dialog when
 * that fails) and forwards one pending size update.
 */
final class VideoSurfaceCallback implements SurfaceHolder.Callback {

    VideoSurfaceCallback(final DemoVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        videoActivity.surfaceReady = false;
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // Set before openVideo, so the flag is true even when opening fails.
        videoActivity.surfaceReady = true;

        try {
            videoActivity.openVideo();
        } catch (Exception exception) {
            LogUtils.log("DemoVideoActivity", "openVideo failed: " + exception);
            new VideoErrorListener(videoActivity)
                    .onError(videoActivity.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtils.log("DemoVideoActivity", "surfaceChanged width=" + width + "=height" + height);

        // Forwards only when an update is pending and both video and surface sizes are nonzero;
        // e.g. a 1080x0 surface is ignored and the flag stays set for a later call.
        if (videoActivity.needsSizeUpdate && videoActivity.videoWidth != 0 &&
                videoActivity.videoHeight != 0 && height != 0 && width != 0) {
            videoActivity.surfaceHeight = height;
            videoActivity.surfaceWidth = width;
            videoActivity.handler.sendEmptyMessage(1);
            videoActivity.needsSizeUpdate = false;
        }
    }

    private final DemoVideoActivity videoActivity;
}
