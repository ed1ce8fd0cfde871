/*
 * Stand-in for Glide's RequestOptions (see Glide): options are accepted; the stand-in neither
 * caches nor crops.
 */
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RequestOptions {

    public static RequestOptions circleCropTransform() {
        return new RequestOptions();
    }

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public RequestOptions skipMemoryCache(boolean skip) {
        return this;
    }
}
