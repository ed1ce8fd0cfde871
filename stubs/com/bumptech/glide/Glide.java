/*
 * Stand-in for Glide (see README): the calls the app makes, doing the plain work of putting an
 * image into a view. A resource id's drawable is shown; a URL cannot be fetched here, so it leaves
 * the view empty.
 */
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
