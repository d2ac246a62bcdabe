/*
 * Shows one on-demand video with its details, a comment list and related items. On creation it
 * builds the player and a recycler list whose header holds the title, brief, play count, share and
 * favorite buttons and a related-items grid, then requests the item by the "id" extra. A
 * successful item response fills the shared fields through setDataToView, which reconfigures the
 * player and starts both the comment load and the related request. The comment, count, share,
 * favorite and comment-entry actions read those fields, so they only work once the item has
 * arrived. Lifecycle calls are forwarded to the player and report statistics, and orientation
 * changes switch between fullscreen and portrait layouts.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModMixMediaStyle9VodPlayerGridAdapter;
import com.zenbefen.android.factory.adapter.NewCommentListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modmixmediastyle9.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.util.ADJsonUtil;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModMixMediaUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the player's VideoPlayListener, so the player calls back into loadVideoUrl, fullScreen,
 * share, comment and back. It also acts as the list's RecyclerDataLoadListener, so the list calls
 * onLoadMore for refresh and paging.
 */
public class ModMixMediaStyle9VodPlayerActivity extends BaseSimpleActivity implements VideoPlayListener, RecyclerDataLoadListener {

    private View headerview;//头部
    private NoScrollGridView mixmedia_vod_player_gridview;//头部相关
    private TextView title_tv, brief_tv, play_num, mixmedia_vod_player_marker, mixmedia_vod_player_marker2;//头部
    private ImageView share_buttom, favor_buttom; //头部
    private ModMixMediaStyle9VodPlayerGridAdapter relate_adapter;
    /**
     * Only the value "1" shows the count; any other value hides it with INVISIBLE. It is read once
     * in onCreate with a default of "0".
     */
    private String isShowPlayNum;//是否显示播放次数
    private LinearLayout mixmedia_vod_player_markerlayout, mixmedia_vod_player_marker_mainlayout, mixmedia_vod_player_markerlayout2;//头部

    private View mixmedia_vod_player_markerline2;//相关推荐、评论之间的灰色布局
    private FrameLayout program_layout;
    private RelativeLayout mixmedia_video_detail_video_layout;
    private RelativeLayout mixmedia_player_layout;
    private RelativeLayout mixmedia_vod_player_footer;//二次编辑footer
    private TextView mixmedia_vod_player_footer_edit;//二次编辑footer
    private ImageView mixmedia_vod_player_footer_comment_iv;//二次编辑footer
    private TextView mixmedia_vod_player_footer_comment_num;//二次编辑footer
    private String content_id;
    /**
     * This value is sent as cid, contentid and content_id in both the comment list request and the
     * comment count request.
     */
    private String content_fromid;//评论id
    private NewCommentListAdapter comment_adapter;
    private String module_id;
    private String column_id;
    private String column_name;
    /**
     * Read again from the bundle on every getItemData call. It keys the favorite record, the share
     * link, the comment entry's cmid and the player's upload data.
     */
    private String id;
    private RelativeLayout root_layout;
    private String bundle_id;
    private VideoPlayerBase mVideoPlayer;
    private AdBaseBean adBaseBean;
    private String video_url;
    private String pic_url;
    private String title;
    /**
     * The 4:3 default applies until setDataToView copies the item's ratio. loadVideoUrl sizes the
     * audio cover as Variable.WIDTH * ratioHeight / ratioWidth with integer division; for example,
     * 720 at 16:9 gives a height of 405.
     */
    private int ratioWidth = 4;
    private int ratioHeight = 3;
    private String logo_url;
    private String is_audio;
    private String content_url;
    private Map<String, String> share_map;
    private CloudStatisticsShareBean statisticsShareBean;
    private VodBean bean;
    /**
     * Holds the raw item JSON, which is used only to look up the optional "ad" object.
     */
    private JSONObject obj;
    private RecyclerViewLayout listViewLayout;
    /**
     * Mirrors the favorite icon. It is set from the local database in setDataToView, flipped by
     * the favor callbacks, and passed to handlerFavor to choose between adding and removing.
     */
    private boolean isFavor = false;
    /**
     * Starts at 0 and is set to -1 only in onStop. After the first stop, each later onStart
     * re-sends the page-finished statistic, provided an item has loaded.
     */
    private int videoState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mixmedia9_video_layout, false);
        initBaseViews();
        // bindViews assigns program_layout, which the next lines need before the list is created.
        // init must come after listViewLayout exists because it installs the header on it.
        bindViews();
        isShowPlayNum = ConfigureUtils.getMultiValue(module_data, "attrs/vodIsShowPlaytime", "0");
        program_layout.setBackgroundColor(0xFFF2F2F2);
        listViewLayout = new RecyclerViewLayout(mContext);
        // Reserves 50 dp below the last list row.
        listViewLayout.setPadding(0, 0, 0, Util.toDip(50));
        program_layout.addView(listViewLayout);
        mixmedia_vod_player_footer.setVisibility(View.VISIBLE);
        // Registers so that onEventMainThread receives comment-posted events. onDestroy
        // unregisters.
        EventUtil.getInstance().register(this);
        init();
        // The progress view stays over the player area until getItemData's response swaps in the
        // content view or the failure view.
        showProgressView(false, mixmedia_player_layout);
        getItemData();
        // Tapping the failure view repeats the item request.
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getItemData();
            }
        });
    }

    private void bindViews() {
        mixmedia_vod_player_footer = findViewById(R.id.mixmedia_vod_player_footer);
        mixmedia_vod_player_footer_edit = findViewById(R.id.mixmedia_vod_player_footer_edit);
        mixmedia_vod_player_footer_comment_iv = findViewById(R.id.mixmedia_vod_player_footer_comment_iv);
        mixmedia_vod_player_footer_comment_num = findViewById(R.id.mixmedia_vod_player_footer_comment_num);
        root_layout = findViewById(R.id.root_layout);
        mixmedia_player_layout = findViewById(R.id.mixmedia_player_layout);
        // The player is created and configured here before any item data exists, so title, logo,
        // id and is_audio are still null and the ratio is 4:3. setDataToView runs the same chain
        // again with the real values.
        mVideoPlayer = VideoPlayer.createVideoPlayer(mContext);
        mixmedia_video_detail_video_layout = findViewById(R.id.mixmedia_video_detail_video_layout);
        actionBar.setHide_actionBar(true);
        mVideoPlayer.showWithActionBar(actionBar)
                .setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, Variable.WIDTH)
                .displayLogo(logo_url).setProgramName(title)
                .setUploadData(false, id, title, column_id, column_name)
                .setOnVideoPlayListener(this)
                .setTopShareBtnVisible(true)
                .setAutoRoate(true)
                .setIs_audio(is_audio)
                .onOrientationPortrait();
        mixmedia_video_detail_video_layout.addView(mVideoPlayer);
        // Found last, but onCreate only uses it after bindViews returns.
        program_layout = findViewById(R.id.program_layout);
    }

    private void init() {
        //评论定位图标
        Util.setCompoundDrawables(mixmedia_vod_player_footer_edit, Util.toDip(22), Util.toDip(22), 0);
        //头部
        headerview = mLayoutInflater.inflate(R.layout.mixmedia9_vod_play_header, null);
        title_tv = headerview.findViewById(R.id.title_tv);
        brief_tv = headerview.findViewById(R.id.brief_tv);
        play_num = headerview.findViewById(R.id.play_num);
        share_buttom = headerview.findViewById(R.id.share_buttom);
        favor_buttom = headerview.findViewById(R.id.favor_buttom);
        mixmedia_vod_player_marker_mainlayout = headerview.findViewById(R.id.mixmedia_vod_player_marker_mainlayout);
        mixmedia_vod_player_markerlayout = headerview.findViewById(R.id.mixmedia_vod_player_markerlayout);
        mixmedia_vod_player_marker = headerview.findViewById(R.id.mixmedia_vod_player_marker);
        mixmedia_vod_player_gridview = headerview.findViewById(R.id.mixmedia_vod_player_gridview);
        mixmedia_vod_player_markerline2 = headerview.findViewById(R.id.mixmedia_vod_player_markerline2);
        mixmedia_vod_player_markerlayout2 = headerview.findViewById(R.id.mixmedia_vod_player_markerlayout2);
        mixmedia_vod_player_marker2 = headerview.findViewById(R.id.mixmedia_vod_player_marker2);
        // The grid adapter is created once and refilled by getRelatedList on every item load.
        relate_adapter = new ModMixMediaStyle9VodPlayerGridAdapter(mContext, module_data);
        mixmedia_vod_player_gridview.setAdapter(relate_adapter);

        share_buttom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                share();
            }
        });
        favor_buttom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                favor();
            }
        });


        //色块背景色
        int button_color = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ef4850");
        // One rounded drawable in the configured color (falling back to #ef4850) backs both
        // section markers. The eight radii are x/y pairs for the four corners, each 2 dp.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(button_color);
        int v = Util.toDip(2);
        drawable.setCornerRadii(new float[]{v, v, v, v, v, v, v, v});
        mixmedia_vod_player_marker.setBackgroundDrawable(drawable);
        mixmedia_vod_player_marker2.setBackgroundDrawable(drawable);
        // The header is given full width and wrap-content height before it is attached as the list
        // header.
        headerview.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        listViewLayout.setHeaderView(headerview);
        mixmedia_vod_player_footer_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                comment();
            }
        });
        // Opens the comment list directly through Go2Util, while the edit field goes through
        // comment() and its login step. Both do nothing until module_id has been filled from the
        // item response.
        mixmedia_vod_player_footer_comment_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(module_id)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cmid", id);
                    bundle.putString("app_uniqueid", bundle_id);
                    bundle.putString("mod_uniqueid", module_id);
                    bundle.putString("content_id", content_id);
                    bundle.putString("column_id", column_id);
                    Go2Util.goToComment(mContext, sign, false, bundle);
                }
            }
        });
    }

    /**
     * Reuses this screen for another item. The new intent is stored first, then the module
     * configuration and the item detail are requested again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getModuleData();
        getItemData();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The title is left blank; bindViews also hides the action bar so the player supplies its
        // own bar.
        actionBar.setTitle("");
    }

    /**
     * The empty body keeps the base class's version from running on this screen.
     */
    @Override
    protected void left2Right() {

    }

    private void getItemData() {
        id = bundle.getString("id");
        // Appends "&id=" to the configured item URL, so that URL must already carry a query
        // string.
        String url = ConfigureUtils.getUrl(api_data, "item") + "&id=" + id;
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {

            @Override
            public void successResponse(String t) {
                try {
                    // If parsing fails, bean becomes null and the failure view is shown below.
                    bean = MixMediaJsonParse.getVodDetailBean(new JSONObject(t));
                } catch (JSONException e) {
                    e.printStackTrace();
                    bean = null;
                }
                try {
                    obj = new JSONObject(t);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The ad is optional. If the key is absent or its parsing throws, adBaseBean keeps
                // whatever value it already had.
                if (obj != null && obj.has("ad")) {
                    try {
                        adBaseBean = ADJsonUtil.getAdBean(obj.getJSONObject("ad"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (bean == null) {
                    showLoadingFailureContainer(false, mixmedia_player_layout);
                } else {
                    showContentView(false, mixmedia_player_layout);
                    // Must run before the playback call below, because it assigns video_url from
                    // the item.
                    setDataToView(bean);

                    // If the response lacks a parseable video/stream array, the catch falls back
                    // to loadVideoUrl, which also handles the audio cover. Otherwise the URL goes
                    // straight to the player.
                    try {
                        JSONObject object = new JSONObject(t);
                        ArrayList<VideoRateBean> rateList = new ArrayList<>();
                        JSONObject videoObj = new JSONObject(JsonUtil.parseJsonBykey(object, "video"));
                        JSONArray ratearray = new JSONArray(JsonUtil.parseJsonBykey(videoObj, "stream"));
                        for (int i = 0; i < ratearray.length(); i++) {
                            JSONObject rateobj = ratearray.getJSONObject(i);
                            VideoRateBean rbean = new VideoRateBean();
                            rbean.setM3u8(JsonUtil.parseJsonBykey(rateobj, "m3u8"));
                            rbean.setName(JsonUtil.parseJsonBykey(rateobj, "name"));
                            rbean.setStream_name(JsonUtil.parseJsonBykey(rateobj, "unique_id"));
                            rateList.add(rbean);
                        }
                        //设置播放地址
                        mVideoPlayer.initAdData(adBaseBean, video_url);
                    } catch (Exception e) {
                        //获取播放地址
                        loadVideoUrl(video_url);
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // Retries with the stored video_url. On a first load that value is still null, so
                // loadVideoUrl only shows the invalid-address toast.
                loadVideoUrl(video_url);
            }
        });
    }

    private void setDataToView(VodBean vodBean) {
        // The statistics bean is built first because share, comment, favorite, onStart and onStop
        // all reuse it. The page-finished statistic is reported at once.
        statisticsShareBean = ModMixMediaUtil.getVodCloudBean(bean);
        ModMixMediaUtil.vodPageFinished(mContext, statisticsShareBean);
        ratioWidth = bean.getRatioWidth();
        ratioHeight = bean.getRatioHeight();
        video_url = bean.getVideo();
        title = bean.getTitle();
        pic_url = bean.getIndexpic();
        is_audio = bean.getIs_audio();
        ratioWidth = bean.getRatioWidth();
        ratioHeight = bean.getRatioHeight();
        // Uses the index picture as the logo when the item has no logo.
        logo_url = TextUtils.isEmpty(bean.getLogo()) ? bean.getIndexpic() : bean.getLogo();
        column_id = bean.getColumn_id();
        column_name = bean.getColumn_name();
        bundle_id = bean.getBundle_id();
        module_id = bean.getModule_id();
        content_id = bean.getContent_id();
        content_fromid = bean.getContent_fromid();
        //设置收藏图标
        if (FavoriteUtil.isFavor(fdb, id, "vod")) {
            ThemeUtil.setImageResource(mContext, favor_buttom, R.drawable.mixmedia_isfavor);
            isFavor = true;
        } else {
            ThemeUtil.setImageResource(mContext, favor_buttom, R.drawable.mixmedia_favor);
            isFavor = false;
        }
        //刷新播放器
        mVideoPlayer.showWithActionBar(actionBar)
                .setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, Variable.WIDTH)
                .displayLogo(logo_url).setProgramName(title)
                .setUploadData(false, id, title, column_id, column_name)
                .setOnVideoPlayListener(this)
                .setTopShareBtnVisible(true)
                .setAutoRoate(true)
                .setIs_audio(is_audio).onOrientationPortrait();
        // Fills the header and starts the comment and related-item requests, all of which need the
        // fields set above.
        initView();
    }

    private void initView() {
        title_tv.setText(bean.getTitle());
        //设置播放次数
        if (TextUtils.equals("1", isShowPlayNum)) {
            play_num.setVisibility(View.VISIBLE);
            // Appends the "次播放" suffix to the click count.
            play_num.setText(ConvertUtils.toString(bean.getClick_num() + "次播放"));
        } else {
            play_num.setVisibility(View.INVISIBLE);
        }
        //简介
        if (!TextUtils.isEmpty(bean.getBrief())) {
            ThemeUtil.setDrawableRight(mContext, title_tv, R.drawable.mixmedia_arraw);
            brief_tv.setText(bean.getBrief());
            title_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (brief_tv.getVisibility() == View.GONE) {
                        Util.setVisibility(brief_tv, View.VISIBLE);
                        ThemeUtil.setDrawableRight(mContext, title_tv, R.drawable.mixmedia_arraw2);
                    } else {
                        Util.setVisibility(brief_tv, View.GONE);
                        ThemeUtil.setDrawableRight(mContext, title_tv, R.drawable.mixmedia_arraw);
                    }
                }
            });
        } else {
            // Removes the listener and the arrow so that a toggle from a previously shown item
            // does not carry over when onNewIntent reloads.
            Util.setVisibility(brief_tv, View.GONE);
            title_tv.setOnClickListener(null);
            ThemeUtil.setDrawableRight(mContext, title_tv, R.drawable.transparent_pic);
        }
        //评论
        if (comment_adapter == null) {
            comment_adapter = new NewCommentListAdapter(mContext, mDataRequestUtil, sign, fdb);
        }
        comment_adapter.setBundleData(sign, id, content_id, module_id, null, column_id, null, id);
        listViewLayout.setAdapter(comment_adapter);
        listViewLayout.setEmpty_tip("没有相关评论");
        listViewLayout.setEmptyTipColor(0xFF999999);
        listViewLayout.setListLoadCall(this);
        // Clearing first leaves the adapter empty, so the refresh below can show the cached
        // comments for this item straight away.
        comment_adapter.clearData();
        onLoadMore(listViewLayout, true);
        //相关推荐
        getRelatedList();
    }

    //相关推荐
    private void getRelatedList() {
        // Requests up to 4 related items from offset 0, excluding the current content_id.
        Map<String, String> map = new HashMap<>();
        map.put("site_id", bean.getSite_id());
        map.put("column_id", bean.getColumn_id());
        map.put("title", bean.getTitle());
        map.put("exclude_id", bean.getContent_id());
        map.put("bundle_id", bean.getBundle_id());
        map.put("keywords", bean.getKeywords());
        map.put("offset", "0");
        map.put("count", "4");
        String url = ConfigureUtils.getUrl(api_data, "related_content", map);
        relate_adapter.clearData();
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                // The whole related section is hidden when the response is invalid, has no items,
                // or the request fails.
                if (!ValidateHelper.isValidData(mActivity, response, false)) {
                    Util.setVisibility(mixmedia_vod_player_marker_mainlayout, View.GONE);
                } else {
                    ArrayList<?> listItems = MixMediaJsonParse.getVodList(response);
                    if (listItems != null && listItems.size() > 0) {
                        Util.setVisibility(mixmedia_vod_player_marker_mainlayout, View.VISIBLE);
                        relate_adapter.appendData(listItems);
                    } else {
                        Util.setVisibility(mixmedia_vod_player_marker_mainlayout, View.GONE);
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                Util.setVisibility(mixmedia_vod_player_marker_mainlayout, View.GONE);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the list and the footer and leaves only the player. Portrait restores
        // both. mCanL2R is cleared only while in landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {  //全屏
            mCanL2R = false;
            mVideoPlayer.onOrientationLandscape();
            program_layout.setVisibility(View.GONE);
            mixmedia_vod_player_footer.setVisibility(View.GONE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//取消全屏
            mCanL2R = true;
            mVideoPlayer.onOrientationPortrait();
            program_layout.setVisibility(View.VISIBLE);
            mixmedia_vod_player_footer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadVideoUrl(String url) {
        // A null or empty URL only shows a toast.
        if (!"".equals(url) && url != null) {
            // For audio items ("1"), the index picture is shown over the video area at full width
            // and ratio height. For other items that image is hidden.
            if (TextUtils.equals("1", bean.getIs_audio())) {
                Util.setVisibility(mVideoPlayer.getImageOnVideoView(), View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), mVideoPlayer.getImageOnVideoView(), ImageLoaderUtil.loading_400, Variable.WIDTH, Variable.WIDTH * ratioHeight / ratioWidth);
            } else {
                Util.setVisibility(mVideoPlayer.getImageOnVideoView(), View.GONE);
            }
            //设置播放地址
            mVideoPlayer.initAdData(adBaseBean, url);
        } else {
            showToast("无效地址！", 100);
        }
    }

    @Override
    public void fullScreen() {
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void share() {
        // Share does nothing until the item has loaded.
        if (bean == null) {
            return;
        }
        String content = "我正通过@" + Variable.APP_NAME + " 客户端观看《" + title + "》 ";
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("module", sign);
        content_url = bean.getContent_url();
        String outlink;
        // Joins the tracking parameters with "&" when the content URL already has a "?", and with
        // "?" otherwise. This keeps the result a single valid query string.
        if (bean.getContent_url().contains("?")) {
            outlink = "&_hgOutLink=vod/NewsDetail&id=" + id;
        } else {
            outlink = "?_hgOutLink=vod/NewsDetail&id=" + id;
        }
        bundle.putString("content_url", content_url + outlink);
        bundle.putString("pic_url", pic_url);
        bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
        Go2Util.goShareActivity(mContext, sign, bundle, share_map);
    }

    @Override
    public void comment() {
        // Posting a comment goes through LoginUtil with the same identifiers as the comment list,
        // plus the statistics bean.
        if (!TextUtils.isEmpty(module_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("cmid", id);
            bundle.putString("app_uniqueid", bundle_id);
            bundle.putString("mod_uniqueid", module_id);
            bundle.putString("content_id", content_id);
            bundle.putString("column_id", column_id);
            bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
            LoginUtil.goLoginComment(mContext, sign, bundle);
        }
    }

    @Override
    public void back() {
        // In landscape, back only returns to portrait; the screen closes only from portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {  //全屏
            //设置竖屏
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {//竖屏
            goBack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoPlayer.onResume();
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (videoState == -1 && bean != null) {
            ModMixMediaUtil.vodPageFinished(mContext, statisticsShareBean);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mVideoPlayer.onStop();
        videoState = -1;
        // Reports the player's getCurrentDuration() divided by 1000 as a whole number. For
        // example, 75500 is reported as "75".
        ModMixMediaUtil.onVodStatisticAction(mContext, statisticsShareBean, String.valueOf(mVideoPlayer.getCurrentDuration() / 1000));
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoPlayer.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoPlayer.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        // Without an adapter there is nothing to page into; this happens before initView has run.
        final BaseSimpleRecycleAdapter adapter = recyclerLayout.getAdapter();
        if (adapter == null) {
            return;
        }

        int offset = 0;
        if (!isRefresh) {
            // Paging continues from the number of items already shown; for example, 20 items
            // already shown give an offset of 20.
            offset = adapter.getAdapterItemCount();
        }
        if (isRefresh) {
            // On refresh, the comment count is fetched 300 ms later as a separate request.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    getCommentNum();
                }
            }, 300);
        }
        Map<String, String> map = new HashMap<>();
        map.put("cid", content_fromid);
        map.put("contentid", content_fromid);
        map.put("content_id", content_fromid);
        map.put("column_id", column_id);
        map.put("mod_uniqueid", module_id);
        map.put("app_uniqueid", bundle_id);
        map.put("offset", String.valueOf(offset));

        final String requesturl = ConfigureUtils.getUrl(ConfigureUtils.api_map,
                "comment/comment_url", map);

        // On a refresh into an empty list, a cached response stored under this exact URL is shown
        // at once. The network result below replaces it.
        if (isRefresh) {
            if (recyclerLayout.getAdapter().isEmpty()) {
                DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class,
                        requesturl);
                if (bean != null) {
                    adapter.clearData();
                    ArrayList<?> listItems = JsonUtil.getCommentBeanList(bean
                            .getData());

                    adapter.appendData(listItems);
                    recyclerLayout.showData(false);
                }
            }
        }

        mDataRequestUtil.request(requesturl, new DataRequestUtil.SuccessResponseListener() {

            @Override
            public void successResponse(String t) {
                try {
                    // An invalid response on refresh empties the list and hides the comments
                    // marker. The return still runs the finally block, so showData(true) is always
                    // called.
                    if (!ValidateHelper.isValidData(mActivity, t, false)) {
                        if (isRefresh) {
                            adapter.clearData();
                            Util.setVisibility(mixmedia_vod_player_markerline2, View.GONE);
                            Util.setVisibility(mixmedia_vod_player_markerlayout2, View.GONE);
                        }
                        return;
                    }

                    if (isRefresh) {
                        // Only first pages are cached, keyed by the request URL that the cache
                        // lookup above uses.
                        Util.save(fdb, DBListBean.class, t, requesturl);
                    }
                    ArrayList<?> listItems = JsonUtil.getCommentBeanList(t);
                    // An empty first page hides the comments marker; an empty later page only
                    // shows a "no more data" toast.
                    if (listItems == null || listItems.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, "没有更多数据", 0);
                        } else {
                            Util.setVisibility(mixmedia_vod_player_markerline2, View.GONE);
                            Util.setVisibility(mixmedia_vod_player_markerlayout2, View.GONE);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                            Util.setVisibility(mixmedia_vod_player_markerline2, View.VISIBLE);
                            Util.setVisibility(mixmedia_vod_player_markerlayout2, View.VISIBLE);
                        }
                        adapter.appendData(listItems);
                    }
                    // Further paging is enabled only when this page returned at least
                    // Variable.DEFAULT_COUNT items, so a short page ends the list.
                    recyclerLayout.setPullLoadEnable(listItems != null && listItems.size() >= Variable.DEFAULT_COUNT);
                } finally {
                    recyclerLayout.showData(true);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                recyclerLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, error);
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and handled by back(), so landscape returns to portrait
        // before the screen can close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getCommentNum() {
        Map<String, String> map = new HashMap<>();
        map.put("cid", content_fromid);
        map.put("contentid", content_fromid);
        map.put("content_id", content_fromid);
        map.put("column_id", column_id);
        map.put("mod_uniqueid", module_id);
        map.put("app_uniqueid", bundle_id);
        // Uses the same parameters as the list request, with "&a=count" added. No error listener
        // is passed, and parse failures are ignored, so the footer count simply stays unchanged.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", map) + "&a=count";
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {

            @Override
            public void successResponse(String t) {
                try {
                    String data = ValidateHelper.getHogeValidData(mActivity, t);
                    // The footer count is updated only when getHogeValidData returns "success";
                    // the "total" field then becomes its text.
                    if (TextUtils.equals("success", data)) {
                        String total = JsonUtil.parseJsonBykey(new JSONObject(t), "total");
                        mixmedia_vod_player_footer_comment_num.setText(total);

                    }
                } catch (Exception e) {

                }
            }
        }, null);
    }


    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // After a comment is posted successfully, the list is refreshed after 200 ms. That refresh
        // also schedules the count update.
        if (EventUtil.isEvent(event, sign, "comment_action_comment")) {
            if (event.object instanceof String) {
                String data = (String) event.object;
                if (TextUtils.equals(data, "success")) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            onLoadMore(listViewLayout, true);
                        }
                    }, 200);
                }
            }
        }
    }

    private void favor() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("module_id", "vod");
        map.put("outlink", sign + "/ModMixMediaStyle9VodPlayer?id=" + id);
        // A favorite needs a loaded item with a title; otherwise only the failure toast is shown.
        // isFavor decides whether handlerFavor adds or removes the record.
        if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
            map.put("title", bean.getTitle());
            map.put("pic1", bean.getIndexpic());
            FavoriteUtil.handlerFavor(isFavor, fdb, map, new FavoriteUtil.HandleFavor() {
                @Override
                public void removeFavorite() {
                    isFavor = false;
                    ThemeUtil.setImageResource(mContext, favor_buttom, R.drawable.mixmedia_favor);
                    CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                }

                @Override
                public void addFavorite() {
                    // Only additions send the collect statistic; removals just reset the icon and
                    // the state.
                    ModMixMediaUtil.vodCollectEvent(mContext, statisticsShareBean);
                    isFavor = true;
                    ThemeUtil.setImageResource(mContext, favor_buttom, R.drawable.mixmedia_isfavor);
                    CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                }
            });
        } else {
            CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keeps the first granted screen-capture result in the shared Variable fields and records
        // "screenpermission" in preferences. Later grants are ignored while CAPTUREINTENT is
        // already set.
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION && resultCode == Activity.RESULT_OK) {
            if (Variable.CAPTUREINTENT == null) {
                Variable.CAPTUREINTENT = data;
                Variable.CAPTURERESULT = resultCode;
                mSharedPreferenceService.put("screenpermission", true);
            }
        }
    }
}
