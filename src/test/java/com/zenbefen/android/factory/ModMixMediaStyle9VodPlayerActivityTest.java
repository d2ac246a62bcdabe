/*
 * Robolectric tests drive ModMixMediaStyle9VodPlayerActivity against the HTTP server that
 * startServer runs, and check what the screen, player, lists, toasts, started intents and logged
 * statistics records show. Each test launches the activity through an ActivityController with the
 * extras "sign" = "vod" and an item id. Loading finishes after setup returns, so tests then poll
 * with waitFor while the main looper is advanced. The helpers reach views through child indexes of
 * known containers, so they depend on the order in which the activity builds its views. Variable
 * fields and the ConfigureUtils maps are static and shared by all tests, so they are reset in
 * reset() or put back in finally blocks.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.zenbefen.android.factory.bean.*;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.util.*;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.library.EventUtil;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static android.content.pm.ActivityInfo.*;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModMixMediaStyle9VodPlayerActivityTest {
    /**
     * Holds the latest launch only: launch replaces it, and newIntent, configurationChange and the
     * lifecycle calls then act on the newest activity.
     */
    private ActivityController<ModMixMediaStyle9VodPlayerActivity> controller;
    private ModMixMediaStyle9VodPlayerActivity activity;

    // Starts stubs/ContentServer.java once, with page size 3, on the port that config.json names.
    @BeforeClass
    public static void startServer() throws Exception {
        // A successful connection means a server already runs on the port, for example one started
        // by an earlier test class in this JVM, so no second process is started.
        try (Socket socket = new Socket("127.0.0.1", 8377)) {
            return;
        } catch (IOException notRunning) {
        }
        // Starts the JDK that runs the tests on the source file. The pageSize property caps each
        // page of comments at three.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-DpageSize=3",
                "stubs/ContentServer.java", "8377").redirectErrorStream(true).start();
        // Destroys the child process when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Blocks until the server writes its first line, which it prints after start(), so tests
        // do not begin before the port is bound. If the process ends without output, readLine
        // gives null and contains throws.
        assertTrue(new BufferedReader(new InputStreamReader(server.getInputStream())).readLine().contains("listening"));
    }

    /**
     * Polls at most 500 times. Each pass sleeps 20 ms of real time so the server and worker
     * threads can answer, then runs 20 ms of main-looper time so posted callbacks run, which gives
     * about ten seconds before "timed out". The assert checks the condition once more, so a
     * condition met on the last pass still passes.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Before
    public void reset() {
        // Some tests change the token and the page size; resetting both before each test keeps the
        // tests from depending on their order.
        Variable.SETTING_USER_TOKEN = "";
        Variable.DEFAULT_COUNT = 20;
    }

    private void launch(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModMixMediaStyle9VodPlayerActivity.class);
        // setup() carries the activity through create, start and resume but does not wait for the
        // item to load.
        controller = Robolectric.buildActivity(ModMixMediaStyle9VodPlayerActivity.class,
                intent.putExtra("sign", "vod").putExtra("id", id)).setup();
        activity = controller.get();
    }

    private void load(String id) throws Exception {
        launch(id);
        // A non-empty title marks the item as loaded. The related grid and the comments may still
        // be loading, so tests wait for them separately.
        waitFor(() -> text(R.id.title_tv).length() > 0);
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private VideoPlayerBase player() {
        // The player is the first child of the video layout. The indexes used below follow its
        // build order: 0 is the VideoView, 2 is the top bar and 4 is the button strip.
        return (VideoPlayerBase) ((ViewGroup) view(R.id.mixmedia_video_detail_video_layout)).getChildAt(0);
    }

    private ShadowVideoView video() {
        return shadowOf((VideoView) player().getChildAt(0));
    }

    private RecyclerViewLayout list() {
        return (RecyclerViewLayout) ((ViewGroup) view(R.id.program_layout)).getChildAt(0);
    }

    // Line i of a list row; rows 0 and 1 are the header and the tip.
    private String row(int position, int i) {
        // Asks the adapter for a new view instead of reading laid-out children, so rows can be
        // checked without a layout pass. A row that is not a ViewGroup is read as a single
        // TextView, and i is then ignored.
        View row = ((ListView) list().getChildAt(0)).getAdapter().getView(position, null, null);
        return ((TextView) (row instanceof ViewGroup ? ((ViewGroup) row).getChildAt(i) : row)).getText().toString();
    }

    private Intent started() {
        // Each call takes the next started intent off the queue, so a second call does not see the
        // same intent again; it gives null when nothing else was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String logs() {
        // The list's toString joins all records for the tag, so a contains check matches any of
        // them.
        return ShadowLog.getLogsForTag("CloudStatistics").toString();
    }

    private int drawable(Drawable d) {
        // Returns the resource id the drawable was loaded from, so icons can be compared by id.
        return shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void startShowsItemTitle() throws Exception {
        load("1");
        assertEquals("晚间新闻", text(R.id.title_tv));
        assertEquals("128次播放", text(R.id.play_num));
        // In portrait the player is 9/16 of the screen width with integer division: a width of 480
        // gives 270.
        assertEquals(Variable.WIDTH * 9 / 16, player().getLayoutParams().height);
        assertEquals(VISIBLE, player().getChildAt(3).getVisibility());
        assertEquals(SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
    }

    @Test
    public void unknownItemShowsFailureAndRetryLoads() throws Exception {
        // Id 99 is not among the server's items, so /vod/item answers with an ErrorCode object and
        // the failure view, the third child of the player layout, is shown.
        launch("99");
        View failure = ((ViewGroup) view(R.id.mixmedia_player_layout)).getChildAt(2);
        waitFor(() -> failure.getVisibility() == VISIBLE);
        // newIntent reloads the same activity with a known id, and the failure view is hidden
        // again.
        controller.newIntent(new Intent().putExtra("sign", "vod").putExtra("id", "1"));
        waitFor(() -> failure.getVisibility() == GONE);
        // Changing the static host makes the load of id 2 fail. The click after the host is put
        // back must reload using the current configuration.
        ConfigureUtils.config_map.put("host", "http://127.0.0.1:8377/vod/related?");
        try {
            controller.newIntent(new Intent().putExtra("sign", "vod").putExtra("id", "2"));
            waitFor(() -> failure.getVisibility() == VISIBLE);
            ConfigureUtils.config_map.put("host", "http://127.0.0.1:8377/");
            failure.performClick();
            waitFor(() -> failure.getVisibility() == GONE);
            ConfigureUtils.config_map.put("host", "http://127.0.0.1:9/");
            // A new launch with the host on port 9 is expected to give the toast below, not only
            // the failure view.
            launch("1");
            waitFor(() -> "无效地址！".equals(toast()));
        } finally {
            // config_map is static, so the host is put back even when an assertion fails.
            ConfigureUtils.config_map.put("host", "http://127.0.0.1:8377/");
        }
    }

    @Test
    public void titleTapTogglesBrief() throws Exception {
        load("1");
        TextView title = view(R.id.title_tv);
        // A tap shows the brief and puts the arrow drawable in the right compound slot; a second
        // tap hides the brief again.
        title.performClick();
        assertEquals(VISIBLE, view(R.id.brief_tv).getVisibility());
        assertEquals(R.drawable.mixmedia_arraw2, drawable(title.getCompoundDrawables()[2]));
        title.performClick();
        assertEquals(GONE, view(R.id.brief_tv).getVisibility());
        load("2");
        // Item 2 gets the transparent drawable in that slot.
        assertEquals(R.drawable.transparent_pic, drawable(((TextView) view(R.id.title_tv)).getCompoundDrawables()[2]));
    }

    @Test
    public void relatedItemsFillGridAndOpenOnTap() throws Exception {
        load("1");
        ViewGroup grid = view(R.id.mixmedia_vod_player_gridview);
        // Waits for two related items; tapping one starts an intent, and feeding that intent to
        // newIntent loads that item in the same activity.
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals(VISIBLE, view(R.id.mixmedia_vod_player_marker_mainlayout).getVisibility());
        grid.getChildAt(0).performClick();
        controller.newIntent(started());
        waitFor(() -> text(R.id.title_tv).equals("天气预报"));
    }

    @Test
    public void statisticsAndLifecycleReachStandInAndVideo() throws Exception {
        load("1");
        // A pageview record is logged on load. The play record logged later has the same fields,
        // with the played position in the last one.
        assertTrue(logs().contains("pageview [1, 晚间新闻, 1, 新闻, vod, http://127.0.0.1:8377/page/1.html, ]"));
        ShadowVideoView video = video();
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        ((VideoView) player().getChildAt(0)).seekTo(65400);
        controller.stop();
        assertEquals(ShadowVideoView.SUSPEND, video.getCurrentVideoState());
        assertTrue(logs().contains("play [1, 晚间新闻, 1, 新闻, vod, http://127.0.0.1:8377/page/1.html, 65]"));
        controller.restart().resume();
        // split gives one more piece than there are matches, so 3 means exactly two pageview
        // records: one from the first start and one from restart and resume.
        assertEquals(3, logs().split("pageview").length);
        assertEquals(ShadowVideoView.RESUME, video.getCurrentVideoState());
        controller.pause().stop().destroy();
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
    }

    @Test
    public void screenCaptureKeepsFirstGrant() {
        launch("1");
        Intent first = new Intent("first");
        // The static grant is cleared first. A second RESULT_OK must not replace the first intent,
        // and the flag in the "setting" preferences must be set.
        Variable.CAPTUREINTENT = null;
        activity.onActivityResult(Variable.REQUEST_MEDIA_PROJECTION, Activity.RESULT_OK, first);
        activity.onActivityResult(Variable.REQUEST_MEDIA_PROJECTION, Activity.RESULT_OK, new Intent());
        assertSame(first, Variable.CAPTUREINTENT);
        assertTrue(activity.getSharedPreferences("setting", 0).getBoolean("screenpermission", false));
    }

    @Test
    public void adPlaysBeforeItemVideo() throws Exception {
        load("1");
        waitFor(() -> video().getVideoPath() != null);
        assertEquals("http://127.0.0.1:8377/media/ad.mp4", video().getVideoPath());
        // Completion of the ad is simulated directly, and the item's stream is then expected as
        // the next path.
        video().getOnCompletionListener().onCompletion(null);
        assertEquals("http://127.0.0.1:8377/media/1.m3u8", video().getVideoPath());
    }

    @Test
    public void playerButtonsAndFullScreen() throws Exception {
        load("1");
        assertEquals("晚间新闻", ((TextView) ((ViewGroup) player().getChildAt(2)).getChildAt(1)).getText().toString());
        ViewGroup strip = (ViewGroup) player().getChildAt(4);
        // Strip button 0 opens login because no token is set, button 2 opens a chooser, and button
        // 1 asks for landscape.
        strip.getChildAt(0).performClick();
        assertTrue(started().getComponent().getClassName().endsWith("LoginActivity"));
        strip.getChildAt(2).performClick();
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        strip.getChildAt(1).performClick();
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // Requesting an orientation does not change the configuration in Robolectric, so the test
        // sets the qualifiers itself and reports the change, which hides the list and the footer
        // and gives the player the full height.
        RuntimeEnvironment.setQualifiers("land");
        controller.configurationChange();
        assertEquals(GONE, view(R.id.program_layout).getVisibility());
        assertEquals(GONE, view(R.id.mixmedia_vod_player_footer).getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player().getLayoutParams().height);
        // In landscape, Back returns to portrait instead of finishing.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
        RuntimeEnvironment.setQualifiers("port");
        controller.configurationChange();
        ((ViewGroup) player().getChildAt(2)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void audioItemShowsCoverAndEmptyAddressToasts() throws Exception {
        load("3");
        // Item 3 shows an image over the video view.
        assertEquals(VISIBLE, player().getImageOnVideoView().getVisibility());
        load("5");
        assertEquals("无效地址！", toast());
    }

    @Test
    public void commentsPageUntilEmptyAndShowCount() throws Exception {
        // A page size of 2 makes the comments arrive over several requests.
        Variable.DEFAULT_COUNT = 2;
        load("1");
        waitFor(() -> list().getAdapter().getCount() == 3);
        // Row 2 holds the first comment; its three lines are name, text and time.
        assertEquals("小明 好 2026-12-01 10:00", row(2, 0) + " " + row(2, 1) + " " + row(2, 2));
        // Arguments are first visible, visible count and total. When the last row is visible, the
        // next page is requested: 0 + 5 reaches 5.
        list().onScroll(null, 0, 5, 5);
        waitFor(() -> list().getAdapter().getCount() == 5);
        // A scroll after the last page is expected to toast that there is no more data.
        list().onScroll(null, 0, 7, 7);
        waitFor(() -> "没有更多数据".equals(toast()));
        // The footer number comes from the server's count request, which returns the total number
        // of comments.
        waitFor(() -> text(R.id.mixmedia_vod_player_footer_comment_num).equals("5"));
    }

    @Test
    public void cachedCommentsShowWhenNetworkFails() throws Exception {
        Map<String, String> map = new HashMap<>();
        // Builds the same parameters the activity uses for item 1's comments, so the cached entry
        // is stored under the URL it will request.
        for (String pair : "cid=101 contentid=101 content_id=101 column_id=1 mod_uniqueid=vod app_uniqueid=livmedia offset=0".split(" ")) {
            map.put(pair.split("=")[0], pair.split("=")[1]);
        }
        // comment/none matches no path on the server, which answers 404 with {}, so the comment
        // request fails.
        ConfigureUtils.api_map.put("comment", "{\"comment_url\":\"comment/none?appid=1\"}");
        try {
            Util.save(FinalDb.create(RuntimeEnvironment.getApplication()), DBListBean.class,
                    "[{\"username\":\"缓存\"}]", ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", map));
            load("1");
            // Row 1, the tip, reports the failure, while row 2 shows the cached comment.
            waitFor(() -> row(1, 0).equals("加载失败"));
            assertEquals("缓存", row(2, 0));
            assertNotNull(toast());
        } finally {
            ConfigureUtils.api_map.put("comment", "{\"comment_url\":\"comment/list?appid=1\"}");
        }
    }

    @Test
    public void emptyCommentsHideHeadingAndShowTip() throws Exception {
        load("2");
        // Item 2 has no comments, so the heading is hidden and the tip row shows the no-comment
        // text.
        waitFor(() -> view(R.id.mixmedia_vod_player_markerlayout2).getVisibility() == GONE);
        assertEquals("没有相关评论", row(1, 0));
    }

    @Test
    public void postedCommentEventRefreshesList() throws Exception {
        load("1");
        waitFor(() -> list().getAdapter().getCount() == 3);
        // Clears the rows so that a reload can be seen as a count above zero.
        list().getAdapter().clearData();
        // An event for another sign, or one with a value other than success, must not reload;
        // after 300 ms of looper time the count is still 0.
        EventUtil.getInstance().post("vod", "comment_action_comment", "fail");
        EventUtil.getInstance().post("news", "comment_action_comment", "success");
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(0, list().getAdapter().getCount());
        // Only the event with this sign and "success" reloads the comments.
        EventUtil.getInstance().post("vod", "comment_action_comment", "success");
        waitFor(() -> list().getAdapter().getCount() == 3);
    }

    @Test
    public void writeCommentNeedsSignInAndOpenCommentsDoesNot() throws Exception {
        launch("99");
        // On the failed item 99 the write button starts nothing.
        view(R.id.mixmedia_vod_player_footer_edit).performClick();
        assertNull(started());
        load("1");
        view(R.id.mixmedia_vod_player_footer_edit).performClick();
        // With no token, writing a comment opens login instead.
        assertTrue(started().getComponent().getClassName().endsWith("LoginActivity"));
        Variable.SETTING_USER_TOKEN = "token";
        view(R.id.mixmedia_vod_player_footer_edit).performClick();
        Intent write = started();
        assertNotNull(write.getSerializableExtra("CloudStatisticsbean"));
        view(R.id.mixmedia_vod_player_footer_comment_iv).performClick();
        // The write and list intents carry the same ids; only the write intent is checked for the
        // statistics bean.
        for (Intent intent : new Intent[]{write, started()}) {
            Bundle extras = intent.getExtras();
            assertEquals("1 livmedia vod 1 1", extras.getString("cmid") + " " + extras.getString("app_uniqueid") + " "
                    + extras.getString("mod_uniqueid") + " " + extras.getString("content_id") + " " + extras.getString("column_id"));
            assertTrue(intent.getComponent().getClassName().endsWith(intent == write ? "CommentWriteActivity" : "CommentListActivity"));
        }
    }

    @Test
    public void favouriteTogglesAndOutlivesScreen() throws Exception {
        launch("99");
        // Adding a favourite fails on the item that did not load.
        view(R.id.favor_buttom).performClick();
        assertEquals(activity.getString(R.string.add_favor_fail), toast());
        load("4");
        view(R.id.favor_buttom).performClick();
        assertEquals(activity.getString(R.string.add_favor_success), toast());
        assertTrue(logs().contains("collect [4"));
        // A new activity shows item 4 as favourite, so the favourite state is kept outside the
        // activity; a tap then removes it.
        load("4");
        assertEquals(R.drawable.mixmedia_isfavor, drawable(((ImageView) view(R.id.favor_buttom)).getDrawable()));
        view(R.id.favor_buttom).performClick();
        assertEquals(activity.getString(R.string.remove_favor_success), toast());
    }

    @Test
    public void shareSendsTitleAndOutlink() throws Exception {
        launch("99");
        ((ViewGroup) player().getChildAt(4)).getChildAt(2).performClick();
        assertNull(started());
        load("2");
        view(R.id.share_buttom).performClick();
        // The chooser carries the send intent in EXTRA_INTENT.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        // For item 2 the outlink parameters follow "?from=app&"; for item 1 they follow "?"
        // directly.
        assertEquals("我正通过@掌上点播 客户端观看《天气预报》 http://127.0.0.1:8377/page/2.html?from=app&_hgOutLink=vod/NewsDetail&id=2",
                send.getStringExtra(Intent.EXTRA_TEXT));
        load("1");
        view(R.id.share_buttom).performClick();
        send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("1.html?_hgOutLink=vod/NewsDetail&id=1"));
    }

    @Test
    public void configAndAnswerRules() throws Exception {
        Map<String, String> vod = ConfigureUtils.getModuleData("vod");
        // A path that does not exist gives the default.
        assertEquals("x", ConfigureUtils.getMultiValue(vod, "attrs/none/deeper", "x"));
        assertEquals(7, ConfigureUtils.getMultiNum(vod, "attrs/button_backgroundcolor", 7));
        // The parameters are added after the API's own query and URL-encoded: a space becomes "+"
        // and "&" becomes "%26".
        assertEquals("http://127.0.0.1:8377/vod/related?appid=1&t=%E6%96%B0+%26", ConfigureUtils.getUrl(
                ConfigureUtils.toMap(vod.get("api")), "related_content", Map.of("t", "新 &")));
        String error = "{\"ErrorCode\":\"E\"}";
        // A blank body and a body with ErrorCode both count as invalid data.
        assertFalse(ValidateHelper.isValidData(null, " ", false) || ValidateHelper.isValidData(null, error, false));
        assertNull(ValidateHelper.getHogeValidData(null, error));
        VodBean bean = MixMediaJsonParse.getVodDetailBean(new JSONObject("{\"id\":\"1\",\"video\":{\"url\":\"u\"}}"));
        // A video with no ratio in the JSON gets 4:3.
        assertEquals("u 4:3", bean.getVideo() + " " + bean.getRatioWidth() + ":" + bean.getRatioHeight());
    }
}
