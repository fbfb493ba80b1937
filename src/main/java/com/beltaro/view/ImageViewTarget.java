package com.beltaro.view;

import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide target that puts the loaded bitmap into an ImageView (list images).
 */
public class ImageViewTarget extends BitmapImageViewTarget {

    public ImageViewTarget(ImageView view) {
        super(view);
    }
}
