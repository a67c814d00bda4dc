/*
 * Holds five points as parallel x offset, y offset and weight arrays, with all weights starting at
 * zero.
 */
package effect.param;

//更新点的相关信息
public class ParamPathPoints extends Param
{
    //相对于中心点的偏移，-1.0f，1.0f
    public float[] xOffsets = new float[]{-1f, 1f, 0.5f, 0.5f, -0.5f};

    public float[] yOffsets = new float[]{0f, 0f, 1f, -1f, 1f};

    //取该点色值的比例，0.0f，1.0f
    public float[] weights = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f};

}
