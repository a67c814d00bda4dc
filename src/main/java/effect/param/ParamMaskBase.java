/*
 * Base of the mask parameters, holding a one-element index array at 0 and four colour floats that
 * default to 1, 1, 0, 0.
 */
package effect.param;

import android.text.TextUtils;

public class ParamMaskBase extends Param
{
    public final int[] indices = new int[]{0};

    public final float[] colors = new float[]{1.0f, 1.0f, 0.0f, 0.0f};

    public ParamMaskBase()
    { }

    // 没有资源路径，因此始终返回true
    public boolean isEmpty()
    {
        return TextUtils.isEmpty(null);
    }
}
