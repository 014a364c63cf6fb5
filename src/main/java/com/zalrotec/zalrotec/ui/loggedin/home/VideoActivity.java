/*
 * Plays the video at videoUrl full-screen on a SurfaceView through a MediaPlayer. Once setupPlayer
 * has made the player and registered the surface callback, surfaceCreated attaches the display and
 * prepares the stream on a new thread; onPrepared sizes the surface, starts playback and enables
 * tap-to-pause. Completion or any loading error finishes the activity, and onDestroy releases the
 * player.
 */
package com.zalrotec.zalrotec.ui.loggedin.home;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.ui.CustomActivity;

import java.util.Timer;

public class VideoActivity extends CustomActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback, View.OnClickListener {

    /**
     * videoUrl, progressBar and playButton are never assigned in this class, so they must be set
     * before setupPlayer and onPrepared use them.
     */
    SurfaceView surfaceView;
    String videoUrl;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private Timer timer;
    ProgressBar progressBar;
    ImageView playButton;

    void setupPlayer() {
        if (videoUrl != null) {
            playButton.setVisibility(View.GONE);
            // On a first call mediaPlayer is still null, so the play button stays hidden; it
            // reappears only when an earlier player exists and is paused.
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) playButton.setVisibility(View.VISIBLE);

            surfaceView = (SurfaceView) findViewById(R.id.surfaceViewFrame);
            surfaceView.setOnClickListener(this);
            // Taps stay off until onPrepared enables them, so onClick cannot start a player that
            // is not prepared yet.
            surfaceView.setClickable(false);

            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);
            // This type is ignored on API level 11 and later, where the surface sets it
            // automatically.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setScreenOnWhilePlaying(true);
        } else {
            Toast.makeText(this, "This video is invalid.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void loadVideo() {

        // setDataSource and the blocking prepare run on a new thread so surfaceCreated returns at
        // once; any failure, such as an unreachable URL, ends in showErrorAndExit.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mediaPlayer.setDataSource(videoUrl);
                    mediaPlayer.prepare();
                } catch (Exception e) {
                    showErrorAndExit("Error while playing video");
                    Log.i("VideoActivity", "Error");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    private void showErrorAndExit(final String message) {
        // The caller is the loading thread, while Toast and finish have to run on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(VideoActivity.this, message, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        loadVideo();
        mediaPlayer.setDisplay(surfaceholder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        progressBar.setVisibility(View.GONE);

        // Fit the video into the screen while keeping its aspect ratio
        float videoProportion = (float) mediaPlayer.getVideoWidth() / (float) mediaPlayer.getVideoHeight();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        android.view.ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        // Screen 1080x1920 has ratio 0.5625. A 1920x1080 video (1.778) is wider, so it gets width
        // 1080 and height 1080 / 1.778 = 607. A 720x1280 video (0.5625) is not wider, so it gets
        // width 0.5625 * 1920 = 1080 and height 1920. If the video reports 0x0, the ratio is NaN,
        // the comparison fails and the width becomes 0.
        if (videoProportion > (float) screenWidth / (float) screenHeight) {
            lp.width = screenWidth;
            lp.height = (int) ((float) screenWidth / videoProportion);
        } else {
            lp.width = (int) (videoProportion * (float) screenHeight);
            lp.height = screenHeight;
        }
        surfaceView.setLayoutParams(lp);

        //play video
        if (!mediaPlayer.isPlaying()) mediaPlayer.start();

        surfaceView.setClickable(true);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The player is stopped but not released here; release happens in onDestroy, which finish
        // leads to.
        mediaPlayer.stop();

        if (timer != null) {
            timer.cancel();
        }

        finish();
    }

    @Override
    public void onClick(View view) {

        // Only taps on the surface toggle playback, and the play button is shown exactly while a
        // tap has paused the player.
        if (view.getId() == R.id.surfaceViewFrame) {

            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {

                    mediaPlayer.pause();
                    playButton.setVisibility(View.VISIBLE);

                } else {
                    mediaPlayer.start();
                    playButton.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a playing player is stopped; release ends one in any state. Setting the player to
        // null after release makes onClick skip it.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
