/*
 * Classifies which heartbeat a tag yields; each kind carries a fixed int code, from NONE as 0 to
 * COMBINED as 3.
 */
package heartbeat;

public interface HeartbeatInfo {
    HeartbeatType getHeartbeatType(String str);

    enum HeartbeatType {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);
        
        private final int code;

        HeartbeatType(int i) {
            this.code = i;
        }

        public int getCode() {
            return this.code;
        }
    }
}
