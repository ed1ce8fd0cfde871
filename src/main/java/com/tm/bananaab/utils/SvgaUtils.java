/*
 * Holds one SVGAImageView and calls startAnimation on it each time initAnimator runs; nothing is
 * loaded or configured here.
 */
package com.tm.bananaab.utils;

import android.content.Context;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * Starts the animation of an SVGA view.
 */
public class SvgaUtils {
    private final SVGAImageView svgaImageView;

    public SvgaUtils(Context context, SVGAImageView svgaImageView) {
        this.svgaImageView = svgaImageView;
    }

    public void initAnimator() {
        svgaImageView.startAnimation();
    }
}
