// Stand-in for com.umeng.socialize.media.UMImage (no registry serves the share SDK): an image by URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    /** Nothing here draws the thumbnail, so the address is not kept. */
    public UMImage(Context context, String url) {
    }
}
