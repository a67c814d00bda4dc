/*
 * A value object for four network flags, with equality, hashing and a readable form, each based on
 * all four flags.
 */
package work.constraints;

public class NetworkState {

    public NetworkState(boolean connected, boolean validated, boolean metered, boolean notRoaming) {
        this.connected = connected;
        this.validated = validated;
        this.metered = metered;
        this.notRoaming = notRoaming;
    }

    public boolean connected;

    public boolean validated;

    public boolean metered;

    public boolean notRoaming;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NetworkState)) return false;
        NetworkState that = (NetworkState) o;
        boolean result = true;
        if ((connected != that.connected)
            || (validated != that.validated)
            || (metered != that.metered)
            || (notRoaming != that.notRoaming))
            result = false;
        return result;
    }

    @Override
    public int hashCode() {
        // Each flag sets its own hex digit, so different states never share a hash; for example,
        // connected and metered give 0x101.
        int result = connected ? 0x01 : 0x00;
        if (validated) result += 0x10;
        if (metered) result += 0x100;
        if (notRoaming) result += 0x1000;
        return result;
    }

    @Override
    public String toString() {
        return String.format("[ Connected=%b Validated=%b Metered=%b NotRoaming=%b ]", connected, validated, metered, notRoaming);
    }
}
