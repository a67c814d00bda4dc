/*
 * Holds a one-element action array starting at 0, three smear values at zero and a replaceable
 * params array that starts empty; toString prints only action and smear.
 */
package effect.param;

import java.util.Arrays;

public class ParamDeform extends Param
{
    public final int[] action = new int[]{0};
    public final float[] smear = new float[]{0.0f, 0.0f, 0.0f};
    public float[] params = new float[0];

    public ParamDeform()
    { }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("ParamDeform{");
        sb.append("action=").append(Arrays.toString(action));
        sb.append(", paramSmear=").append(Arrays.toString(smear));
        sb.append('}');
        return sb.toString();
    }
}
