/*
 * Holds an adjustment type, -1 by default, and a progress value starting at 0; toString prints
 * both.
 */
package effect.param;

public class ParamColorAdjust extends Param
{
    public int adjustType = -1;
    public int adjustProgress = 0;

    public ParamColorAdjust()
    { }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("ParamColorAdjust{");
        sb.append("adjustType=").append(adjustType);
        sb.append(", adjustProgress=").append(adjustProgress);
        sb.append('}');
        return sb.toString();
    }
}
