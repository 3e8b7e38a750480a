// Stand-in for CameraX's SurfaceRequest (androidx.camera camera-core; no camera device here): a preview
// asking its SurfaceProvider for somewhere to show the camera's frames.
package androidx.camera.core;

import android.util.Size;

public final class SurfaceRequest {
    private final Size resolution;
    private volatile boolean cancelled;

    SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public Size getResolution() {
        return resolution;
    }

    public boolean willNotProvideSurface() {
        cancelled = true;
        return true;
    }
}
