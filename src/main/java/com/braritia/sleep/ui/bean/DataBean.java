/*
 * Holds one banner image address, fixed when the bean is built; it has no setter.
 */
package com.braritia.sleep.ui.bean;

/**
 * One banner page: the image to show.
 */
public class DataBean {
    private String imageUrl;

    public DataBean(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
