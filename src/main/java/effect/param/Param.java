/*
 * Base of the effect parameter classes, holding two shared flags that default to false and true.
 */
package effect.param;

public abstract class Param
{
    public boolean encrypt = false;
    public boolean resUpdate = true;
}
