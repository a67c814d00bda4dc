package app.player;

import c6.a1_2;
import c6.k1_2;
import c6.n0_2;
import c6.x0_2;

import c7.g0_2;

import com.google.android.exoplayer2.ExoPlaybackException;

import java.util.List;

import o7.j;

public class PlayerEventListener implements a1_2.a_2 {
    public final NetworkPlayer owner;

    public PlayerEventListener(NetworkPlayer owner) {
        this.owner = owner;
    }

    // 原因为 1 时标记等待就绪通知
    @Override
    public void V(k1_2 timeline, int reason) {
        // Reason 1 sets the flag; the next state 3 report then fires the readiness callback once.
        if (reason == 1) {
            owner.playbackPending = true;
        }
    }

    // 状态为 3 且有等待标记时通知监听器
    @Override
    public void s(int state) {
        // The flag is cleared before notifying, so each pending change produces at most one
        // onPlaybackReady call.
        if (state == 3 && owner.playbackPending) {
            owner.playbackPending = false;
            // Read into a local so a listener swapped concurrently is not dereferenced twice.
            NetworkPlayerListener playerListener = owner.playerListener;
            if (playerListener != null) {
                playerListener.onPlaybackReady();
            }
        }
    }

    /**
     * The remaining callbacks are intentionally empty and exist only to satisfy the interface.
     */
    @Override
    public void B(boolean playWhenReady, int reason) {

    }

    @Override
    public void F(int repeatMode) {

    }

    @Override
    public void H(x0_2 playbackParameters) {

    }

    @Override
    public void M(boolean isLoading, int reason) {

    }

    @Override
    public void Q(a1_2 player, a1_2.b_2 events) {

    }

    @Override
    public void S(boolean isLoading) {

    }

    @Override
    public void X(boolean shuffleModeEnabled) {

    }

    @Override
    public void c(int shuffleModeEnabled) {

    }

    @Override
    public void e(int state) {

    }

    @Override
    public void i(List metadata) {

    }

    @Override
    public void k(g0_2 trackGroups, j trackSelections) {

    }

    @Override
    public void n(ExoPlaybackException error) {

    }

    @Override
    public void o(boolean offload) {

    }

    @Override
    public void q() {

    }


    @Override
    public void r(n0_2 mediaItem, int reason) {

    }

    @Override
    public void u(k1_2 timeline, Object manifest, int reason) {

    }

    @Override
    public void v(boolean playing) {

    }


    @Override
    public void z(boolean isPlaying) {

    }
}
