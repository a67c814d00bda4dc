package effect.param;

public class ParamTimeRange extends Param
{
    /**
     * 开始时间
     * 默认为0
     */
    public long startTime = 0;

    /**
     * 结束时间
     * 默认为Long.MAX_VALUE
     */
    public long endTime = Long.MAX_VALUE;

    /**
     * 是否启用
     * 默认为true
     */
    public boolean enabled = true;

    /**
     * 强度
     * 默认为100
     */
    public float strength = 100.0f;

    /**
     * 标签
     */
    public String label;
}
