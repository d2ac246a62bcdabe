/*
 * Builds a tabbed pager for a list container, with one page per TagBean column, on top of a
 * tab-layout pager base class. The constructor reads bar heights, the default link and the sort
 * flags from configuration. show then turns each TagBean into a fragment through getFragment,
 * which derives a Bundle from the tag's link through the two getBundle overloads and asks
 * ConfigureUtils, or falls back to reflection, for the fragment. Built fragments are kept in
 * fragments_map by tag id, so repeated show calls reuse them. onPageSelected tracks index,
 * recolors the column bar from link parameters and posts a tab event, and onPause and onResume
 * forward to the fragment at index.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.modlistcontainer.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.FragmentStatePagerViewOfTabLayout;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ReflectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.db.FinalDb;

public class ModListContainerStyle1PagerView extends FragmentStatePagerViewOfTabLayout {

    /**
     * Position of the current page. It is written by setIndex, setDynamicChangeTabIndex and
     * onPageSelected, and read by show, onPause, onResume and initColumnSort.
     */
    public int index;
    private String containerSign;
    /**
     * Fragments keyed by TagBean id. A null result is stored too, but it reads back as null, so
     * getFragment is called again for that tag on the next show.
     */
    private HashMap<String, Fragment> fragments_map;
    /**
     * Stays 0 when the container's uniqueid is a "more" module according to
     * ConfigureUtils.isMoreModule. Otherwise it is taken from the global config and passed to
     * fragments through Util.toDip as BottomHeight.
     */
    private int menuHight;//获取底部导航栏的高度
    private FragmentManager fm;
    private List<Fragment> fragments;
    private int dynamicChangeIndex;
    private boolean needChanged;//是否改变栏目栏背景色
    private boolean currentChanged;//记录上一tab项是否改变过背景色，false未改变
    private String columnDefaultLink;
    private String module_ui = null;
    private int openColumn;    //为1时为栏目栏预留高度

    //栏目排序
    private List<TagBean> net_list = new ArrayList<>();//用来存储用户保存过的排序
    private TabSortBaseViewNew.ITabSort listener;
    private FinalDb fdb;

    /**
     * menuActualHeight falls back to menuHeight and then to 0. The base class's column bar
     * receives the action bar and module data here, before any show call.
     */
    public ModListContainerStyle1PagerView(Context context, Map<String, String> module_data, HogeActionBar actionBar, FragmentManager fm, FinalDb fdb) {
        super(context, R.layout.default_tag_pager_layout, module_data, actionBar);
        this.fm = fm;
        this.fdb = fdb;
        String sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        if (!ConfigureUtils.isMoreModule(sign)) {
            menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight",
                    ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight",
                            0));// 获取底部导航栏的高度
        }
        columnDefaultLink = ConfigureUtils.getMultiValue(module_data, "attrs/columnDefaultLink", "");
        openColumn = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumn", 0);
        containerSign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        fragments_map = new HashMap<>();
        mCompColumnBarBase.setActionBar(actionBar);
        mCompColumnBarBase.setModuleData(module_data);
        openColumnSort(ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0) == 1);
    }

    /**
     * Sets both fields, so the next show opens this tab through setCurrentIndex.
     */
    public void setDynamicChangeTabIndex(int index) {
        this.dynamicChangeIndex = index;
        this.index = index;
    }

    /**
     * Stores the caller's list reference itself, which show, onPageSelected and initColumnSort
     * then read.
     */
    public void setTabList(ArrayList<TagBean> tabList) {
        this.tagBeanList = tabList;
    }

    @Override
    public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    /**
     * Rebuilds the page list on every call. With no tags, a single page comes from
     * columnDefaultLink; otherwise each tag maps to a cached or newly built fragment, and a tag
     * whose fragment is null gets no page. isChangedTab true skips the column sort setup, and
     * justAddData is passed on to setViewPagerAdapter.
     */
    public void show(boolean isChangedTab, boolean justAddData) {
        if (null == tagBeanList) {
            tagBeanList = new ArrayList<>();
        }
        fragments = new ArrayList<>();
        // This single fallback TagBean has no id and is never put into fragments_map.
        if (tagBeanList.size() == 0) {
            TagBean tagBean = new TagBean();
            tagBean.setLinkUrl(columnDefaultLink);
            fragments.add(getFragment(tagBean));

        } else {
            for (int i = 0; i < tagBeanList.size(); i++) {
                TagBean tagBean = tagBeanList.get(i);
                // A tag whose link contains selectedIndex= followed by its own position marks that
                // position. For example, tag 2 with a link containing selectedIndex=2 sets
                // Variable.selectedPosition to 2.
                if (!TextUtils.isEmpty(tagBean.getLinkUrl()) && tagBean.getLinkUrl().contains("selectedIndex=" + i)) {
                    Variable.selectedPosition = i;
                }
                Fragment fragment = fragments_map.get(tagBean.getId());
                if (null == fragment) {
                    fragment = getFragment(tagBean);
                    fragments_map.put(tagBean.getId(), fragment);
                }
                if (null != fragment) {
                    fragments.add(fragment);
                }
            }
        }
        setViewPagerAdapter(fragments,tagBeanList,justAddData,fm);

        // The column bar height is reserved only when openColumn is 1 and there are at least two
        // tabs; with one tab no padding is set here.
        if (openColumn == 1 && tagBeanList.size() > 1) {
            mViewPager.setPadding(0, mCompColumnBarBase.getColumnBarHeight(), 0, 0);//预留出栏目栏高度
        }
        // Runs after the adapter is set, so an index stored earlier by setIndex or
        // setDynamicChangeTabIndex takes effect.
        setCurrentIndex(index);

        if (!isChangedTab) {
            initColumnSort();
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    //viewPager切换时，调用此方法
    @Override
    public void onPageSelected(int current_position) {
        super.onPageSelected(current_position);
        this.index = current_position;
        // current_position is used directly as an index into tagBeanList.
        TagBean bean = tagBeanList.get(current_position);
        String naviBackColor = "";
        int columnNormalColor = 0;
        int columnSelectColor = 0;
        String url = bean.getLinkUrl();
        if (!TextUtils.isEmpty(url) && url.contains("naviBackColor=")) {
            needChanged = true;

            String params[] = url.split("&");
            for (int i = 0; i < params.length; i++) {
                String pair[] = params[i].split("=");
                // A part such as key= or a bare key ends the method before the bar update, the
                // position bookkeeping and the event post below.
                if (pair.length < 2) {//参数格式不合法，返回
                    return;
                }
                if (TextUtils.equals(pair[0], "naviBackColor")) {
                    naviBackColor = pair[1];
                } else if (TextUtils.equals(pair[0], "columnSelectColor")) {
                    try {
                        columnSelectColor = Color.parseColor(pair[1]);
                    } catch (Exception e) {
                    }
                } else if (TextUtils.equals(pair[0], "columnNormalColor")) {
                    try {
                        columnNormalColor = Color.parseColor(pair[1]);
                    } catch (Exception e) {
                    }
                }
            }

        } else {
            needChanged = false;

        }
        //背景色状态与上一项不同时才更新栏目栏
        if (needChanged != currentChanged) {
            // When the state flips back to normal, needChanged is false and the empty color string
            // and zero colors are passed.
            mCompColumnBarBase.changeCompBarBg(needChanged, naviBackColor, columnSelectColor, columnNormalColor);
            currentChanged = needChanged;
        }


        // These are shared statics; show sets selectedPosition from selectedIndex links.
        Variable.currentHomePosition = current_position;
        // When selectedPosition is -1, no mainTab event is posted.
        if (Variable.selectedPosition == -1) {//无需判断底部是否被选中了

        } else {
            // Posts changeTab 2 when the marked tab is showing and 0 otherwise, on every page
            // change.
            if (Variable.selectedPosition == current_position) {//首页被选中了
                EventUtil.getInstance().post("mainTab", "changeTab", 2);
            } else {
                EventUtil.getInstance().post("mainTab", "changeTab", 0);
            }
        }
    }

    @Override
    public void enableTabBar(boolean visible) {
        // Unlike show, this pads the pager whenever the bar is visible, whatever openColumn or the
        // tab count is.
        if (visible) {
            Util.setVisibility(mCompColumnBarBase, View.VISIBLE);
            mViewPager.setPadding(0, mCompColumnBarBase.getColumnBarHeight(), 0, 0);
        } else {
            Util.setVisibility(mCompColumnBarBase, View.GONE);
            mViewPager.setPadding(0, 0, 0, 0);
        }
    }

    //根据实体类得到Fragment
    private Fragment getFragment(TagBean bean) {
        Fragment fragment;

        String link = bean.getLinkUrl();

        if (!TextUtils.isEmpty(link) && !link.contains("mxuinner://")) {
            fragment = new Fragment();

        } else {
            if (TextUtils.isEmpty(link)) {
                link = "mix3";
                bean.setLinkUrl(link);
            }

            Bundle bundle = getBundle(bean);
            fragment = ConfigureUtils.getFragment(bundle);
            if (null != fragment) {
                String sign = bundle.getString("sign");
                // module_ui is a field, so a native_ui found for one tag stays set for later tags
                // whose lookups fail and that reach the reflection step.
                module_ui = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "native_ui", "");
            }
            if (null == fragment && !Util.isEmpty(columnDefaultLink)) {
                // The fallback replaces the bundle, so if it also fails, the reflected fragment
                // receives the default link's bundle.
                bundle = getBundle(columnDefaultLink);
                fragment = ConfigureUtils.getFragment(bundle);
            }
            if (null == fragment) {
                bundle.putString("HIDE_ACTIONBAR", "1");
                if (!TextUtils.isEmpty(link) && link.startsWith("http") || link.startsWith("https://")) {
                    bundle.putString("mxu_params", "mxu_outlink");
                    bundle.putString("sign", "web");
                }

                // For example, module_ui Foo loads GENERAL_PACKAGE_NAME + "FooFragment", while an
                // empty value or ModMixListStyle1 loads ModMixListStyle1SubFragment.
                if (!Util.isEmpty(module_ui) && !TextUtils.equals("ModMixListStyle1", module_ui)) {
                    fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + module_ui + "Fragment");
                } else {
                    fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "ModMixListStyle1SubFragment");
                }

                if (null != fragment) {
                    fragment.setArguments(bundle);
                }
            }
        }
        return fragment;
    }

    public void onPause() {
        // Only the fragment at index is paused. The checks cover the case where show has not built
        // fragments yet, or index lies past the list.
        if (null != fragments && fragments.size() > 0 && fragments.size() > index) {
            if (null != fragments.get(index)) {
                fragments.get(index).onPause();
            }
        }
    }

    public void onResume() {
        // Mirrors onPause for the current page.
        if (null != fragments && fragments.size() > 0 && fragments.size() > index) {
            if (null != fragments.get(index)) {
                fragments.get(index).onResume();
            }
        }
    }

    /**
     * 根据链接参数动态更换栏目栏颜色
     */
    private void specialForZhejiang(int current_position) {
        TagBean bean = tagBeanList.get(current_position);
        String naviBackColor = "";
        String columnNormalColor = "";
        String columnSelectColor = "";
        String url = bean.getLinkUrl();
        String params[] = url.split("&");
        for (int i = 0; i < params.length; i++) {
            String pair[] = params[i].split("=");
            if (pair.length < 2) {//参数格式不合法，返回
                return;
            }
            if (TextUtils.equals(pair[0], "naviBackColor")) {
                naviBackColor = pair[1];
            }
            if (TextUtils.equals(pair[0], "columnSelectColor")) {
                columnSelectColor = pair[1];
            }

            if (TextUtils.equals(pair[0], "columnNormalColor")) {
                columnNormalColor = pair[1];
            }
        }
    }

    //根据link得到bundle
    private Bundle getBundle(String link) {
        Bundle bundle = null;
        if (Util.isEmpty(link)) {
            return bundle;
        } else {
            bundle = new Bundle();
        }
        if (TextUtils.isEmpty(link)) {
            link = columnDefaultLink;
        }
        String sign;

        if (link.startsWith("mxuinner://")) {
            link = link.replace("mxuinner://", "");
        } else if (link.endsWith("#")) {
            link = link.replace("#", "");
        }
        sign = link;

        if (!TextUtils.isEmpty(link) && link.contains("?")) {
            String[] strings = link.split("\\?");//把？分割
            if (strings.length > 1 && !TextUtils.isEmpty(strings[1])) {
                String str = strings[1];
                if (!str.startsWith("&")) {
                    str = "&" + str;
                }
                // 栏目的唯一标识
                if (str.contains("search=")) {
                    // The lazy group stops at the next &, and the & appended to str lets a search
                    // value at the end of the query match.
                    Pattern pattern = Pattern.compile("search=(.*?)&");
                    Matcher matcher = pattern.matcher(str + "&");
                    if (matcher.find() && !TextUtils.isEmpty(matcher.group(1))) {
                        bundle.putString("searchSign", matcher.group(1));
                        // Only the search=value text is removed, so the & before it stays in
                        // mxu_params.
                        str = str.replace("search=" + matcher.group(1), "");
                    }
                }
                bundle.putString("mxu_params", str);
            }
            // If the query after ? is empty, mxu_params is not set, but the part before ? still
            // becomes the sign.
            sign = strings[0];

            if (!TextUtils.isEmpty(sign) && sign.contains("/")) {
                String[] arrs = sign.split("/");
                if (null != arrs && arrs.length > 0) {
                    sign = arrs[0];
                    bundle.putString("module_id", sign);//模板id
                    if (arrs.length > 1) {
                        bundle.putString("native_ui", arrs[1]);//模板名
                    }
                }
            }
        }
        // These keys are added to every non-null bundle this method returns, whatever path was
        // taken above.
        bundle.putString("sign", sign);//模块名
        bundle.putString("sign_of_listcontainer", containerSign);
        bundle.putString("HIDE_ACTIONBAR", "1");
        bundle.putInt("BottomHeight", Util.toDip(menuHight));
        bundle.putInt("isFromListContainer", 1);
        return bundle;
    }

    //根据实体Bean来生成一个Bundle
    private Bundle getBundle(TagBean tagBean) {
        // getFragment turns an empty link into mix3 before this call, so the String overload gets
        // a non-empty link. A tag with haveSecondColumn "1", id 7 and name Sports gets
        // SecondColumnParams fid=7&name=Sports.
        Bundle bundle = getBundle(tagBean.getLinkUrl());

        String haveSecondColumn = tagBean.getHaveSecondColumn();
        if ("1".equals(haveSecondColumn)) {
            String tag_ids = "fid=" + tagBean.getId() + "&name=" + tagBean.getName();
            bundle.putString("SecondColumnParams", tag_ids);
        }

        //用于统计频道的名字
        bundle.putString("Statitics_TAB_Action", module_data.get("name"));
        bundle.putString("Statitics_Column_Action", tagBean.getName());
        // isOpenColumn is true only when openColumnSort is exactly 1, while initColumnSort runs
        // for any non-zero value.
        bundle.putBoolean("isOpenColumn", ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0) == 1);
        return bundle;
    }


    /**
     * 栏目排序
     */
    public void setNetList(List<TagBean> list) {
        // Holds the user's saved column order, which initColumnSort hands to the column bar. It
        // must be set before a show call that runs initColumnSort.
        this.net_list = list;
    }

    public void setTabListener(TabSortBaseViewNew.ITabSort listener) {
        this.listener = listener;
    }

    @Override
    public void initColumnSort() {
        // Called from show unless isChangedTab is true. It passes the current tags, the saved
        // order, index and the database to the column bar, then attaches the listener set through
        // setTabListener.
        if (ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0) != 0) {
            super.initColumnSort();
            mCompColumnBarBase.setColumnSortParams(tagBeanList, net_list, index, fdb);
            mCompColumnBarBase.setTabSortListener(listener);
        }
    }

}
