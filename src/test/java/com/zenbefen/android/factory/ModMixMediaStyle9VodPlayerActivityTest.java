package com.zenbefen.android.factory;

import android.content.Intent;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.zenbefen.android.factory.ContentServerRule.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ModMixMediaStyle9VodPlayerActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ContentServerRule.start();
    }

    static ActivityController<ModMixMediaStyle9VodPlayerActivity> launch(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModMixMediaStyle9VodPlayerActivity.class);
        intent.putExtra("sign", "vod");
        intent.putExtra("id", id);
        return Robolectric.buildActivity(ModMixMediaStyle9VodPlayerActivity.class, intent).setup();
    }

    @Test
    public void startShowsItemTitle() throws Exception {
        ModMixMediaStyle9VodPlayerActivity activity = launch("1").get();
        TextView title = activity.findViewById(R.id.title_tv);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("晚间新闻", title.getText().toString());
    }
}
