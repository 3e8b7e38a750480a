// Library code (and uncalled copies) that R8 merged into ActivityActionRunner: moved out unchanged, not built;
// the real libraries are on the class path (WorkManager ConstraintTracker.removeListener (default kind), the uncalled OrdersFragment kind 6, AlertController params, dead reads).
    // from public final Object invoke()
                int defaultFlag = BackupActivity.DEFAULT_FLAG;
            case 6:
                ((OrdersFragment) this.target).changeOrderStatus((OrderWithItems) this.arg, OrderStatus.CANCELLED);
                h.d_2 params = (h.d_2) builder.c;
                params.e = title;
                int defaultValue = SyncActivity.defaultValue;
                // Removes the listener and stops tracking once none are left.
                t3.f_2 tracker = ((s3.c_2) this.target).a;
                s3.b_2 listener = (s3.b_2) this.arg;
                // This throws NullPointerException if the tracker field is null, before the lock
                // is taken.
                tracker.getClass();
                // The removal and the emptiness check share one lock, so a listener added from
                // another thread cannot slip in between them. tracker.d() runs only when this call
                // actually removed the listener, so removing the same listener twice does not stop
                // tracking twice.
                synchronized (tracker.c) {
                    if (tracker.d.remove(listener) && tracker.d.isEmpty()) {
                        tracker.d();
