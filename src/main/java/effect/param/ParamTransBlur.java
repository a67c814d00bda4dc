/*
 * Holds a blur centre at (0, 0) by default, an inner radius of 0.25 and a diff radius of 0.1.
 * toString prints these three alongside fixed values for shape type, action, rotation, strength
 * and image aspect.
 */
package effect.param;

import android.graphics.PointF;

public class ParamTransBlur extends Param
{
    public PointF center = new PointF();
    public float innerRadius = 0.25f;
    public float diffRadius = 0.1f;

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("ParamTransBlur{");
        sb.append("shapeType=").append(2);
        sb.append(", action=").append(2);
        sb.append(", center=").append(center.toString());
        sb.append(", rotate=").append(0.0f);
        sb.append(", innerRadius=").append(innerRadius);
        sb.append(", diffRadius=").append(diffRadius);
        sb.append(", strength=").append(0.0f);
        sb.append(", imageAspect=").append(1.0f);
        sb.append('}');
        return sb.toString();
    }
}
