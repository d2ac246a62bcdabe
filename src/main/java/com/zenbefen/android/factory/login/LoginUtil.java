package com.zenbefen.android.factory.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

public class LoginUtil {

    public static void goLoginComment(Context context, String sign, Bundle bundle) {
        if (!Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            Go2Util.goToComment(context, sign, true, bundle);
        } else {
            Intent intent = new Intent().setClassName(context, Variable.GENERAL_PACKAGE_NAME + "LoginActivity");
            intent.putExtras(bundle);
            intent.putExtra("sign", sign);
            context.startActivity(intent);
        }
    }
}
