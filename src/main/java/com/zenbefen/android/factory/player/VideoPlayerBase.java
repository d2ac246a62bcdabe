/*
 * Stacks the player's layers in a RelativeLayout: video, cover, logo and button strip, with the
 * action bar inserted at index 2. Setters return this for chaining and mostly store layout data.
 * The listener must be set before any tap, and showWithActionBar must run before setProgramName.
 * initAdData plays an ad first and keeps the item url for the completion listener. The lifecycle
 * methods pass the host's calls on to the VideoView, and onStop keeps the position.
 */
package com.zenbefen.android.factory.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.Map;

/**
 * The player: a VideoView under a cover image, the action bar, a logo and a strip of comment,
 * full-screen and share buttons.
 */
public class VideoPlayerBase extends RelativeLayout {
    private final VideoView mVideoView;
    private final ImageView mCover, mLogo;
    private final TextView mShareBtn;
    private HogeActionBar mBar;
    private VideoPlayListener mListener;
    /**
     * Item url waiting behind an ad; null when nothing should follow the current video.
     */
    private String mPendingUrl;
    /**
     * mStopPos is -1 except between onStop and onResume, when it holds the position saved before
     * suspend(). mWidth stays 0 until setVideoLayoutBaseData runs.
     */
    private int mRatioW = 4, mRatioH = 3, mWidth, mStopPos = -1;

    public VideoPlayerBase(Context context) {
        super(context);
        mVideoView = new VideoView(context);
        // After an ad, the item's video plays once.
        mVideoView.setOnCompletionListener(mp -> {
            // Without an ad this is null, so the end of the item itself starts nothing.
            if (mPendingUrl != null) {
                play(mPendingUrl);
            }
        });
        addView(mVideoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mCover = new ImageView(context);
        mCover.setVisibility(GONE);
        // Added after the video so it draws over it; it stays hidden until a caller changes it
        // through getImageOnVideoView.
        addView(mCover, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mLogo = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        addView(mLogo, params);
        LinearLayout strip = new LinearLayout(context);
        // Black at alpha 0x66, about 40 percent, so the video shows through the strip.
        strip.setBackgroundColor(0x66000000);
        // Taps call mListener directly, so setOnVideoPlayListener must come first or a tap throws
        // NullPointerException.
        addButton(strip, "评论").setOnClickListener(v -> mListener.comment());
        addButton(strip, "全屏").setOnClickListener(v -> mListener.fullScreen());
        mShareBtn = addButton(strip, "分享");
        mShareBtn.setOnClickListener(v -> mListener.share());
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(strip, params);
    }

    private TextView addButton(LinearLayout strip, String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(0xFFFFFFFF);
        button.setPadding(Util.toDip(12), Util.toDip(8), Util.toDip(12), Util.toDip(8));
        strip.addView(button);
        return button;
    }

    public VideoPlayerBase showWithActionBar(HogeActionBar bar) {
        mBar = bar;
        if (bar.getParent() != null) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
        // Index 2 puts the bar above the video and cover but under the logo and strip. A bar still
        // in another layout is detached first, because addView rejects a child that has a parent.
        addView(bar, 2, new LayoutParams(LayoutParams.MATCH_PARENT, Util.toDip(48)));
        bar.setVisibility(VISIBLE);
        // Replaces any earlier back handler, such as the activity's goBack, so back now goes to
        // the listener.
        bar.backView.setOnClickListener(v -> mListener.back());
        return this;
    }

    public VideoPlayerBase setVideoLayoutBaseData(String sign, Map<String, String> module_data, int ratioWidth, int ratioHeight, int width) {
        mRatioW = ratioWidth;
        mRatioH = ratioHeight;
        mWidth = width;
        return this;
    }

    public VideoPlayerBase displayLogo(String url) {
        // A null or empty url hides the logo and loads nothing.
        mLogo.setVisibility(TextUtils.isEmpty(url) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderUtil.loadingImg(getContext(), url, mLogo, ImageLoaderUtil.loading_400, 0, 0);
        }
        return this;
    }

    public VideoPlayerBase setProgramName(String title) {
        // mBar is set only by showWithActionBar; calling this first throws NullPointerException.
        mBar.setTitle(title);
        return this;
    }

    // The screen reports plays itself, so the play record's data is not needed here.
    public VideoPlayerBase setUploadData(boolean isLive, String id, String title, String column_id, String column_name) {
        return this;
    }

    public VideoPlayerBase setOnVideoPlayListener(VideoPlayListener listener) {
        mListener = listener;
        return this;
    }

    public VideoPlayerBase setTopShareBtnVisible(boolean visible) {
        mShareBtn.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public VideoPlayerBase setAutoRoate(boolean auto) {
        // false leaves the orientation as it was, and true lets the sensor rotate it; the context
        // must be an Activity or the cast fails.
        if (auto) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        return this;
    }

    // The screen shows the audio cover itself (getImageOnVideoView).
    public VideoPlayerBase setIs_audio(String is_audio) {
        return this;
    }

    public VideoPlayerBase onOrientationPortrait() {
        // Height follows the ratio in integer math: width 1080 at 16:9 gives 1080 * 9 / 16 = 607.
        // mRatioW must not be 0, or the division throws ArithmeticException.
        setLayoutParams(new LayoutParams(mWidth, mWidth * mRatioH / mRatioW));
        ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return this;
    }

    public VideoPlayerBase onOrientationLandscape() {
        // Fills the parent and hides the status bar; onOrientationPortrait clears the flag again.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return this;
    }

    public void initAdData(AdBaseBean ad, String url) {
        // An ad counts only when its url is non-empty. With an ad, the ad plays and url waits;
        // without one, url plays at once. mPendingUrl is set after play because play clears it.
        boolean hasAd = ad != null && !TextUtils.isEmpty(ad.url);
        play(hasAd ? ad.url : url);
        mPendingUrl = hasAd ? url : null;
    }

    private void play(String url) {
        // Clearing here makes the waiting item play only once after an ad.
        mPendingUrl = null;
        mVideoView.setVideoPath(url);
        mVideoView.start();
    }

    public void onResume() {
        // Back to the live position once playback resumes.
        mStopPos = -1;
        mVideoView.resume();
    }

    public void onPause() {
        mVideoView.pause();
    }

    // suspend() forgets the position, so it is kept for getCurrentDuration.
    public void onStop() {
        mStopPos = mVideoView.getCurrentPosition();
        mVideoView.suspend();
    }

    public void onDestroy() {
        mVideoView.stopPlayback();
    }

    public int getCurrentDuration() {
        // In milliseconds: the saved position between onStop and onResume, otherwise the
        // VideoView's live position.
        return mStopPos >= 0 ? mStopPos : mVideoView.getCurrentPosition();
    }

    public ImageView getImageOnVideoView() {
        return mCover;
    }
}
