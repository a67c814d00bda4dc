/*
 * Holds nine integer shape levels, all zero by default. toString names each index: 0 face short, 1
 * face small, 2 eye enlarge, 3 eye slant, 4 nose narrow, 5 nose long, 6 forehead, 7 mouth size and
 * 8 smile.
 */
package effect.param;

public class ParamFacialShape extends Param
{
    public final int[] levels = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("ParamFacialShape{");
        sb.append("faceShortLevel=").append(levels[0]);
        sb.append(", faceSmallLevel=").append(levels[1]);
        sb.append(", eyeEnlargeLevel=").append(levels[2]);
        sb.append(", eyeSlantLevel=").append(levels[3]);
        sb.append(", noseNarrowLevel=").append(levels[4]);
        sb.append(", noseLongLevel=").append(levels[5]);
        sb.append(", foreHeadLevel=").append(levels[6]);
        sb.append(", mouthSizeLevel=").append(levels[7]);
        sb.append(", smileLevel=").append(levels[8]);
        sb.append('}');
        return sb.toString();
    }
}
