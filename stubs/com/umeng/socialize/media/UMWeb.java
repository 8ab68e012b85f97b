// Stand-in for com.umeng.socialize.media.UMWeb (no registry serves the share SDK): a web link to share.
package com.umeng.socialize.media;

public class UMWeb {
    private String title;

    /** Only the title is kept: the share board shows it, and nothing here opens the link. */
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }

    public String getTitle() {
        return title;
    }
}
