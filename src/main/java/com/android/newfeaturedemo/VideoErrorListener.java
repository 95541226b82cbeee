/*
 * Turns a MediaPlayer error into a dialog. The positive button reopens the video through
 * retryPlayback. The negative button and cancelling close the activity, and a key listener handles
 * Back. The what and extra codes are only logged, so every error gets the same dialog.
 */
package com.android.newfeaturedemo;

import android.app.AlertDialog;
import android.media.MediaPlayer;

/**
 * A playback error shows a dialog that retries or closes the screen. The error counts as handled,
 * so the completion listener is not called.
 */
final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    VideoErrorListener(final DemoVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.log("DemoVideoActivity", "onError what=" + what + "=extra=" + extra);
        new AlertDialog.Builder(videoActivity)
                .setMessage(R.string.video_error)
                .setPositiveButton(R.string.retry, new RetryOnClickListener(videoActivity))
                .setNegativeButton(R.string.close, new FinishOnClickListener(videoActivity))
                .setOnCancelListener(new ExitOnCancelListener(videoActivity))
                .setOnKeyListener(new BackKeyListener(videoActivity))
                .show();
        return true;
    }

    private final DemoVideoActivity videoActivity;
}
