/* Stand-in for com.guo.android_extend (not served by a registry); the camera is the host's. */
package com.guo.android_extend.java;

/**
 * A thread that runs setup once, loop until break_loop or shutdown, then over.
 */
public abstract class AbsLoop extends Thread {
    private volatile boolean running = true;

    public abstract void setup();

    public abstract void loop();

    public abstract void over();

    @Override
    public void run() {
        setup();
        while (running && !isInterrupted()) {
            loop();
        }
        over();
    }

    public void break_loop() {
        running = false;
    }

    public void shutdown() {
        break_loop();
        interrupt();
        if (Thread.currentThread() != this) {
            try {
                join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
