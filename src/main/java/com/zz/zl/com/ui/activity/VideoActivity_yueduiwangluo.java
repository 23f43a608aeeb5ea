/*
 * Video page that plays the URL from the intent's "url" extra in a JZVideoPlayer, forcing it to
 * https. It fills the thumbnail with a frame fetched on a background thread. The player's
 * accelerometer auto-fullscreen listener is registered in onResume and removed in onPause, where
 * all videos are also released.
 */
package com.zz.zl.com.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.zz.zl.com.R;

import java.io.IOException;
import java.util.HashMap;

public class VideoActivity_yueduiwangluo extends AppCompatActivity {
    private JZVideoPlayerStandard videoPlayer;

    SensorManager sensorManager;
    JZVideoPlayer.JZAutoFullscreenListener sensorListener;

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private Bitmap extractVideoFrame(String videoPath, int targetWidth, int targetHeight) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            // SDK 14 and up use the overload that takes a header map, here empty, which accepts
            // remote URLs; older versions pass the path alone.
            if (Build.VERSION.SDK_INT >= 14) {
                retriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(videoPath);
            }

            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | IOException ignored) {
            }
        }
    }

    private void initPlayer(final String url) {
        videoPlayer = findViewById(R.id.mJC);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorListener = new JZVideoPlayer.JZAutoFullscreenListener();
        videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        JZVideoPlayer.setVideoImageDisplayType(0);
        JZVideoPlayer.ACTION_BAR_EXIST = false;
        // Only a leading http: is rewritten, so an http: address is played as the same address
        // over https:. A null url throws here, so the extra must be present.
        String httpsUrl = url.startsWith("https") ? url : url.replaceFirst("^http:", "https:");
        videoPlayer.setUp(httpsUrl, 1, "");
        new Thread(() -> {
            String extractUrl = url.startsWith("https") ? url : url.replaceFirst("^http:", "https:");
            // 视频首帧作为封面
            Bitmap bitmap = extractVideoFrame(extractUrl,
                    videoPlayer.thumbImageView.getMaxWidth(),
                    videoPlayer.thumbImageView.getMaxHeight());

            // The bitmap is set on the UI thread; a null result from extractVideoFrame clears the
            // thumbnail image.
            runOnUiThread(() -> {
                videoPlayer.thumbImageView.setImageBitmap(bitmap);
            });
        }).start();
        JZVideoPlayer.FULLSCREEN_ORIENTATION = 0;
        JZVideoPlayer.NORMAL_ORIENTATION = 7;
    }

    @Override
    public void onBackPressed() {
        // When JZVideoPlayer.backPress() returns true, the back press stops here and the activity
        // stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_yueduiwangluo);
        initPlayer(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; sensorManager is set by then because onCreate
        // calls initPlayer first.
        sensorManager.unregisterListener(sensorListener);
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }
}
