// Stand-in for com.minlukj.mediaplaylib.MediaPlayInfoListener (no registry serves it): the
// android.media.MediaPlayer events MediaPlayerUtils passes on, plus the play position in ms.
package com.minlukj.mediaplaylib;

import android.media.MediaPlayer;

public interface MediaPlayInfoListener {
    void onError(MediaPlayer mp, int what, int extra);

    void onCompletion(MediaPlayer mp);

    void onBufferingUpdate(MediaPlayer mp, int percent);

    void onSeekComplete(MediaPlayer mp);

    void onSeekBarProgress(int seekPos);
}
