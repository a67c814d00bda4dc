package effect.param;

/**
 * Six values, all zero by default.
 */
public class ParamTransform6 extends Param
{
    public float[] values = new float[]{0, 0, 0, 0, 0, 0};

    public ParamTransform6()
    { }
}
