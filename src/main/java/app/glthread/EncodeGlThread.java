/*
 * Runs GL work for encoding on its own thread. start2 starts the thread, creates an EglContext and
 * queues a SurfaceDrawTask. post appends Runnables, and processEvents runs them one at a time
 * under queueLock, making the renderer current before each one. quit queues a ReleaseTask, sets
 * exiting and joins, so the loop runs every queued event before it returns; it then clears exiting
 * and thread so start2 can be called again. renderLock is a separate monitor on which other
 * threads can block in waitForRender until notifyRender, resume or quit wakes them.
 */
package app.glthread;

import android.view.Surface;

import egl.EglContext;
import egl.EglRenderer;

import app.util2.Logger2;

import java.util.ArrayList;

public final class EncodeGlThread implements Runnable {
    public final Object queueLock = new Object();
    public volatile boolean exiting;
    public final Object renderLock = new Object();
    public EglRenderer renderer;
    public final ArrayList<Runnable> events = new ArrayList<>();
    public Thread thread;

    /**
     * 停止GL线程
     */
    public void quit() {
        notifyRender();
        if (null != renderer) {
            post(new ReleaseTask(this));
        }
        synchronized(renderLock) {
            renderLock.notify();
        }
        // Set only after the release task is queued, so the loop cannot exit before running it.
        exiting = true;
        try {
            if (null != thread && thread.isAlive()) {
                thread.join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        exiting = false;
        thread = null;
        Logger2.debug("SGLThread-Encode", "BlockedQueue finish join");
    }

    public void makeCurrent() {
        if (null != this.renderer) {
            this.renderer.makeCurrent();
        }
    }

    public void waitForRender() {
        synchronized(this.renderLock) {
            try {
                Logger2.debug("SGLThread-Encode", "glRender thread is locked");
                renderLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void notifyRender() {
        Logger2.debug("SGLThread-Encode", "glRender thread is notify");
        synchronized(renderLock) {
            renderLock.notify();
        }
    }

    /**
     * 在GLThread中运行该runnable
     */
    public final void processEvents() {
        // Polls rather than blocks: when the queue looks empty it sleeps 10 ms, then rechecks
        // under queueLock and returns only if the queue is still empty and exiting is set.
        while (true) {
            if (events.isEmpty()) {
                try {
                    Thread.sleep(10L);
                } catch (Throwable e) {
                    Logger2.error("SGLThread-Encode", e.toString());
                }
            }

            synchronized(queueLock) {
                if (events.isEmpty()) {
                    if (exiting) {
                        return;
                    }
                    continue;
                }

                if (null != renderer && !renderer.makeCurrent()) {
                    Logger2.error("SGLThread-Encode", "eglMakeCurrent ERROR");
                }
                Runnable readyEvent = events.remove(0);
                Logger2.verbose("SGLThread-Encode", "event left count: " + events.size());

                if (null != readyEvent) {
                    Logger2.error("SGLThread-Encode", "event run");
                    // The event runs while queueLock is held, so a post from another thread waits
                    // until it finishes.
                    readyEvent.run();
                }
            }
        }
    }

    /**
     * 启动GL线程
     *
     * @param sContext GL环境
     */
    public void start2(int sContext, Surface surface) {
        // Context setup and surface creation happen later on the GL thread, through the queued
        // SurfaceDrawTask, not here.
        thread = new Thread(this);
        thread.start();
        renderer = new EglContext(sContext);
        post(new SurfaceDrawTask(this, surface));
    }

    public void post(Runnable event) {
        if (null == event) {
            Logger2.error("SGLThread-Encode", "runnable event is null");
            return;
        }

        synchronized(queueLock) {
            events.add(event);
            Logger2.error("SGLThread-Encode", "add a runnable event");
        }
    }

    /**
     * 恢复GLThread线程
     */
    public void resume() {
        notifyRender();
        Logger2.debug("SGLThread-Encode", "glRender thread is resumed");
    }

    @Override
    public void run() {
        try {
            processEvents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
