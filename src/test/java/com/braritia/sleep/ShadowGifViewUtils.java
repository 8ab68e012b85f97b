/*
 * Robolectric uses these two static stubs in place of GifViewUtils' loaders wherever this shadow
 * is registered; each ignores its arguments and returns false.
 */
package com.braritia.sleep;

import android.widget.ImageView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** android-gif-drawable decodes with an Android-only .so; under Robolectric let GifImageView fall back to plain ImageView decoding. */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {
    /**
     * Returns false for every resId and either isSrc value, and sets nothing on the view.
     */
    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) { return false; }

    @Implementation
    protected static boolean setGifImageUri(ImageView view, android.net.Uri uri) { return false; }
}
