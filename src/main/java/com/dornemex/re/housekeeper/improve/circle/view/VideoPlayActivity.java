/*
 * Plays one video full screen from intent extras: a source URL, a cover image URL and a flag that
 * shows a title bar with a delete button. initBundleData must run before initView, which reads
 * those fields, decides whether the source is local and calls playVideo. playVideo builds and
 * prepares a MediaPlayer on a new thread. A local source starts once prepared, while a source
 * beginning with "http" starts only when buffering reports 100 percent. The mMediaPlayer field is
 * shared by that thread, the player callbacks and stopVideo, which finish calls to release it.
 */
package com.dornemex.re.housekeeper.improve.circle.view;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityVideoPlayBinding;

import event.ClearPhotoEvent;
import app.ui.Starter;

import java.io.IOException;

import bus.EventBusHelper;

/**
 * 视频播放
 */
public class VideoPlayActivity extends BaseActivity<Starter, ActivityVideoPlayBinding> {

    /**
     * Passed as is to setDataSource; null or any value not starting with "http" is treated as
     * local.
     */
    private String videoUrl;
    /**
     * Created or reset on the worker thread in playVideo and set to null by stopVideo, so
     * callbacks check it for null before use.
     */
    private MediaPlayer mMediaPlayer;
    private boolean showTitle;
    private String videoImage;
    /**
     * Set in initView before playVideo; the prepared and buffering callbacks read it to decide
     * which of them starts playback.
     */
    private boolean playLocal;//播放本地视频

    /**
     * 更新VideoView的大小
     */
    private void updateVideoViewSize(float videoWidth, float videoHeight) {
        // Only wider-than-tall videos resize the view; portrait and square ones keep the layout.
        // Example: a 1920x1080 video in a view 1080 wide gives (1080/1920)*1080 = 607.5, truncated
        // to 607. The float parameters keep the ratio from becoming integer 0. A view not yet
        // measured has width 0 and so gets height 0.
        if (videoWidth > videoHeight) {
            //横屏视频：按宽高比计算高度并居中
            int height = (int) ((videoHeight / videoWidth) * binding.videoView.getWidth());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.gravity = Gravity.CENTER;
            binding.videoView.setLayoutParams(params);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Releasing here stops the player whenever the screen closes, whether by touch, delete or
        // back.
        stopVideo();
        // Zero resources remove the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public Starter getPresenter() {
        // No presenter is used, so callers of getPresenter get null.
        return null;
    }

    @Override
    public void initBundleData() {
        // Absent extras give false for showTitle and null for the two strings.
        showTitle = getIntent().getBooleanExtra("showTitle", false);
        videoImage = getIntent().getStringExtra("videoImage");
        videoUrl = getIntent().getStringExtra("videoUrl");
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListener() {
        // Any touch on the video closes the screen; returning true consumes the event.
        binding.videoView.setOnTouchListener((v, event) -> {
            finish();
            return true;
        });
        // The delete button, shown only with showTitle, posts ClearPhotoEvent for its subscribers
        // to act on and then closes the screen.
        mRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送删除事件
                EventBusHelper.getInstance().post(new ClearPhotoEvent());
                finish();
            }
        });
    }


    @Override
    public void initView() {
        if (showTitle) {
            binding.llTop.getRoot().setVisibility(View.VISIBLE);
            mTitleTv.setText("上传视频");
            mRightIv.setVisibility(View.VISIBLE);
            mRightIv.setImageResource(R.drawable.icon_delete);
        } else {
            binding.llTop.getRoot().setVisibility(View.GONE);

        }

        if (videoUrl != null && videoUrl.startsWith("http")) {
            playLocal = false;
        } else {
            playLocal = true;
        }

        // The cover stays visible until one of the playback callbacks hides it.
        Glide.with(this).load(videoImage).into(binding.ivFirstFrame);


        // Must follow the playLocal assignment, because the callbacks read that field.
        playVideo();

    }

    @Override
    public void initData() {
    }

    /**
     * 播放video资源
     */
    public void playVideo() {
        // prepare blocks until the source is ready, so the whole setup runs off the UI thread.
        new Thread(new Runnable() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void run() {
                try {
                    if (mMediaPlayer == null) {
                        mMediaPlayer = new MediaPlayer();
                    } else {
                        // reset returns a reused player to the idle state, where setDataSource may
                        // be called again.
                        mMediaPlayer.reset();
                    }
                    // 设置播放的视频源
                    mMediaPlayer.setDataSource(videoUrl);
                    // 设置视频缩放模式
                    mMediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                        @Override
                        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                            // Reads the size from the player rather than from the callback
                            // arguments; the ints are widened to float for the ratio.
                            updateVideoViewSize(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
                        }
                    });
                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // A screen closed while the player was made or prepared releases it
                            // here, so nothing plays without a screen.
                            if (isFinishing()) {
                                stopVideo();
                                return;
                            }
                            // Remote sources do nothing here and wait for buffering to reach 100.
                            if (playLocal && mMediaPlayer != null
                                    && binding.videoView != null
                                    && binding.videoView.getHolder() != null) {
                                binding.vProgress.setVisibility(View.GONE);
                                binding.ivFirstFrame.setVisibility(View.GONE);

                                // The surface is attached just before start, after the progress
                                // view and cover are hidden.
                                mMediaPlayer.setSurface(binding.videoView.getHolder().getSurface());
                                mMediaPlayer.start();
                            }
                        }
                    });
                    mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                        // percent: 0-100
                        @Override
                        public void onBufferingUpdate(MediaPlayer mp, int percent) {
                            if (!playLocal && binding.vProgress != null) {
                                binding.vProgress.setProgerss(percent, true);

                                // Only exactly 100 starts playback; a stream that never reports
                                // 100 stays on the cover.
                                if (percent == 100) {
                                    binding.vProgress.setVisibility(View.GONE);
                                    binding.ivFirstFrame.setVisibility(View.GONE);
                                    if (mMediaPlayer != null
                                            && binding.videoView != null
                                            && binding.videoView.getHolder() != null) {
                                        mMediaPlayer.setSurface(binding.videoView.getHolder().getSurface());
                                        mMediaPlayer.start();
                                    }
                                }
                            }
                        }
                    });
                    // The video restarts at its end, so it plays until the screen closes.
                    mMediaPlayer.setLooping(true);
                    // 准备播放
                    mMediaPlayer.prepare();
                } catch (IOException | IllegalStateException | NullPointerException e) {
                    // An IO failure leaves the player unprepared. A player that stopVideo released
                    // or cleared meanwhile throws at its next call. Either way nothing plays.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // 停止播放
    public void stopVideo() {
        // A playing player is stopped; any player, also one still buffering, is released. The
        // field is then cleared, so the next playVideo creates a new player.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) mMediaPlayer.stop();
            mMediaPlayer.release(); // 释放
            mMediaPlayer = null;
        }
    }

    @Override
    public ActivityVideoPlayBinding createBinding() {
        // Inflates the generated binding for this screen's layout.
        return ActivityVideoPlayBinding.inflate(getLayoutInflater());
    }
}
