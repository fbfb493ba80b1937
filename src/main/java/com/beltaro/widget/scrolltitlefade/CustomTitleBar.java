package com.beltaro.widget.scrolltitlefade;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Title bar whose background fades in with the page's scroll: transparent up to fadeStart, fully
 * opaque fadeDistance pixels later.
 */
public class CustomTitleBar extends FrameLayout {

    private boolean fadeEnabled = false;
    private int fadeStart;
    private int fadeDistance;
    private boolean opaque = false;
    private TitleBarAlphaListener alphaListener;

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAlphaFade(boolean enabled, int start, int distance) {
        this.fadeEnabled = enabled;
        this.fadeStart = start;
        this.fadeDistance = distance;
    }

    public void setOnAlphaChangeListener(TitleBarAlphaListener listener) {
        this.alphaListener = listener;
    }

    /**
     * Sets the background alpha for scrollY. The listener hears only when full opacity is reached
     * or left.
     */
    public void updateAlpha(int scrollY) {
        if (!fadeEnabled) return;
        int alpha;
        if (scrollY <= fadeStart) {
            alpha = 0;
        } else if (scrollY >= fadeStart + fadeDistance) {
            alpha = 255;
        } else {
            alpha = (scrollY - fadeStart) * 255 / fadeDistance;
        }
        Drawable bg = getBackground();
        if (bg != null) {
            bg.mutate().setAlpha(alpha);
        }
        boolean nowOpaque = alpha == 255;
        if (nowOpaque != opaque) {
            opaque = nowOpaque;
            if (alphaListener != null) {
                alphaListener.onAlphaChanged(opaque);
            }
        }
    }

    public interface TitleBarAlphaListener {
        void onAlphaChanged(boolean is255);
    }
}
