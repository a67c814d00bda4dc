/*
 * Carries the facetune values as a float array, which is empty by default.
 */
package params;

import java.util.Arrays;

import effect.param.Param;

/**
 * Values of the facetune effect, sent to the engine as one float array.
 */
public class ParamFaceTune extends Param
{
    public float[] params = new float[0];

    @Override
    public String toString()
    {
        // Arrays.toString lists every value, e.g. [0.5, 1.0], followed by the encrypt flag
        // inherited from Param.
        return "ParamFaceTune{params=" + Arrays.toString(params) + ", encrypt=" + encrypt + "}";
    }
}
