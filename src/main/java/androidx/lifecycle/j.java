/*
 * Lifecycle callback interface whose defaults do nothing, so implementers override only the
 * callbacks they need; only onResume and onStart reject a null owner.
 */
package androidx.lifecycle;

import internal.Intrinsics;

public interface j extends a0_2 {
    default void onDestroy(b0_2 owner) {
    }

    default void onResume(b0_2 owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    default void onStart(b0_2 owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    default void onStop(b0_2 owner) {
    }
}
