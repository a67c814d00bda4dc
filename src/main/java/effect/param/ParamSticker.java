/*
 * Has no fields of its own; toString prints the inherited resource-update flag and a null resource
 * path.
 */
package effect.param;

public class ParamSticker extends Param
{
    public ParamSticker()
    { }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("ParamSticker{");
        sb.append("isResUpdate=").append(resUpdate);
        sb.append(", resPath='").append((String) null).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
