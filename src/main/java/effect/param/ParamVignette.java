package effect.param;

/**
 * Effect parameter with no settings beyond the two inherited flags.
 */
public class ParamVignette extends Param
{
    public ParamVignette()
    { }
}
