/*
 * Holds a two-element integer size array with both entries at 1.
 */
package effect.param;

public class ParamPair extends Param
{
    public final int[] size = new int[]{1, 1};

    public ParamPair()
    { }
}
