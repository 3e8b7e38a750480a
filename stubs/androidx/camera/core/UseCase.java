// Stand-in for CameraX's UseCase (androidx.camera camera-core; no camera device here): what a camera is
// bound for (preview, capture, analysis), and the lifecycle it is bound to.
package androidx.camera.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public abstract class UseCase {
    private volatile LifecycleOwner owner;

    UseCase() {
    }

    boolean isBound() {
        return owner != null;
    }

    LifecycleOwner owner() {
        return owner;
    }

    Lifecycle lifecycle() {
        LifecycleOwner bound = owner;
        return bound == null ? null : bound.getLifecycle();
    }

    void bind(LifecycleOwner owner) {
        this.owner = owner;
        onBound();
    }

    void unbind() {
        this.owner = null;
    }

    void onBound() {
    }
}
