/*
 * Holds the muscle effect's floats, which stay empty until a caller sets them.
 */
package params;

import java.util.Arrays;

import effect.param.Param;

/**
 * Values of the muscle effect, sent to the engine as one float array.
 */
public class ParamMuscle extends Param
{
    public float[] params = new float[0];

    @Override
    public String toString()
    {
        // Prints every value and the encrypt flag inherited from Param.
        return "ParamMuscle{params=" + Arrays.toString(params) + ", encrypt=" + encrypt + "}";
    }
}
