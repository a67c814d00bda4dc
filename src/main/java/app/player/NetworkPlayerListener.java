/*
 * Player and video callbacks plus one ready notification from the player wrapper.
 */
package app.player;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoListener;

public interface NetworkPlayerListener extends Player.EventListener, VideoListener {
    void onPlaybackReady();

}
