/*
 * Holds a work scheduler, a clock and a task runner, all passed in, plus a per-instance HashMap
 * named scheduled that starts empty; TAG is computed once from p_2.f.
 */
package app.work;

import java.util.HashMap;

import app.shop.sync.p_2;
import app.shop.sync.q_2;
import m5.i;

public final class DelayedWorkTracker {

    public static final String TAG = p_2.f("DelayedWorkTracker");

    public final App workScheduler;
    public final i clock;
    public final HashMap scheduled;
    public final q_2 taskRunner;

    public DelayedWorkTracker(App workScheduler, i clock, q_2 taskRunner) {
        this.workScheduler = workScheduler;
        this.clock = clock;
        this.taskRunner = taskRunner;
        scheduled = new HashMap<>();
    }

}
