// Stand-in for CameraX's CameraInfo (androidx.camera camera-core; no camera device here): what the bound
// camera has: a flash unit, and a torch whose state it reports.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    boolean hasFlashUnit();

    LiveData<Integer> getTorchState();

    int getSensorRotationDegrees();
}
