/*
 * Links playback, layout fitting and a per-file completion record for one local video. onCreate
 * first checks the activity's private preferences, keyed by the file's absolute path; a true entry
 * leads to the prompt, otherwise the surface and container listeners are attached, and the surface
 * callback leads to openVideo. The package-private fields are the state those listener classes
 * read and write. Message 1 on the main-looper handler is the single signal that refits the
 * surface.
 */
package com.android.newfeaturedemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.File;

/**
 * Plays the video file given as the start intent's data on a SurfaceView that is kept at the
 * video's proportions. A video that once played to its end is not played again: a prompt offers
 * the settings instead.
 */
public class DemoVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_video);
        // Needs a data URI on the start intent; its path is both the player's data source and the
        // completion key in preferences.
        videoFile = new File(getIntent().getData().getPath());
        surfaceView = findViewById(R.id.video_surface);
        // Bound to the main looper so fitSurfaceToVideo, which changes view layout, runs on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    fitSurfaceToVideo();
                }
            }
        };
        // True only after recordCompletedVideo has stored this same absolute path.
        if (getPreferences(MODE_PRIVATE).getBoolean(videoFile.getAbsolutePath(), false)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.settings_prompt)
                    .setPositiveButton(R.string.startup_manager, new StartupManagerClickListener(this))
                    .setNeutralButton(R.string.statusbar_settings,
                            new StatusbarSettingsClickListener(this))
                    .setNegativeButton(R.string.close, new FinishOnClickListener(this))
                    .setOnCancelListener(new CloseOnCancelListener(this))
                    .show();
            // Returning here skips the surface callback, so no player is ever created for a
            // completed video.
            return;
        }
        surfaceView.getHolder().addCallback(new VideoSurfaceCallback(this));
        findViewById(R.id.video_container)
                .addOnLayoutChangeListener(new VideoLayoutChangeListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once set, coming back to this activity closes it instead of leaving the prompt screen
        // open.
        if (returnedFromSettings) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Cleared so that later null checks see no player.
            mediaPlayer = null;
        }
    }

    void openVideo() throws Exception {
        // A retry replaces the player, so the old one is released first to free its native
        // resources.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(videoFile.getAbsolutePath());
        mediaPlayer.setDisplay(surfaceView.getHolder());
        mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
        mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
        mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
        // Set before prepareAsync so the flag is already in place when the prepared listener runs.
        needsSizeUpdate = true;
        // Returns at once; the prepared, completion or error listener continues the flow.
        mediaPlayer.prepareAsync();
    }

    void retryPlayback() {
        // Without a ready surface there is nothing to show the video on, so the retry does
        // nothing.
        if (surfaceReady) {
            try {
                openVideo();
            } catch (Exception exception) {
                LogUtils.log("DemoVideoActivity", "retryPlayback failed: " + exception);
            }
        }
    }

    void recordCompletedVideo(String path) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        getPreferences(MODE_PRIVATE).edit().putBoolean(path, true).apply();
    }

    /** Sizes the SurfaceView to the largest centred rectangle of the video's proportions. */
    private void fitSurfaceToVideo() {
        // Until both sizes are known the layout is left alone; this also keeps the divisions below
        // from dividing by zero.
        if (videoWidth == 0 || videoHeight == 0 || surfaceWidth == 0 || surfaceHeight == 0) {
            return;
        }
        int width = surfaceWidth;
        int height = surfaceHeight;
        // Compares the two aspect ratios by cross-multiplying in integers. Example: a 640x360
        // video in a 1080x1920 surface gives 1228800 > 388800, so the video is wider and height
        // becomes 1080*360/640 = 607, truncated.
        if (videoWidth * surfaceHeight > surfaceWidth * videoHeight) {
            height = surfaceWidth * videoHeight / videoWidth;
        } else {
            // The video is as tall as or taller than the surface, so the full height is kept and
            // the width shrinks.
            width = surfaceHeight * videoWidth / videoHeight;
        }
        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
    }

    File videoFile;
    MediaPlayer mediaPlayer;
    Handler handler;
    boolean surfaceReady;
    boolean needsSizeUpdate;
    boolean isPreparing;
    boolean isBuffering;
    boolean returnedFromSettings;
    /**
     * Playback position, in milliseconds, that a player opened on a recreated surface seeks to.
     */
    int seekPosition;
    int surfaceWidth;
    int surfaceHeight;
    int screenWidth;
    int screenHeight;
    int videoWidth;
    int videoHeight;
    private SurfaceView surfaceView;
}
