// Stand-in for com.minlukj.mediaplaylib.MediaPlayFunctionListener (no registry serves it): told
// after each player action of MediaPlayerUtils.
package com.minlukj.mediaplaylib;

public interface MediaPlayFunctionListener {
    void prepared();

    void start();

    void pause();

    void stop();

    void reset();
}
