package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.variable.Variable;

import java.util.Map;

public class Go2Util {

    // Opens "sign/ClassName?k=v" as ClassName + "Activity" with extras sign and k.
    public static void goTo(Context context, String outlink) {
        String[] parts = outlink.split("\\?", 2);
        String[] path = parts[0].split("/");
        Intent intent = new Intent().setClassName(context, Variable.GENERAL_PACKAGE_NAME + path[path.length - 1] + "Activity");
        intent.putExtra("sign", path[0]);
        if (parts.length > 1) {
            for (String pair : parts[1].split("&")) {
                String[] kv = pair.split("=", 2);
                intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        context.startActivity(intent);
    }

    // The comment module's list or write screen.
    public static void goToComment(Context context, String sign, boolean write, Bundle bundle) {
        goToScreen(context, write ? "CommentWriteActivity" : "CommentListActivity", sign, bundle);
    }

    // A screen of the larger app, with the bundle and the sign.
    public static void goToScreen(Context context, String screen, String sign, Bundle bundle) {
        Intent intent = new Intent().setClassName(context, Variable.GENERAL_PACKAGE_NAME + screen);
        intent.putExtras(bundle);
        intent.putExtra("sign", sign);
        context.startActivity(intent);
    }

    // Shares title, content and content_url through the platform chooser.
    public static void goShareActivity(Context context, String sign, Bundle bundle, Map<String, String> map) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, bundle.getString("title"));
        send.putExtra(Intent.EXTRA_TEXT, bundle.getString("content") + bundle.getString("content_url"));
        context.startActivity(Intent.createChooser(send, "分享到"));
    }
}
