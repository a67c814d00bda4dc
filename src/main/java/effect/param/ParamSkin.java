/*
 * Effect parameter with nothing beyond the two inherited flags.
 */
package effect.param;

public class ParamSkin extends Param
{
    public ParamSkin()
    { }
}
