/*
 * Has no fields of its own; toString returns a constant string with a null mask bitmap and a blur
 * radius of 6.
 */
package effect.param;

public class ParamBlurAlphaMix extends Param
{
    public ParamBlurAlphaMix()
    { }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("ParamBlurAlphaMix{");
        sb.append(", maskBitmap=").append((String) null);
        sb.append("blurRadius=").append(6.0f);
        sb.append('}');
        return sb.toString();
    }
}
