/*
 * Process-wide static holder of two indexes: the home-page sound and the scene-drawer background.
 * Both start at 0, have no bounds checks and reset when the process restarts; setMusicUrl discards
 * its argument.
 */
package com.braritia.sleep.music;

/**
 * What is playing now: the sound picked on the home page (position), the scene picked in the scene
 * drawer (bgPosition).
 */
public class MusicBeanUtils {
    private static int position = 0;
    private static int bgPosition = 0;

    public static int getPosition() {
        return position;
    }

    public static void setPosition(int position) {
        MusicBeanUtils.position = position;
    }

    public static int getBgPosition() {
        return bgPosition;
    }

    public static void setBgPosition(int bgPosition) {
        MusicBeanUtils.bgPosition = bgPosition;
    }

    /** The sounds play by position; nothing reads the address back, so it is not kept. */
    public static void setMusicUrl(String musicUrl) {
    }
}
