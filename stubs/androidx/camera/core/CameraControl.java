// Stand-in for CameraX's CameraControl (androidx.camera camera-core; no camera device here): turns the
// torch on and off.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);
}
