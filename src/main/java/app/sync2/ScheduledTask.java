/*
 * Runs the owner's task once the owner's deadlineNanos has passed, re-arming itself until then. A
 * mode-0 run stops and clears pendingFuture if the owner is disabled. Otherwise it compares the
 * deadline with clock.a(). While time remains, it schedules a mode-1 run on the owner's scheduler
 * and stores the future. A mode-1 run only posts a new mode-0 check to the owner's executor, so
 * the deadline is read again every time before the task can run.
 */
package app.sync2;

import java.util.concurrent.TimeUnit;

import a8.g_2;

public final class ScheduledTask implements Runnable {
    // 0 checks the deadline and runs the task; any other value hands over to the executor.
    public final int mode;
    public final HomeButtonClickListener owner;

    public ScheduledTask(HomeButtonClickListener homeButtonClickListener, int i) {
        this.mode = i;
        this.owner = homeButtonClickListener;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                HomeButtonClickListener homeButtonClickListener = this.owner;
                if (!homeButtonClickListener.enabled) {
                    homeButtonClickListener.pendingFuture = null;
                    return;
                }
                g_2 clock = homeButtonClickListener.clock;
                TimeUnit timeUnit = TimeUnit.NANOSECONDS;
                long now = clock.a();
                // For example, a deadline of 5,000,000 and a clock value of 2,000,000 give a
                // 3,000,000 ns wait. A delay of 0 or less disables the owner and runs the task at
                // once.
                long delay = homeButtonClickListener.deadlineNanos - now;
                if (delay > 0) {
                    homeButtonClickListener.pendingFuture = homeButtonClickListener.scheduler.schedule(new ScheduledTask(homeButtonClickListener, 1), delay, timeUnit);
                    return;
                }
                homeButtonClickListener.enabled = false;
                homeButtonClickListener.pendingFuture = null;
                homeButtonClickListener.task.run();
                return;
            default:
                HomeButtonClickListener listener = this.owner;
                listener.executor.execute(new ScheduledTask(listener, 0));
                return;
        }
    }
}
