package com.oblevan.editor.bubblechat.whatsbubble.common;

/**
 * Work that runs on the main thread after a delay of delayMillis milliseconds (DelayedTaskExecutor runs it).
 */
public abstract class BackgroundTask {
    int delayMillis = 0;

    public abstract void doWork();

    public void start() {
        new DelayedTaskExecutor(this).execute();
    }
}
