/*
 * Pairs a bitmap with its bounds rectangle; both start as null.
 */
package effect.param;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class ParamLayer
{
    public Bitmap bitmap;
    public RectF bounds;
}
