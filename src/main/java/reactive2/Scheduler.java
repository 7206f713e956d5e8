/*
 * Base for schedulers. Every schedule call makes a fresh Worker, wraps the task in a
 * ScheduledRunnable, and returns that wrapper as the handle for cancelling it. The wrapper runs
 * the task and disposes itself when done, so each worker serves a single run. Worker also provides
 * the millisecond clock.
 */
package reactive2;

import java.util.concurrent.TimeUnit;

import disposables.Disposable;
import observables.ScheduledOperator;
import schedulers.ScheduledExecutor;

public abstract class Scheduler {
        public Disposable scheduleDirect (Runnable run) {
            return schedule(run);
        }

        public Disposable schedule (Runnable run) {
            Worker w = createWorker();
            ScheduledRunnable sr = new ScheduledRunnable(run, w);
            // The task is handed over with a nanosecond unit and no delay argument, so it is
            // queued to run as soon as the worker can.
            w.schedule(sr, TimeUnit.NANOSECONDS);
            return sr;
        }

        public abstract Worker createWorker ();


    public static final class ScheduledRunnable implements Disposable, Runnable {

        public final Runnable delegate;
        public final Worker worker;
        public Thread runner;

        public ScheduledRunnable (Runnable delegate, Worker worker) {
            this.delegate = delegate;
            this.worker = worker;
        }

        @Override
        public final void dispose() {
            // Disposing from the running task itself shuts the executor down directly
            if (runner == Thread.currentThread()) {
                Worker w = worker;
                if (w instanceof ScheduledExecutor) {
                    ScheduledExecutor executorWorker = (ScheduledExecutor) w;
                    if (!executorWorker.disposed) {
                        executorWorker.disposed = true;
                        executorWorker.executor.shutdown();
                    }
                    return;
                }
            }
            // From any other thread, or for worker types other than ScheduledExecutor, disposal
            // goes through the worker's own dispose.
            worker.dispose();

        }

        @Override
        public final void run() {
            runner = Thread.currentThread();
            try {
                delegate.run();
            } finally {
                // Disposal sits in finally so the worker is released even when the task throws.
                // runner is cleared only afterwards, so dispose still sees the running thread.
                dispose();
                runner = null;
            }
        }

    }

    public abstract static class Worker implements Disposable {
              public abstract Disposable schedule (Runnable run, TimeUnit unit);

               public void schedule (ScheduledOperator.ScheduledTask task) {
                   schedule(task, TimeUnit.NANOSECONDS);
               }

              
                public static long nowMillis() {
                    TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                    // USE_NANOTIME switches the clock to System.nanoTime converted to
                    // milliseconds; e.g. 5,000,000 ns gives 5 ms.
                    if (!USE_NANOTIME) {
                        return timeUnit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
                    }

                    return timeUnit.convert(System.nanoTime(), TimeUnit.NANOSECONDS);
                }
    }

    public static final boolean USE_NANOTIME = Boolean.getBoolean("rx2.scheduler.use-nanotime");

    static {
        TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L));
    }
}
