package com.tm.bananaab.view.activity.home;

import android.app.Activity;

/**
 * Opened from the hot list; the screen itself is not part of this project.
 */
public class UserInfoActivity extends Activity {
}
