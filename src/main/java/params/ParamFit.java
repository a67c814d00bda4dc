/*
 * Holds the fit effect's floats, which stay empty until a caller sets them.
 */
package params;

import java.util.Arrays;

import effect.param.Param;

/**
 * Values of the fit effect, sent to the engine as one float array.
 */
public class ParamFit extends Param
{
    public float[] params = new float[0];

    @Override
    public String toString()
    {
        // Prints every value and the encrypt flag inherited from Param.
        return "ParamFit{params=" + Arrays.toString(params) + ", encrypt=" + encrypt + "}";
    }
}
