/*
 * Tracks makeup regions in two containers: a concurrent map from integer id to MakeupKey and a
 * plain HashSet of keys. MakeupKey holds no state, so any two keys compare equal and share one
 * hash code. MakeupIdGroups supplies two fixed id lists. toString reports none of this state.
 */
package effect.param;

import android.graphics.Rect;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ParamMakeup extends Param
{
    /**
     * Interface fields are implicitly static and final; Arrays.asList gives fixed-size lists, so
     * calling add or remove on groupOne or groupTwo throws.
     */
    public interface MakeupIdGroups
    {
        List<Integer> groupOne = Arrays.asList(4, 5, 6);
        List<Integer> groupTwo = Arrays.asList(7, 8, 9);
    }

    public static final class MakeupKey
    {
        @Override
        public boolean equals(Object o)
        {
            // With no fields to compare, any MakeupKey equals any other, and the final class rules
            // out subclasses.
            if (o == null || getClass() != o.getClass()) return false;
            return true;
        }

        @Override
        public int hashCode()
        {
            // Every key hashes to the same constant, which agrees with equals treating all keys as
            // one.
            return Arrays.hashCode(new int[]{0});
        }

        /**
         * Pushes this region's values to the effect's view; the key holds no values of its own.
         */
        public void setRegionValueToView(com.cydelor.lurker.player.PlayerEngine player, text.symbols.SpecialCodes.ToolId toolId, int region)
        {
        }
    }

    /**
     * Entries are keyed by id, so keys that are equal to each other can still sit under different
     * ids as separate entries.
     */
    public ConcurrentHashMap<Integer, MakeupKey> regionsById = new ConcurrentHashMap<Integer, MakeupKey>();
    /**
     * Since all MakeupKey instances are equal, adding a second key leaves the set at size 1.
     */
    public final Set<MakeupKey> activeRegions = new HashSet<MakeupKey>();

    static
    {
        // Runs once when the class is first initialized; ids 4, 5, 6 and 14 share one rectangle.
        HashMap<Integer, Rect> makeupDefine = new HashMap<Integer, Rect>(20);
        makeupDefine.put(-1, new Rect(0, 0, 0, 0));
        makeupDefine.put(0, new Rect(0, 0, 0, 0));
        makeupDefine.put(1, new Rect(252, 370, 752, 490));
        makeupDefine.put(2, new Rect(222, 445, 752, 835));
        makeupDefine.put(3, new Rect(220, 300, 750, 900));
        makeupDefine.put(4, new Rect(246, 319, 758, 575));
        makeupDefine.put(5, new Rect(246, 319, 758, 575));
        makeupDefine.put(6, new Rect(246, 319, 758, 575));
        makeupDefine.put(7, new Rect(0, 0, 0, 0));
        makeupDefine.put(8, new Rect(0, 0, 0, 0));
        makeupDefine.put(9, new Rect(0, 0, 0, 0));
        makeupDefine.put(10, new Rect(0, 0, 0, 0));
        makeupDefine.put(11, new Rect(0, 0, 0, 0));
        makeupDefine.put(12, new Rect(0, 0, 0, 0));
        makeupDefine.put(13, new Rect(0, 0, 0, 0));
        makeupDefine.put(14, new Rect(246, 319, 758, 575));
    }

    public ParamMakeup()
    { }

    @Override
    public String toString()
    {
        return "ParamMakeup{" + '}';
    }
}
