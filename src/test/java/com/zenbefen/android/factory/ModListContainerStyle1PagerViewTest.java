/*
 * Robolectric tests for ModListContainerStyle1PagerView built over module "news" with three tabs.
 * They check page creation and caching, the arguments module pages get, recolouring and events on
 * tab change, hiding the bar, column sorting saved in FinalDb, and pause and resume forwarding.
 * setUp registers a module "page" whose native_ui names this test's nested class, so module tabs
 * are built as PageFragment.
 */
package com.zenbefen.android.factory;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.*;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.*;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ModListContainerStyle1PagerViewTest {
    private ModListContainerStyle1PagerView pagerView;
    private HogeActionBar actionBar;
    private FinalDb fdb;
    private ViewPager pager;
    private ViewGroup bar, tabs;
    private String events = "";

    // The page of module "page"; it counts its pause and resume calls.
    public static class PageFragment extends Fragment {
        String calls = "";

        @Override
        public void onPause() {
            super.onPause();
            calls += "p";
        }

        @Override
        public void onResume() {
            super.onResume();
            calls += "r";
        }
    }

    // Tabs: a module page, a web page with colours, the module again.
    @Before
    public void setUp() throws Exception {
        // The field is static and outlives a test, so it is reset to keep each test independent of
        // run order.
        Variable.selectedPosition = -1;
        JSONObject modules = new JSONObject(ConfigureUtils.config_map.get("modules"));
        // The module must be registered before the pager view is built so links with host page
        // resolve to it.
        modules.put("page", new JSONObject().put("native_ui", "ModListContainerStyle1PagerViewTest$Page"));
        ConfigureUtils.config_map.put("modules", modules.toString());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        actionBar = new HogeActionBar(activity);
        fdb = FinalDb.create(activity);
        pagerView = new ModListContainerStyle1PagerView(activity, ConfigureUtils.getModuleData("news"), actionBar,
                activity.getSupportFragmentManager(), fdb);
        // Link 0 has a path segment and query that reach the page's arguments. Link 1 is a web
        // link whose query sets the index and colours. Link 2 returns to module page.
        String[] links = {"mxuinner://page/Anything?search=x&k=v",
                "http://a?selectedIndex=1&naviBackColor=#000000&columnSelectColor=#ff0000&columnNormalColor=#00ff00",
                "mxuinner://page?selectedIndex=0"};
        ArrayList<TagBean> tabList = new ArrayList<>();
        for (int i = 0; i < links.length; i++) {
            TagBean tab = new TagBean();
            tab.setId("" + i);
            tab.setName("t" + i);
            tab.setLinkUrl(links[i]);
            tab.setHaveSecondColumn("1");
            tabList.add(tab);
        }
        pagerView.setTabList(tabList);
        activity.setContentView(pagerView);
        // Builds pages and tabs; the bar, its tab row (child 0) and the pager are then looked up.
        pagerView.show(false, false);
        bar = pagerView.getCompColumnBarBase();
        tabs = (ViewGroup) bar.getChildAt(0);
        pager = pagerView.findViewById(R.id.tag_viewpager);
    }

    private Fragment page(int position) {
        // Returns the fragment the adapter holds for a position; tests compare these by identity.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
    }

    // A tab's text colour, or a bar's background colour.
    private int color(View view) {
        return view instanceof TextView ? ((TextView) view).getCurrentTextColor() : ((ColorDrawable) view.getBackground()).getColor();
    }

    public void onEvent(EventBean event) {
        events += event.sign + event.action + event.object + " ";
    }

    @Test
    public void showMakesPagePerTabCachedById() {
        Fragment cached = page(2);
        // Showing again after setIndex must reuse tab 2's fragment while moving the pager and
        // Variable.selectedPosition to 1.
        pagerView.setIndex(1);
        pagerView.show(false, false);
        assertSame(cached, page(2));
        assertEquals("3 3 1 1", pager.getAdapter().getCount() + " " + tabs.getChildCount() + " "
                + pager.getCurrentItem() + " " + Variable.selectedPosition);
        // The pager's top padding equals the 40dp bar height, so pages start below the bar.
        assertEquals(Util.toDip(40), pager.getPaddingTop());
    }

    @Test
    public void moduleLinkGivesBundleAndWebLinkPlainPage() {
        Bundle args = page(0).getArguments();
        // Link 0 gives sign and module_id "page", native_ui from the path segment, searchSign from
        // search=x and the rest of the query as mxu_params.
        assertEquals("page page Anything x &&k=v", args.getString("sign") + " " + args.getString("module_id") + " "
                + args.getString("native_ui") + " " + args.getString("searchSign") + " " + args.getString("mxu_params"));
        // The page also gets a 50dp bottom height, flag 1, its column id and name as
        // SecondColumnParams, and its tab name for statistics.
        assertEquals(Util.toDip(50) + " 1 fid=0&name=t0 t0", args.getInt("BottomHeight") + " " + args.getInt("isFromListContainer")
                + " " + args.getString("SecondColumnParams") + " " + args.getString("Statitics_Column_Action"));
        // A web link gives a plain Fragment.
        assertEquals(Fragment.class, page(1).getClass());
    }

    @Test
    public void pageSelectedRecoloursBarsAndTellsBottomTab() {
        EventUtil.getInstance().register(this);
        // Tab 1's link colours apply: both bars black, the selected tab red and the other tabs
        // green.
        tabs.getChildAt(1).performClick();
        assertArrayEquals(new int[]{0xFF000000, 0xFF000000, 0xFFFF0000, 0xFF00FF00},
                new int[]{color(bar), color(actionBar), color(tabs.getChildAt(1)), color(tabs.getChildAt(0))});
        // Tab 2 has no colours, so the bar turns white again, the action bar takes back the colour
        // it had when set, and other tabs go to #333333.
        tabs.getChildAt(2).performClick();
        assertArrayEquals(new int[]{0xFFFFFFFF, 0xFFEF4850, 0xFF333333},
                new int[]{color(bar), color(actionBar), color(tabs.getChildAt(0))});
        // One event per click, in click order, with sign "mainTab", action "changeTab" and
        // payloads 2 then 0.
        assertEquals("mainTabchangeTab2 mainTabchangeTab0 ", events);
        EventUtil.getInstance().unregister(this);
    }

    @Test
    public void enableTabBarHidesAndShowsBar() {
        pagerView.enableTabBar(false);
        // Hiding the bar also drops the pager's top padding to 0; showing it restores 40dp.
        assertEquals(View.GONE + " 0", bar.getVisibility() + " " + pager.getPaddingTop());
        pagerView.enableTabBar(true);
        assertEquals(View.VISIBLE + " " + Util.toDip(40), bar.getVisibility() + " " + pager.getPaddingTop());
    }

    @Test
    public void columnSortMovesTabToFrontAndSavesOrder() {
        TagBean saved = new TagBean();
        saved.setId("2");
        // A stored list naming only id 2 puts t2 first in the panel.
        pagerView.setNetList(List.of(saved));
        List<TagBean> sorted = new ArrayList<>();
        pagerView.setTabListener(sorted::addAll);
        pagerView.show(false, false);
        // Child 1 of the bar is its sort button.
        bar.getChildAt(1).performClick();
        // The panel goes into the bar's parent, after its two existing children.
        ViewGroup panel = (ViewGroup) ((ViewGroup) pagerView.getChildAt(0)).getChildAt(2);
        // Row 0 is "完成", so row 1 is the first tab.
        assertEquals("t2", ((TextView) panel.getChildAt(1)).getText().toString());
        // Row 2 is t0 in the order t2, t0, t1; tapping it gives t0, t2, t1.
        panel.getChildAt(2).performClick();
        // "完成" detaches the panel, saves the order and calls the listener.
        panel.getChildAt(0).performClick();
        assertNull(panel.getParent());
        String order = "";
        for (TagBean tab : fdb.findAllByWhere(TagBean.class, null)) {
            order += tab.getName();
        }
        assertEquals("t0t2t1", order);
        assertEquals("t0", sorted.get(0).getName());
    }

    @Test
    public void pauseAndResumeReachCurrentPageOnly() {
        pagerView.setIndex(2);
        pagerView.show(false, false);
        PageFragment current = (PageFragment) page(2);
        PageFragment other = (PageFragment) page(0);
        // Clears calls from setup so only the next pause and resume count.
        current.calls = other.calls = "";
        pagerView.onPause();
        pagerView.onResume();
        // The current page sees pause then resume; the other page sees neither.
        assertEquals("pr ", current.calls + " " + other.calls);
    }
}
