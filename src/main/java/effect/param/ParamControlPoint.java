/*
 * Has no fields of its own; toString returns a constant string with a null resource path, a point
 * size of 3 and zero display values.
 */
package effect.param;

//控制点运行的参数类
public class ParamControlPoint extends Param
{
    @Override
    public String toString()
    {
        return "resPath: " + null +
                "#pointSize: " + 3.0f +
                "#controlPoint: scale: "
                + "displayWidth: " + 0 +
                "displayHeight: " + 0 +
                "screenDensity: " + 0.0f;
    }
}
