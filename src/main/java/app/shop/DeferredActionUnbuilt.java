/*
 * Runs one of many deferred steps from a single Runnable, choosing the step by the type given at
 * construction and casting targetContext to what that step needs. Most branches make a single call
 * on the target. The longer ones settle a side sheet, finish a camera open-and-close pass, flush a
 * pending list under its lock, and save a string queue to SharedPreferences. Type 17 starts a
 * WorkManager ConstraintTrackingWorker's delegate, and it creates a type-18 instance itself, so
 * one branch schedules another of the same class.
 */
package app.shop;
// Library code (and uncalled copies) that R8 merged into DeferredAction: moved out unchanged, not built; the
// real libraries are on the class path.

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraDevice;
import android.util.Log;

import androidx.work.WorkerParameters;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.brirora.shop.SplashActivity;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.LinkedHashSet;

import jvm.Intrinsics;

// One Runnable for many deferred actions; the type picks which one runs.
public final class DeferredAction implements Runnable {
    public final int type;
    /**
     * Holds the object the chosen branch casts to; it must be of the type that branch expects, or
     * run throws ClassCastException.
     */
    public final Object targetContext;

    /**
     * Takes the target first and the type second, as in new DeferredAction(constraintsJob, 18)
     * inside type 17.
     */
    public DeferredAction(Object obj, int type) {
        this.targetContext = obj;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1:
                ((g0.i) this.targetContext).a();
                break;
            case 2:
                ((a5.e_2) this.targetContext).b();
                break;
            case 3: {
                com.google.android.gms.common.api.internal.u_2 settlingTracker = (com.google.android.gms.common.api.internal.u_2) this.targetContext;
                // The flag c is cleared before the checks below, so it is already false when b or
                // w is called.
                settlingTracker.c = false;

                SideSheetBehavior behavior = (SideSheetBehavior) settlingTracker.e;
                e2.e_2 dragHelper = behavior.i;
                // If the behavior's field i is set and its f() returns true, b is called again
                // with the same value. Otherwise w runs only when field h equals 2, and in any
                // other case neither call is made.
                if (dragHelper != null && dragHelper.f()) {
                    settlingTracker.b(settlingTracker.b);
                }
                else if (behavior.h == 2) {
                    behavior.w(settlingTracker.b);
                }
                break;
            }
            case 4: {
                t.v_2 camera = (t.v_2) this.targetContext;
                // Both flags are reset before the state is read, so every branch below runs with
                // them already cleared.
                camera.f0 = false;
                camera.e0_3 = false;
                camera.t("OpenCameraConfigAndClose is done, state: ".concat(t.t_2.k(camera.s0)), null);

                // The state code from j picks the branch. A code of 1 or 4 calls u, 6 either
                // reports a nonzero error through S.b or calls J(false), and any other code is
                // only logged.
                int state = t.t_2.j(camera.s0);

                if (state == 1 || state == 4) {
                    ra.c_2.n(null, camera.X.isEmpty());
                    camera.u();
                }
                else if (state == 6) {
                    int error = camera.V;
                    // A nonzero V leaves with return instead of break. Nothing follows the switch,
                    // so the only effect is that J(false) is skipped.
                    if (error != 0) {
                        camera.t("OpenCameraConfigAndClose in error: ".concat(t.v_2.v(error)), null);
                        camera.S.b();

                        return;
                    }
                    camera.J(false);
                }
                else {
                    camera.t("OpenCameraConfigAndClose finished while in state: ".concat(t.t_2.k(camera.s0)), null);
                }
                break;
            }
            case 5: {
                CameraDevice device = (CameraDevice) this.targetContext;
                // Closes the device through the platform camera2 API and does nothing else.
                device.close();
                break;
            }
            case 6: {
                androidx.lifecycle.i1_2 holder = (androidx.lifecycle.i1_2) this.targetContext;
                // When b is already set, this branch does nothing at all.
                if (holder.b) return;
                ra.c_2.n(null, ((t.u_2) holder.d).f.s0 == 7 || ((t.u_2) holder.d).f.s0 == 6);
                // c() chooses between I(true) and J(true), and exactly one of them runs.
                if (((t.u_2) holder.d).c()) {
                    ((t.u_2) holder.d).f.I(true);
                }
                else {
                    ((t.u_2) holder.d).f.J(true);
                }
                break;
            }
            case 7:
                ((t.k0_2) this.targetContext).i.c();
                break;
            case 8:
                ((a0.z0_2) this.targetContext).clear();
                break;
            case 9: {
                t.b1_2 pending = (t.b1_2) this.targetContext;
                Object lock = pending.a;
                // The emptiness check, the hand-off to h and the clear all happen under lock a.
                // The finally block clears the list even when h throws, so a batch that failed is
                // not handed over again.
                synchronized (lock) {
                    if (!pending.b.isEmpty()) {
                        try {
                            pending.h(pending.b);
                        }
                        finally {
                            pending.b.clear();
                        }
                    }
                }
                break;
            }
            case 10: {
                Iterator iterator = ((LinkedHashSet) this.targetContext).iterator();

                // Visits the sessions in the set's insertion order, passing each one to its own c
                // method.
                while (iterator.hasNext()) {
                    t.s1_2 session = (t.s1_2) iterator.next();

                    session.c(session);
                }
                break;
            }
            case 11: {
                u.p_2 manager = (u.p_2) this.targetContext;
                // Forwards the priorities-changed notice to the callback held in b.
                manager.b.onCameraAccessPrioritiesChanged();
                break;
            }
            case 12:
                ((u7.c_2) this.targetContext).s(true);
                break;
            case 13: {
                u7.i dropdown = (u7.i) this.targetContext;
                // The popup state is read once and used both as the argument to s and as the
                // stored value m, so both see the same reading.
                boolean isShowing = dropdown.h.isPopupShowing();
                dropdown.s(isShowing);
                dropdown.m = isShowing;
                break;
            }
            case 14: {
                PrefsQueue store = (PrefsQueue) this.targetContext;
                // Holding the deque's own lock keeps it from changing while it is joined and
                // written.
                synchronized (((ArrayDeque) store.queue)) {
                    SharedPreferences.Editor edit = ((SharedPreferences) store.preferences).edit();
                    String str = (String) store.queueKey;
                    StringBuilder sb = new StringBuilder();
                    // Each entry is followed by the separator, including the last: entries a and b
                    // with separator "," give "a,b,".
                    for (String str2 : (ArrayDeque<String>) store.queue) {
                        sb.append(str2);
                        sb.append((String) store.separator);
                    }
                    // commit writes synchronously while the lock is still held, so the saved
                    // string matches the snapshot just built.
                    edit.putString(str, sb.toString()).commit();
                }
                break;
            }
            case 15: {
                v9.d0_2 request = (v9.d0_2) this.targetContext;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.a.getAction() + " finishing.");
                // Logs the intent's action, then completes request.b with a null result.
                request.b.trySetResult(null);
                break;
            }
            case 16: {
                z.c_2 owner = (z.c_2) this.targetContext;
                y0.h_2 completer = owner.g;
                // The completer is used once and then cleared, so a second run of this branch
                // finds null and does nothing.
                if (completer != null) {
                    completer.a(null);
                    owner.g = null;
                }
                break;
            }
            case 17: {
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.targetContext;
                // If S already holds an x3.a_2, the branch stops before any delegate is created.
                if (constraintTrackingWorker.S.a instanceof x3.a_2) {
                    break;
                }

                // The delegate's class name comes from the worker's input data under this key; a
                // value that is not a String is treated as missing.
                Object argument = constraintTrackingWorker.b.b.a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                String delegateClassName = argument instanceof String ? (String) argument : null;
                m3.p_2 logger = m3.p_2.d();
                Intrinsics.d(logger, "get()");

                // A null or empty name completes S with m3.k_2, and so do a delegate that cannot
                // be created and a work spec that cannot be found. Only unmet constraints, or a
                // throw while R is set, complete S with m3.l_2.
                if (delegateClassName == null || delegateClassName.length() == 0) {
                    logger.b(z3.a_2.a, "No worker to delegate to.");
                    x3.k_2 startFuture = constraintTrackingWorker.S;
                    Intrinsics.d(startFuture, "future");
                    startFuture.i(new m3.k_2());
                    break;
                }

                Context context = constraintTrackingWorker.a;
                WorkerParameters workerParameters = constraintTrackingWorker.e;
                // The created delegate is kept in T, and the start call below reads it back from
                // there.
                constraintTrackingWorker.T = m3.d0_2.a(context, delegateClassName, workerParameters);
                if (constraintTrackingWorker.T == null) {
                    logger.a(z3.a_2.a, "No worker to delegate to.");
                    x3.k_2 failedFuture = constraintTrackingWorker.S;
                    Intrinsics.d(failedFuture, "future");
                    failedFuture.i(new m3.k_2());
                    return;
                }

                n3.q_2 workManager = n3.q_2.B(constraintTrackingWorker.a);
                v3.o_2 workSpecDao = workManager.g.x();
                String id = constraintTrackingWorker.b.a.toString();
                Intrinsics.d(id, "id.toString()");
                // Looks up the spec by this worker's id in string form; if no row is found, the
                // delegate is never started.
                v3.m_2 workSpec = workSpecDao.i(id);
                if (workSpec == null) {
                    x3.k_2 missingFuture = constraintTrackingWorker.S;
                    Intrinsics.d(missingFuture, "future");
                    String tag = z3.a_2.a;
                    missingFuture.i(new m3.k_2());
                    return;
                }

                v3.g_2 trackers = workManager.n;
                Intrinsics.d(trackers, "workManagerImpl.trackers");
                a0.a_2 workConstraintsTracker = new a0.a_2(trackers);
                lc.a1_2 dispatcher = (lc.a1_2) workManager.h.b;
                Intrinsics.d(dispatcher, "workManagerImpl.workTask\u2026r.taskCoroutineDispatcher");

                // The constraints job is started before the constraints are checked. The type-18
                // instance added to S, with e0.a_2(2) as the second argument, calls cancel(null)
                // on this job when it runs.
                lc.l1_2 constraintsJob = r3.g_2.a(workConstraintsTracker, workSpec, dispatcher, constraintTrackingWorker);
                constraintTrackingWorker.S.a(new DeferredAction(constraintsJob, 18), new e0.a_2(2));

                // x judges the spec's constraints as they stand now. A false result completes S
                // with m3.l_2 without ever calling d on the delegate.
                if (!workConstraintsTracker.x(workSpec)) {
                    logger.a(z3.a_2.a, "Constraints not met for delegate " + delegateClassName + ". Requesting retry.");
                    x3.k_2 future2 = constraintTrackingWorker.S;
                    Intrinsics.d(future2, "future");
                    future2.i(new m3.l_2());
                    break;
                }

                logger.a(z3.a_2.a, "Constraints met for delegate ".concat(delegateClassName));
                try {
                    m3.o_2 delegate = constraintTrackingWorker.T;
                    Intrinsics.checkNotNull(delegate);
                    x3.i startFuture = delegate.d();
                    Intrinsics.d(startFuture, "delegate!!.startWork()");

                    // The start future gets a t3.e_2 built from this worker and that future, with
                    // b.c as the second argument.
                    startFuture.a(new t3.e_2(5, constraintTrackingWorker, startFuture), constraintTrackingWorker.b.c);

                } catch (Throwable th) {
                    String tag = z3.a_2.a;
                    String message = d4.d_2.i("Delegated worker ", delegateClassName, " threw exception in startWork.");
                    // The exception is logged only when the logger's level a is 3 or lower; 3 is
                    // Android's Log.DEBUG.
                    if (logger.a <= 3) {
                        Log.d(tag, message, th);
                    }

                    // Under lock f, flag R chooses the outcome: when R is set, S gets m3.l_2 with
                    // a retry message, and when it is clear, S gets m3.k_2.
                    synchronized (constraintTrackingWorker.f) {
                        if (constraintTrackingWorker.R) {
                            logger.a(tag, "Constraints were unmet, Retrying.");
                            x3.k_2 future = constraintTrackingWorker.S;
                            Intrinsics.d(future, "future");
                            future.i(new m3.l_2());
                        } else {
                            x3.k_2 future = constraintTrackingWorker.S;
                            Intrinsics.d(future, "future");
                            future.i(new m3.k_2());
                        }
                    }
                }

                break;
            }
            case 18:
                ((lc.l1_2) this.targetContext).cancel(null);
                break;
            default: {
                // Any type not listed, including 0, wraps the target in a t.h0_2 built with 16 and
                // hands it to the executor's D.
                v3.g_2 target = (v3.g_2) this.targetContext;
                b5.c_2 executor = (b5.c_2) target.d;
                t.h0_2 task = new t.h0_2(target, 16);
                ((a5.j) executor).D(task);
            }
        }
    }
}

// from run, kind 0
                int marker = SplashActivity.NO_FLAGS;
