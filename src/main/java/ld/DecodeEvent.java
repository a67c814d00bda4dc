/*
 * A mutable record with public fields and no logic. Which fields matter depends on type, as the
 * field comments say; for example, task is read only by type 4.
 */
package ld;

/**
 * One request queued on a decoder's message thread: type 1 init, 2 seek, 3 seek-to, 4 wait for
 * the events before it.
 */
public final class DecodeEvent {
    public int type;
    /** Target time in milliseconds. */
    public long time;
    /** How many times the handler polls the native decoder for the target frame. */
    public int count;
    /** Milliseconds to sleep between polls. */
    public int extra;
    /** When the event was queued (System.currentTimeMillis), for the wait event's log. */
    public long startTime;
    /** The Runnable a type 4 event runs. */
    public Object task;
}
