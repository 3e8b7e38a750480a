/*
 * Handles snapshot callbacks and routes them by kind. Kind 0 filters order-inbox query changes and
 * passes the remaining ones to a ShopTask. Kind 1 turns a view snapshot into a single-document
 * result for a document listener. Any other kind wraps the view snapshot for a query listener.
 * target and context hold the objects each kind casts to, so they must be passed in the matching
 * types, or the casts throw ClassCastException.
 */
package app.shop;

import android.content.Context;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

// Snapshot listener selected by kind: order inbox changes, a document reference or a query
public final class OrderInboxListener implements y8.i {
    /**
     * 0, 1 or any other value. It decides both the branch and the casts applied to target and
     * context.
     */
    public final int kind;
    public final Object target;
    public final Object context;

    public OrderInboxListener(int kind, Object target, Object context) {
        this.kind = kind;
        this.target = target;
        this.context = context;
    }

    @Override
    public final void a(Object snapshot, y8.r_2 error) {
        switch (this.kind) {
            case 0: {
                lc.d0_2 scope = (lc.d0_2) this.target;
                Context context = (Context) this.context;
                y8.z_2 querySnapshot = (y8.z_2) snapshot;
                Intrinsics.checkNotNullParameter(scope, "$scope");
                // An error only logs a warning and returns. This method makes no retry and starts
                // no task.
                if (error != null) {
                    Log.w("OrderInbox", "listener stopped — " + error.getMessage());
                    return;
                }
                // If the snapshot or its change list is null, pb.r_2.a is used instead.
                Iterable changes = querySnapshot != null ? querySnapshot.f() : null;
                if (changes == null) {
                    changes = pb.r_2.a;
                }
                List list = new ArrayList();
                for (Object next : changes) {
                    // Drops every change whose a field equals 3 and keeps the others in their
                    // original order.
                    if (((y8.c_2) next).a != 3) {
                        list.add(next);
                    }
                }
                // The task is started only when at least one change remains. It receives the
                // filtered list and the context.
                if (!list.isEmpty()) {
                    lc.g0_2.s(scope, null, new ShopTask(list, context, null), 3);
                }
                return;
            }
            case 1: {
                y8.g_2 reference = (y8.g_2) this.target;
                d9.h_2 documentKey = reference.a;
                y8.e_2 listener = (y8.e_2) this.context;
                a9.h0_2 viewSnapshot = (a9.h0_2) snapshot;
                // Errors are forwarded with a null value, and the snapshot is not inspected.
                if (error != null) {
                    listener.a(null, error);
                    return;
                }
                FirebaseFirestore firebaseFirestore = reference.b;
                // Both checks run before any document is read: a value must be present, and it may
                // hold at most one document.
                a0.f_2.B(viewSnapshot != null, "Got event without value or error set");
                a0.f_2.B(viewSnapshot.b.a.size() <= 1, "Too many documents returned on a document query");
                d9.k_2 document = (d9.k_2) viewSnapshot.b.a.g(documentKey);
                // A found document is wrapped with its own key, plus the f membership check on
                // that key. A missing document still yields a result that carries only the
                // requested key, a null document and false.
                listener.a(document != null ? new y8.h_2(firebaseFirestore, document.a, document, viewSnapshot.e, viewSnapshot.f.a.f(document.a)) : new y8.h_2(firebaseFirestore, documentKey, null, viewSnapshot.e, false), null);
                return;
            }
            default: {
                y8.x_2 query = (y8.x_2) this.target;
                y8.i listener = (y8.i) this.context;
                a9.h0_2 viewSnapshot = (a9.h0_2) snapshot;
                query.getClass();
                // The error and success paths are exclusive: exactly one of the value and the
                // error is non-null in each call to the listener.
                if (error != null) {
                    listener.a(null, error);
                    return;
                } else {
                    a0.f_2.B(viewSnapshot != null, "Got event without value or error set");
                    listener.a(new y8.z_2(query, viewSnapshot, query.b), null);
                    return;
                }
            }
        }
    }
}
