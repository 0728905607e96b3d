/*
 * Thread that sets its own Android thread priority inside run, because setThreadPriority affects
 * only the calling thread, then runs its Runnable.
 */
package app.worker;

public final class PriorityThread extends Thread {
    public final int priority;

    public PriorityThread(Runnable runnable,String name, int threadPriority) {
        super(runnable,name);
        priority = threadPriority;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(priority);
        super.run();
    }

}
