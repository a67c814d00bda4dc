/*
 * Effect parameter carrying only the two inherited flags.
 */
package effect.param;

public class ParamLut extends Param
{
    public ParamLut()
    { }
}
