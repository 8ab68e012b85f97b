/*
 * Subclass of dkplayer's VideoView that adds nothing of its own; its three constructors pass
 * straight to the parent, so the view can be built in code or inflated from XML.
 */
package com.braritia.sleep.entity.my_cache;

import android.content.Context;
import android.util.AttributeSet;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The course player view (dkplayer's VideoView), inflated from layouts.
 */
public class VideoCacheView extends VideoView {
    public VideoCacheView(Context context) {
        super(context);
    }

    public VideoCacheView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoCacheView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
