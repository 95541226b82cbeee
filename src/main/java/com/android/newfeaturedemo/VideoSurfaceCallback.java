package com.android.newfeaturedemo;

import android.view.SurfaceHolder;

/**
 * Tracks whether the surface exists, opens the video on creation and forwards one pending size
 * update.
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
        videoActivity.surfaceReady = true;

        try {
            videoActivity.openVideo();
            // seekPosition is reset to 0 only if openVideo() returns normally. If it throws, the
            // old position is kept and surfaceReady stays true.
            videoActivity.seekPosition = 0;
        } catch (Exception exception) {
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtils.log("DemoVideoActivity", "surfaceChanged width=" + width + "=height" + height);

        // Runs once per needsSizeUpdate request, and only when the video and surface sizes are all
        // nonzero.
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
