/*
 * Mask parameter that adds a one-element strength of 1, a replaceable brush-params array that
 * starts empty and an action of 0; isEmpty returns true.
 */
package effect.param;

import android.text.TextUtils;

public class ParamMaskSingle extends ParamMaskBase
{
    public final float[] strength = new float[]{1.0f};
    public float[] brushParams = new float[0];
    public final int[] action = new int[]{0};
    public ParamMaskSingle() { }

    @Override
    public boolean isEmpty()
    {
        return TextUtils.isEmpty(null) && super.isEmpty();
    }
}
