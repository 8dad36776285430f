/*
 * Runs a BackgroundTask after its delay: doInBackground sleeps delayMillis on a worker thread,
 * then onPostExecute calls doWork on the main thread, so doWork may touch views.
 */
package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.os.AsyncTask;

class DelayedTaskExecutor extends AsyncTask<Void, Void, Void> {
    final BackgroundTask task;

    DelayedTaskExecutor(BackgroundTask bubbleTask) {
        this.task = bubbleTask;
    }


    protected Void runDelay(Void... voidArr) {
        try {
            if (this.task.delayMillis != 0) {
                Thread.sleep(this.task.delayMillis);
            }
            return null;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }


    protected void onTaskDone(Void voidR) {
        this.task.doWork();
    }

    @Override
    protected Void doInBackground(Void... voidArr) {
        return runDelay(voidArr);
    }

    @Override
    protected void onPostExecute(Void voidR) {
        onTaskDone(voidR);
    }
}
