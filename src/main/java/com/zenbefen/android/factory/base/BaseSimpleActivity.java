/*
 * Base for a module screen named by the intent's "sign" extra. onCreate sets up the shared
 * helpers, reads the module's config and api maps, and builds an action bar without placing it in
 * a layout. Subclasses run initBaseViews first. After that, each show call moves the loading and
 * failure views into the given container and leaves at most one of them visible.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.SharedPreferenceService;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;

import net.tsz.afinal.db.FinalDb;

import java.util.Map;

/**
 * A module screen of the intent's sign; loading and failure views show over any part of it.
 */
public class BaseSimpleActivity extends Activity {
    protected Context mContext;
    protected Activity mActivity;
    protected HogeActionBar actionBar;
    protected String sign;
    protected Bundle bundle;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected DataRequestUtil mDataRequestUtil;
    protected FinalDb fdb;
    protected LayoutInflater mLayoutInflater;
    protected View mLoadingFailureLayout;
    protected SharedPreferenceService mSharedPreferenceService;
    protected boolean mCanL2R = true;
    private View mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        mLayoutInflater = LayoutInflater.from(this);
        mDataRequestUtil = DataRequestUtil.getInstance(this);
        fdb = FinalDb.create(this);
        mSharedPreferenceService = new SharedPreferenceService(this);
        // Runs before initActionBar, so an overriding initActionBar can already read sign and
        // module_data.
        getModuleData();
        initActionBar();
    }

    protected void getModuleData() {
        // Without extras the bundle is empty and sign is null; a sign with no module in config
        // gives an empty module_data.
        bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        sign = bundle.getString("sign");
        module_data = ConfigureUtils.getModuleData(sign);
        // The module's "api" entry is itself JSON text, so it is parsed into its own map; without
        // it api_data is empty.
        api_data = ConfigureUtils.toMap(module_data.get("api"));
    }

    // Only the full-screen form (false) is used here: the screen places the action bar itself.
    public void setContentView(int layoutResID, boolean showActionBar) {
        setContentView(layoutResID);
    }

    protected void initActionBar() {
        // Only built here; its back label calls goBack until another owner, such as the player,
        // sets its own handler.
        actionBar = new HogeActionBar(this);
        actionBar.backView.setOnClickListener(v -> goBack());
    }

    /**
     * Must run before any show method, which would otherwise meet null views.
     */
    protected void initBaseViews() {
        mLoadingView = new ProgressBar(this);
        TextView failure = new TextView(this);
        failure.setText("加载失败，点击重试");
        failure.setGravity(Gravity.CENTER);
        // Opaque, so the failure text hides the content it covers.
        failure.setBackgroundColor(Color.WHITE);
        mLoadingFailureLayout = failure;
    }

    // Moves the loading and failure views over container, then shows the one asked for.
    private void showOver(View container, View shown) {
        for (View view : new View[]{mLoadingView, mLoadingFailureLayout}) {
            // A view already in container stays put. One under another parent is detached first,
            // because addView rejects a child that still has a parent. container must be a
            // ViewGroup.
            if (view.getParent() != container) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ((ViewGroup) container).addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // With shown null, both views end up GONE, which is how showContentView reveals the
            // content.
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
    }

    public void showProgressView(boolean anim, View container) {
        showOver(container, mLoadingView);
    }

    public void showContentView(boolean anim, View container) {
        showOver(container, null);
    }

    public void showLoadingFailureContainer(boolean anim, View container) {
        showOver(container, mLoadingFailureLayout);
    }

    public void showToast(String text, int duration) {
        CustomToast.showToast(this, text, duration);
    }

    /**
     * left2Right and the bar's back label both go through here, so overriding goBack changes both.
     */
    protected void goBack() {
        finish();
    }

    protected void left2Right() {
        goBack();
    }

    public void onEventMainThread(EventBean event) {
    }
}
