/*
 * Stand-in for Glide's RequestBuilder (see Glide): an Integer model is a resource id whose
 * drawable is shown; any other model, such as a URL, leaves the view empty.
 */
package com.bumptech.glide;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

public class RequestBuilder {
    private final Object model;

    RequestBuilder(Object model) {
        this.model = model;
    }

    public RequestBuilder apply(RequestOptions options) {
        return this;
    }

    public void into(ImageView view) {
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
        } else {
            view.setImageDrawable(null);
        }
    }
}
