// Stand-in for CameraX's UseCase (androidx.camera camera-core; no camera device here): what a camera is
// bound for (preview, capture, analysis).
package androidx.camera.core;

public abstract class UseCase {
    private volatile boolean bound;

    UseCase() {
    }

    boolean isBound() {
        return bound;
    }

    void setBound(boolean bound) {
        this.bound = bound;
        if (bound) {
            onBound();
        } else {
            onUnbound();
        }
    }

    void onBound() {
    }

    void onUnbound() {
    }
}
