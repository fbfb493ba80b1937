package com.beltaro.view;

import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide target that puts the loaded bitmap into a banner's ImageView.
 */
public class BannerImageTarget extends BitmapImageViewTarget {

    public BannerImageTarget(ImageView view) {
        super(view);
    }
}
