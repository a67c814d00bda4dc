/*
 * Has no fields of its own; toString reports the two inherited flags and prints null for the mask
 * path and the mask bitmap.
 */
package effect.param;

public class ParamAlphaMix extends Param
{
    public ParamAlphaMix()
    {
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("ParamAlphaMix{");
        sb.append("maskPath='").append((String) null).append('\'');
        sb.append(", maskBitmap=").append((String) null);
        sb.append(", isEncrypt=").append(encrypt);
        sb.append(", isResUpdate=").append(resUpdate);
        sb.append('}');
        return sb.toString();
    }
}
