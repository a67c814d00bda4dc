/*
 * Effect parameter carrying only the two inherited flags.
 */
package effect.param;

public class ParamSketch extends Param
{
    public ParamSketch()
    { }
}
