/*
 * Robolectric tests drive DemoVideoActivity through its whole flow against a 1000 ms video
 * registered with the shadow player. start builds the activity, fires surfaceCreated by hand and
 * sets the shadow player's video size before the main looper runs, so preparation sees that size.
 * The tests cover fitting, orientation, completion recording and its broadcast, and seeking after
 * the surface is recreated. They also cover the error and settings dialogs. prompt plays the video
 * to its end first, so the completion flag left in preferences makes the next start show the
 * settings prompt. controller is static and always holds the newest activity, which is what pause
 * and resume act on.
 */
package com.android.newfeaturedemo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DemoVideoActivityTest {
    static final String VIDEO = "/sdcard/demo.mp4";
    static ActivityController<DemoVideoActivity> controller;

    @Before
    public void registerVideo() {
        // Runs before each test, so every player opened on VIDEO lasts 1000 ms and prepares
        // without delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Starts the screen on VIDEO and creates its surface, as the device would; a new player
     * prepares a video of this size. */
    static DemoVideoActivity start(int videoWidth, int videoHeight) {
        // The file URI's path is exactly VIDEO, which is also the preferences key the tests read
        // back.
        controller = Robolectric.buildActivity(DemoVideoActivity.class,
                new Intent(null, Uri.parse("file://" + VIDEO))).setup();
        DemoVideoActivity activity = controller.get();
        FakeSurfaceHolder holder = shadowOf(surface(activity)).getFakeSurfaceHolder();
        // No real surface is created here, so each registered callback is told by hand; on the
        // prompt path none is registered.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Null when onCreate showed the settings prompt instead of preparing playback.
        if (activity.mediaPlayer != null) {
            // Set on the shadow before the looper runs, so the size is in place when queued
            // preparation completes.
            ReflectionHelpers.setField(shadowOf(activity.mediaPlayer), "videoWidth", videoWidth);
            ReflectionHelpers.setField(shadowOf(activity.mediaPlayer), "videoHeight", videoHeight);
        }
        // Runs the queued prepare, start and resize work.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static android.view.SurfaceView surface(DemoVideoActivity activity) {
        return activity.findViewById(R.id.video_surface);
    }

    @Test
    public void widePlaysInLandscapeAndIsFitted() {
        DemoVideoActivity activity = start(640, 360);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        int width = activity.findViewById(R.id.video_container).getWidth();
        assertEquals(width, surface(activity).getLayoutParams().width);
        // Same integer division as fitSurfaceToVideo, so both sides truncate alike.
        assertEquals(width * 360 / 640, surface(activity).getLayoutParams().height);
    }

    @Test
    public void squareRequestsPortrait() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, start(500, 500).getRequestedOrientation());
    }

    @Test
    public void containerLayoutChangeRefitsAndEqualEdgesSendNothing() {
        DemoVideoActivity activity = start(640, 360);
        View container = activity.findViewById(R.id.video_container);
        // A new container size must reach fitSurfaceToVideo: 640x360 in 1080x1920 gives width 1080
        // and height 1080*360/640 = 607.
        container.setLayoutParams(new FrameLayout.LayoutParams(1080, 1920));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1080, surface(activity).getLayoutParams().width);
        assertEquals(607, surface(activity).getLayoutParams().height);
        // A new layout pass with the same 1080x1920 bounds must not queue another refit message.
        container.requestLayout();
        container.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        container.layout(0, 0, 1080, 1920);
        assertFalse(activity.handler.hasMessages(1));
    }

    @Test
    public void zeroVideoSizeChangesNothing() {
        // With a zero video size fitSurfaceToVideo returns early, so the surface keeps its
        // MATCH_PARENT width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, surface(start(0, 0)).getLayoutParams().width);
    }

    @Test
    public void playedToEndIsRecordedBroadcastAndFinished() {
        DemoVideoActivity activity = start(640, 360);
        // Two seconds passes the 1000 ms duration, so the completion listener runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
        // getPreferences(0) is MODE_PRIVATE, the same preferences file the activity writes.
        assertTrue(activity.getPreferences(0).getBoolean(VIDEO, false));
        Intent broadcast = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.smartmultiwindow.extra", broadcast.getAction());
        assertTrue(broadcast.getBooleanExtra("finish", false));
    }

    @Test
    public void recreatedSurfaceSeeksToSavedPosition() {
        DemoVideoActivity activity = start(640, 360);
        // Set directly as if 400 ms had been saved; the surface is then destroyed and recreated to
        // force a reopen.
        activity.seekPosition = 400;
        FakeSurfaceHolder holder = shadowOf(surface(activity)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(400, activity.mediaPlayer.getCurrentPosition());
    }

    static DemoVideoActivity failed() {
        DemoVideoActivity activity = start(640, 360);
        // Fires the error listener as a failing player would, which opens the error dialog.
        shadowOf(activity.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        return activity;
    }

    /** Clicks a button of the newest dialog and lets its listener run. */
    static void click(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void cancel() {
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void errorDialogRetryPlaysANewPlayer() {
        DemoVideoActivity activity = failed();
        MediaPlayer failedPlayer = activity.mediaPlayer;
        click(AlertDialog.BUTTON_POSITIVE);
        // Retry must release and replace the player, not reuse the failed one.
        assertNotSame(failedPlayer, activity.mediaPlayer);
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void errorDialogCloseCancelAndBackFinish() {
        DemoVideoActivity activity = failed();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        // Each failed() call builds a fresh activity in controller, so the three closing paths are
        // checked separately.
        activity = failed();
        cancel();
        assertTrue(activity.isFinishing());
        activity = failed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A key other than Back is consumed by the dialog and leaves the activity running.
        assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(activity.isFinishing());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    /** Plays VIDEO to its end, then starts the screen on it again. */
    static DemoVideoActivity prompt() {
        // Idling past the 1000 ms duration records completion in preferences, which the next
        // activity reads.
        start(640, 360);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return start(640, 360);
    }

    @Test
    public void completedVideoShowsPromptAndNoPlayer() {
        DemoVideoActivity activity = prompt();
        // onCreate returned before adding the surface callback, so start's surfaceCreated calls
        // open no player.
        assertNull(activity.mediaPlayer);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void settingsButtonsStartTheirScreensAndReturnFinishes() {
        DemoVideoActivity activity = prompt();
        click(AlertDialog.BUTTON_NEUTRAL);
        ComponentName started = shadowOf(activity).getNextStartedActivity().getComponent();
        // The neutral button opens the status bar settings screen in the system UI package.
        assertEquals("com.android.systemui", started.getPackageName());
        assertTrue(started.getClassName().endsWith(".StatusbarSettingActivity"));
        activity = prompt();
        click(AlertDialog.BUTTON_POSITIVE);
        started = shadowOf(activity).getNextStartedActivity().getComponent();
        assertTrue(started.getClassName().endsWith(".StartupManagerActivityRom30"));
        // Opening a settings screen does not finish the activity; only the return, simulated by
        // pausing and resuming the newest controller, does.
        assertFalse(activity.isFinishing());
        controller.pause().resume();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void promptCloseAndCancelFinish() {
        DemoVideoActivity activity = prompt();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        activity = prompt();
        cancel();
        assertTrue(activity.isFinishing());
    }
}
