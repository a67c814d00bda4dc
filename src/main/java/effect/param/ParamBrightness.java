/*
 * Has no fields of its own; toString always reports a fixed strength of 0.5.
 */
package effect.param;

public class ParamBrightness extends Param
{
    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("ParamBrightNess{");
        sb.append("strength=").append(0.5f);
        sb.append('}');
        return sb.toString();
    }
}
