/*
 * Immutable holder of one float code posted through EventBus; subscribers act on its value.
 */
package com.braritia.sleep.util;

/**
 * EventBus message from the scene drawer: 2 = scene changed (play it), 3 = stop the music.
 */
public class SetUpEvent {
    private final float message;

    public SetUpEvent(float message) {
        this.message = message;
    }

    public float getMessage() {
        return message;
    }
}
