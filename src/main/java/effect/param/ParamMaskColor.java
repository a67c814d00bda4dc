/*
 * Mask parameter that adds an alpha scale of 1 and red, green and blue values of 255; isEmpty
 * returns true, as in its base.
 */
package effect.param;

import android.text.TextUtils;

public class ParamMaskColor extends ParamMaskBase
{
    public float alphaScale = 1.0f;
    public float red = 255;
    public float green = 255;
    public float blue = 255;

    public ParamMaskColor()
    { }

    @Override
    public boolean isEmpty()
    {
        return TextUtils.isEmpty(null) && super.isEmpty();
    }
}
