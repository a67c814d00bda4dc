/*
 * Keeps three float levels, all zero at the start; toString labels index 0 as white strength, 1 as
 * beauty strength and 2 as whole-image whiten.
 */
package effect.param;

public class ParamBeautyGPU extends Param
{
    public final float[] levels = new float[]{0f, 0f, 0f};

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("ParamBeautyGPU{");
        sb.append("whiteStrength=").append(levels[0]);
        sb.append(", beautyStrength=").append(levels[1]);
        sb.append(", isWholeImageWhiten=").append(levels[2]);
        sb.append('}');
        return sb.toString();
    }
}
