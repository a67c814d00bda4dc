/*
 * Effect parameter with no settings beyond the two inherited flags.
 */
package effect.param;

public class ParamGlitch extends Param
{
    public ParamGlitch()
    { }
}
