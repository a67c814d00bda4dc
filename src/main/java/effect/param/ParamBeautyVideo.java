/*
 * Holds three intensities, all zero by default, which toString reports as matte, glow and vibrance
 * in index order 0, 1, 2.
 */
package effect.param;

public class ParamBeautyVideo extends Param
{
    public final float[] intensities = new float[]{0.0f, 0.0f, 0.0f};

    public ParamBeautyVideo()
    { }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("ParamBeautyVideo{");
        sb.append("intensityMatte=").append(intensities[0]);
        sb.append(", intensityGlow=").append(intensities[1]);
        sb.append(", intensityVibrance=").append(intensities[2]);
        sb.append('}');
        return sb.toString();
    }
}
