/*
 * Holds five float params, zero by default, in a final array whose elements callers set directly;
 * toString prints all five.
 */
package effect.param;

import java.util.Arrays;

public class ParamFaceWarp extends Param
{
    public final float[] params = new float[5];

    public ParamFaceWarp() { }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("ParamFaceWarp{");
        sb.append("params=").append(Arrays.toString(params));
        sb.append('}');
        return sb.toString();
    }
}
