package effect.param;

public class ParamTilt extends Param
{
    public ParamTilt()
    { }
}
