/*
 * Takes Runnable tasks; each implementation decides where and when they run.
 */
package render;

public interface Executor2 {
    void execute(Runnable task);
}
