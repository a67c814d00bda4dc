/*
 * Thread factory, shared through INSTANCE, that gives every thread it creates the fixed name
 * heartbeat-information-executor and sets no other property.
 */
package heartbeat;

import java.util.concurrent.ThreadFactory;

public final class HeartbeatThreadFactory implements ThreadFactory {
    public static final HeartbeatThreadFactory INSTANCE = new HeartbeatThreadFactory();

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        int i = HeartbeatController.DEFAULT_VALUE;
        return new Thread(runnable, "heartbeat-information-executor");
    }
}
