/*
 * Effect parameter with nothing beyond the two inherited flags.
 */
package effect.param;

public class ParamRegion extends Param
{
    public ParamRegion()
    { }
}
