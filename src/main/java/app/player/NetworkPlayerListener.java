package app.player;

import c6.a1_2;

import t7.n_2;

/**
 * Adds a single readiness callback on top of the two inherited listener contracts.
 */
public interface NetworkPlayerListener extends a1_2.a_2, n_2 {
    void onPlaybackReady();

}
