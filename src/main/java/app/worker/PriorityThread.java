package app.worker;

public final class PriorityThread extends Thread {
    public final int priority;

    public PriorityThread(Runnable runnable,String str, int i) {
        super(runnable,str);
        priority = i;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(priority);
        super.run();
    }

}
