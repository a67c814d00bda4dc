package params;

import effect.param.Param;

/**
 * An effect that takes no values.
 */
public class ParamEmpty extends Param
{
}
