/*
 * Has no fields of its own. toString ignores the inherited flags and returns a constant string of
 * zeros for point size, scale, keep, distance, increase and count, plus image division and track
 * mode.
 */
package effect.param;

public class ParamBling extends Param
{
    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("ParamBling{");
        sb.append(", pointSize=").append(0f);
        sb.append(", minScale=").append(0f);
        sb.append(", maxScale=").append(0f);
        sb.append(", minKeep=").append(0f);
        sb.append(", maxKeep=").append(0f);
        sb.append(", distance=").append(0f);
        sb.append(", increaseMax=").append(0f);
        sb.append(", countMax=").append(0f);
        sb.append(", imageDivision=").append(0);
        sb.append(", trackMode=").append(0);
        sb.append('}');
        return sb.toString();
    }
}
