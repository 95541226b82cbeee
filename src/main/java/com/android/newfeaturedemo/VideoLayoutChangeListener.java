/*
 * Copies the video view's new size into the activity's surface dimensions and posts message 1 to
 * the activity's handler, skipping layouts whose bounds did not change.
 */
package com.android.newfeaturedemo;

import android.view.View;

final class VideoLayoutChangeListener implements View.OnLayoutChangeListener {

    VideoLayoutChangeListener(final DemoVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) {
            return;
        }
        // Size comes from the bounds, e.g. left 0 and right 1080 give width 1080; top 200 and
        // bottom 808 give height 608.
        int width = right - left;
        int height = bottom - top;

        LogUtils.log("DemoVideoActivity", "onVideoSizeChanged width:" + width + "=height:" + height);
        videoActivity.surfaceHeight = height;
        videoActivity.surfaceWidth = width;
        videoActivity.handler.sendEmptyMessage(1);
    }

    private final DemoVideoActivity videoActivity;
}
