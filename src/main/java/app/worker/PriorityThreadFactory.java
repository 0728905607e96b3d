/*
 * ThreadFactory whose threads are all named exactly namePrefix and apply the priority the factory
 * holds when newThread is called.
 */
package app.worker;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory{
    public int priority;
    public String namePrefix;
    @Override
    public final Thread newThread(Runnable runnable) {
        return new PriorityThread(runnable,namePrefix,priority);
    }
}
