package com.zenbefen.android.factory.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.ViewGroup;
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

import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;

/**
 * The player: a VideoView with a cover image, a logo, the action bar over the video and a strip of
 * comment, full-screen and share buttons.
 */
public class VideoPlayerBase extends RelativeLayout {
    private final VideoView mVideoView;
    private final ImageView mCover, mLogo;
    private final TextView mShareBtn;
    private HogeActionBar mBar;
    private VideoPlayListener mListener;
    private String mPendingUrl, mIsAudio;
    private Object[] mUploadData;
    private int mRatioW = 4, mRatioH = 3, mWidth, mStopPos = -1;

    public VideoPlayerBase(Context context) {
        super(context);
        mVideoView = new VideoView(context);
        addView(mVideoView, lp(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, CENTER_IN_PARENT));
        mVideoView.setOnCompletionListener(mp -> {
            if (mPendingUrl != null) {
                play(mPendingUrl);
            }
        });
        mCover = new ImageView(context);
        mCover.setVisibility(GONE);
        addView(mCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLogo = new ImageView(context);
        mLogo.setVisibility(GONE);
        addView(mLogo, lp(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, ALIGN_PARENT_RIGHT));
        LinearLayout strip = new LinearLayout(context);
        strip.setBackgroundColor(0x66000000);
        addButton(strip, "评论", 0);
        addButton(strip, "全屏", 1);
        mShareBtn = addButton(strip, "分享", 2);
        mShareBtn.setVisibility(GONE);
        addView(strip, lp(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, ALIGN_PARENT_BOTTOM));
    }

    private static LayoutParams lp(int w, int h, int rule) {
        LayoutParams p = new LayoutParams(w, h);
        p.addRule(rule);
        return p;
    }

    private TextView addButton(LinearLayout strip, String text, int which) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(0xFFFFFFFF);
        tv.setPadding(30, 20, 30, 20);
        tv.setOnClickListener(v -> {
            if (mListener == null) {
                return;
            }
            if (which == 0) {
                mListener.comment();
            }
            if (which == 1) {
                mListener.fullScreen();
            }
            if (which == 2) {
                mListener.share();
            }
        });
        strip.addView(tv);
        return tv;
    }

    public VideoPlayerBase showWithActionBar(HogeActionBar bar) {
        mBar = bar;
        if (bar.getParent() != null) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
        addView(bar, 2, new LayoutParams(LayoutParams.MATCH_PARENT, Util.toDip(48)));
        bar.setVisibility(VISIBLE);
        bar.backView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.back();
            }
        });
        return this;
    }

    public VideoPlayerBase setVideoLayoutBaseData(String sign, Map<String, String> module_data, int ratioWidth, int ratioHeight, int width) {
        mRatioW = ratioWidth;
        mRatioH = ratioHeight;
        mWidth = width;
        return this;
    }

    public VideoPlayerBase displayLogo(String url) {
        boolean empty = TextUtils.isEmpty(url);
        mLogo.setVisibility(empty ? GONE : VISIBLE);
        if (!empty) {
            ImageLoaderUtil.loadingImg(getContext(), url, mLogo, ImageLoaderUtil.loading_400, 0, 0);
        }
        return this;
    }

    public VideoPlayerBase setProgramName(String title) {
        if (mBar != null) {
            mBar.setTitle(title);
        }
        return this;
    }

    public VideoPlayerBase setUploadData(boolean isLive, String id, String title, String column_id, String column_name) {
        mUploadData = new Object[]{isLive, id, title, column_id, column_name};
        return this;
    }

    public VideoPlayerBase setOnVideoPlayListener(VideoPlayListener l) {
        mListener = l;
        return this;
    }

    public VideoPlayerBase setTopShareBtnVisible(boolean visible) {
        mShareBtn.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public VideoPlayerBase setAutoRoate(boolean auto) {
        if (auto) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        return this;
    }

    public VideoPlayerBase setIs_audio(String is_audio) {
        mIsAudio = is_audio;
        return this;
    }

    public VideoPlayerBase onOrientationPortrait() {
        setLayoutParams(new LayoutParams(mWidth, mRatioW > 0 ? mWidth * mRatioH / mRatioW : LayoutParams.WRAP_CONTENT));
        ((Activity) getContext()).getWindow().clearFlags(FLAG_FULLSCREEN);
        return this;
    }

    public VideoPlayerBase onOrientationLandscape() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ((Activity) getContext()).getWindow().addFlags(FLAG_FULLSCREEN);
        return this;
    }

    public void initAdData(AdBaseBean ad, String url) {
        boolean hasAd = ad != null && !TextUtils.isEmpty(ad.getUrl());
        play(hasAd ? ad.getUrl() : url);
        if (hasAd) {
            mPendingUrl = url;
        }
    }

    private void play(String url) {
        mPendingUrl = null;
        mVideoView.setVideoPath(url);
        mVideoView.start();
    }

    public void onResume() {
        mStopPos = -1;
        mVideoView.resume();
    }

    public void onPause() {
        mVideoView.pause();
    }

    public void onStop() {
        mStopPos = mVideoView.getCurrentPosition();
        mVideoView.suspend();
    }

    public void onDestroy() {
        mVideoView.stopPlayback();
    }

    public int getCurrentDuration() {
        return mStopPos >= 0 ? mStopPos : mVideoView.getCurrentPosition();
    }

    public ImageView getImageOnVideoView() {
        return mCover;
    }
}
