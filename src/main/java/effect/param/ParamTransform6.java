/*
 * Holds six transform floats starting at zero, a one-element action at 0 and three smear values at
 * zero.
 */
package effect.param;

public class ParamTransform6 extends Param
{
    public float[] values = new float[]{0, 0, 0, 0, 0, 0};
    public final int[] action = new int[]{0};
    public final float[] smear = new float[]{0.0f, 0.0f, 0.0f};

    public ParamTransform6()
    { }
}
