package com.tm.bananaab.view.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tm.bananaab.utils.Tools;

/**
 * Stand-in for the sign-in screen, which is not rebuilt here: being logged in is a token kept in
 * the app's SharedPreferences ("login", key "token").
 */
public class Login_Activity extends Activity {

    /**
     * True when someone is logged in; otherwise opens this screen and gives false.
     */
    public static boolean checkLogin(Context context) {
        // A missing token reads as null, so null and "" both count as logged out.
        if (!Tools.isEmpty(context.getSharedPreferences("login", Context.MODE_PRIVATE).getString("token", null))) {
            return true;
        }
        context.startActivity(new Intent(context, Login_Activity.class));
        // The caller gets false and must stop its own action.
        return false;
    }
}
