/*
 * Stand-in for Glide's DiskCacheStrategy (see Glide).
 */
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    NONE
}
