/*
 * Gives a random UUID that stays the same for one installation. The constructor reads it from the
 * app's private preferences. When nothing is stored, or the stored text does not parse, it makes a
 * new id and stores it. getInstance builds a fresh object on every call, and each one reads the
 * same stored value.
 */
package com.braritia.sleep.widget;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id for this installation, made once and kept in SharedPreferences.
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";
    private final UUID uuid;

    private DeviceUuidFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String stored = prefs.getString(PREFS_DEVICE_ID, null);
        UUID id = null;
        if (stored != null) {
            try {
                id = UUID.fromString(stored);
            } catch (IllegalArgumentException ignored) {
                // unreadable: make a new one
            }
        }
        if (id == null) {
            id = UUID.randomUUID();
            // apply updates the in-memory preferences at once and writes to disk later, so a
            // getInstance right after this still reads the same id.
            prefs.edit().putString(PREFS_DEVICE_ID, id.toString()).apply();
        }
        uuid = id;
    }

    /** Reads (or makes) the stored id; every call answers the same id for one installation. */
    public static synchronized DeviceUuidFactory getInstance(Context context) {
        return new DeviceUuidFactory(context.getApplicationContext());
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
