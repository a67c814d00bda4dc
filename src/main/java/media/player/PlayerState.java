/*
 * Lifecycle states of the player, read and written under stateLock. In the shown code, only IDLE,
 * PREPARING, PREPARED, STARTED, PAUSED and COMPLETED are assigned, while RELEASED is checked to
 * stop work.
 */
package media.player;

public enum PlayerState {
        /**
         * 未知
         */
        PLAYER_STATE_UNKNOWN,
        /**
         * 未创建
         */
        PLAYER_STATE_IDLE,
        /**
         * 已创建
         */
        PLAYER_STATE_INITIALED,
    /**
     * 正在准备
     */
    PLAYER_STATE_PREPARING,
        /**
         * 已准备
         */
        PLAYER_STATE_PREPARED,
        /**
         * 开始播放，并渲染
         */
        PLAYER_STATE_STARTED,
         /**
          * 暂停
          */
        PLAYER_STATE_PAUSED,
        /**
         * 停止播放
          */
        PLAYER_STATE_STOPPED,
        /**
         * 资源已释放
          */
        PLAYER_STATE_RELEASED,
        /**
         * 播放结束
         */
        PLAYER_STATE_COMPLETED,
        /**
         * 错误
         */
        PLAYER_STATE_ERROR;
}
