// Stand-in for com.minlukj.mediaplaylib.MediaPlayerUtils (no registry serves it): plays one raw
// sound resource with android.media.MediaPlayer and reports to the two listeners.
// onSeekBarProgress gets the play position (ms) when playback pauses, stops or completes a seek.
package com.minlukj.mediaplaylib;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public class MediaPlayerUtils {
    private static final String TAG = "MediaPlayerUtils";
    private MediaPlayer player;
    private boolean paused;
    private boolean stopped;
    private boolean looping;
    private MediaPlayFunctionListener functionListener;
    private MediaPlayInfoListener infoListener;

    /** Drops the current sound and prepares the raw resource rawId. */
    public void setRawPlay(Context context, int rawId) {
        release();
        player = MediaPlayer.create(context, rawId);
        if (player == null) {
            Log.e(TAG, "cannot play raw resource " + rawId);
            return;
        }
        player.setLooping(looping);
        player.setOnErrorListener((mp, what, extra) -> {
            if (infoListener != null) {
                infoListener.onError(mp, what, extra);
            }
            return true;
        });
        player.setOnCompletionListener(mp -> {
            if (infoListener != null) {
                infoListener.onCompletion(mp);
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (infoListener != null) {
                infoListener.onBufferingUpdate(mp, percent);
            }
        });
        player.setOnSeekCompleteListener(mp -> {
            if (infoListener != null) {
                infoListener.onSeekComplete(mp);
                infoListener.onSeekBarProgress(mp.getCurrentPosition());
            }
        });
        if (functionListener != null) {
            functionListener.prepared();
        }
    }

    public void start() {
        if (player == null) {
            return;
        }
        if (stopped) { // a stopped player must be prepared again
            try {
                player.prepare();
            } catch (Exception e) {
                Log.e(TAG, "prepare failed", e);
                return;
            }
            stopped = false;
        }
        player.start();
        paused = false;
        if (functionListener != null) {
            functionListener.start();
        }
    }

    public void pause() {
        if (player == null || !player.isPlaying()) {
            return;
        }
        player.pause();
        paused = true;
        progress();
        if (functionListener != null) {
            functionListener.pause();
        }
    }

    /** Continues a sound that pause() halted; does nothing otherwise. */
    public void resume() {
        if (player != null && paused) {
            start();
        }
    }

    public void stop() {
        if (player == null) {
            return;
        }
        progress();
        player.stop();
        paused = false;
        stopped = true;
        if (functionListener != null) {
            functionListener.stop();
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Releases the player; setRawPlay() makes a new one. */
    public void destory() {
        release();
    }

    public void setMediaPlayFunctionListener(MediaPlayFunctionListener listener) {
        functionListener = listener;
    }

    public void setMediaPlayInfoListener(MediaPlayInfoListener listener) {
        infoListener = listener;
    }

    private void progress() {
        if (infoListener != null) {
            try {
                infoListener.onSeekBarProgress(player.getCurrentPosition());
            } catch (IllegalStateException ignored) {
                // no position in this player state
            }
        }
    }

    private void release() {
        if (player == null) {
            return;
        }
        player.release();
        player = null;
        paused = false;
        stopped = false;
        if (functionListener != null) {
            functionListener.reset();
        }
    }
}
