/*
 * Mask parameter that adds a strength of 1 by default; isEmpty returns true, as in its base.
 */
package effect.param;

import android.text.TextUtils;

public class ParamMaskAlpha extends ParamMaskBase
{
    public float strength = 1.0f;

    public ParamMaskAlpha()
    { }

    @Override
    public boolean isEmpty()
    {
        return TextUtils.isEmpty(null) && super.isEmpty();
    }
}
