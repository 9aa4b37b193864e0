package app.util.task;

/**
 * A piece of work for TaskExecutor, written as doInBackground.
 */
public abstract class BackgroundTask implements Runnable {

    public abstract void doInBackground();

    @Override
    public void run() {
        doInBackground();
    }
}
