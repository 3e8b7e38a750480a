// Stand-in for CameraX's ProcessCameraProvider (androidx.camera camera-lifecycle; CameraX cannot run without
// a camera device here): binds use cases to a lifecycle on the stand-in camera (see StandInCamera).
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.StandInCamera;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return StandInCamera.done(INSTANCE);
    }

    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        return StandInCamera.bind(lifecycleOwner, cameraSelector, useCases);
    }

    public boolean isBound(UseCase useCase) {
        return StandInCamera.isBound(useCase);
    }

    public boolean hasCamera(CameraSelector cameraSelector) {
        return true;
    }

    public void unbind(UseCase... useCases) {
        StandInCamera.unbind(useCases);
    }

    public void unbindAll() {
        StandInCamera.unbindAll();
    }
}
