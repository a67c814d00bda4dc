/*
 * Holds a text string, an opacity of 0.5 and optional extras, which stay null until set.
 */
package effect.param;

import java.util.HashMap;

public class ParamText extends Param {
    public float opacity = 0.5f;

    public String text;
    public HashMap<String, Object> extras = null;
}
