/*
 * Effect parameter with no settings beyond the two inherited flags.
 */
package effect.param;

public class ParamSharpen extends Param
{
    public ParamSharpen()
    { }
}
