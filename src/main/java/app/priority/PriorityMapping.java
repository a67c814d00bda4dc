package app.priority;

import android.util.SparseArray;

import app.tasks.Priority;

import java.util.HashMap;

/** Maps {@link Priority} values to integers. */
public final class PriorityMapping {

    /**
     * priorityByValue maps a Priority to its int, and valueByPriority maps the int back. Only
     * DEFAULT=0, VERY_LOW=1 and HIGHEST=2 are listed.
     */
    public static HashMap<Priority, Integer> priorityByValue = new HashMap<Priority, Integer>();
    public static SparseArray<Priority> valueByPriority = new SparseArray<Priority>();

    static {
        priorityByValue.put(Priority.DEFAULT, 0);
        priorityByValue.put(Priority.VERY_LOW, 1);
        priorityByValue.put(Priority.HIGHEST, 2);

        // The reverse map is derived from the forward one, so a new Priority needs only one put
        // above. SparseArray.append accepts keys in any order, so HashMap iteration order does not
        // matter.
        for (Priority p : priorityByValue.keySet()) {
            valueByPriority.append(priorityByValue.get(p), p);
        }
    }

    /**
     * Returns the int value of a {@link Priority}.
     *
     * @param priority The {@link Priority} to get the value of.
     * @return The int value of the priority.
     * @throws IllegalStateException If the {@link Priority} is not known to this class.
     */
    public static int getValue(Priority priority) {
        Integer value = priorityByValue.get(priority);
        // Any Priority missing from the static block lands here.
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value;
    }

    /**
     * Retrieves the {@link Priority} associated with a Priority value.
     *
     * @param value Priority value.
     * @throws IllegalArgumentException Throws if the passed in int is not associated with a valid
     *                                  Priority.
     */
    public static Priority getPriority(int value) {
        Priority priority = valueByPriority.get(value);
        if (priority == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return priority;
    }
}
