/*
 * Holds seven tuning floats, all zero by default. toString reads neither them nor the inherited
 * flags; it prints the same fixed values every time, such as type -1 and radius 0.2.
 */
package effect.param;

public class ParamBeautyTune extends Param
{
    public final float[] tuneParams = new float[7];
    public ParamBeautyTune()
    { }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("ParamBeautyTune{");
        sb.append("type=").append(-1);
        sb.append(", startX=").append(0.0f);
        sb.append(", startY=").append(0.0f);
        sb.append(", endX=").append(0.0f);
        sb.append(", endY=").append(0.0f);
        sb.append(", radius=").append(0.2f);
        sb.append(", isEraser=").append(false);
        sb.append(", isSmoothMore=").append(false);
        sb.append(", isReshapeFineTune=").append(false);
        sb.append(", reshapeScale=").append(1.0f);
        sb.append('}');
        return sb.toString();
    }
}
