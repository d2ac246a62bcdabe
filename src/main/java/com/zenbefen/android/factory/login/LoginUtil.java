/*
 * Opens the comment write screen when Util.isEmpty finds a stored Variable.SETTING_USER_TOKEN.
 * Otherwise it opens LoginActivity, passing the sign and bundle either way.
 */
package com.zenbefen.android.factory.login;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

public class LoginUtil {

    public static void goLoginComment(Context context, String sign, Bundle bundle) {
        if (!Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            Go2Util.goToComment(context, sign, true, bundle);
        } else {
            Go2Util.goToScreen(context, "LoginActivity", sign, bundle);
        }
    }
}
