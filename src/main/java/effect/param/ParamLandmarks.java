/*
 * Holds a mutable list of items and a float array that starts empty.
 */
package effect.param;

import java.util.ArrayList;
import java.util.List;

public class ParamLandmarks extends Param
{
    public final List<Object> items = new ArrayList<Object>();
    public float[] values = new float[0];

    public ParamLandmarks()
    { }
}
