// Stand-in for CameraX's Preview (androidx.camera camera-core; no camera device here): the use case that
// shows the camera's frames, here the stand-in camera's picture, in a PreviewView.
package androidx.camera.core;

import android.util.Size;

import androidx.camera.core.resolutionselector.ResolutionSelector;

public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
        if (isBound()) {
            request();
        }
    }

    @Override
    void onBound() {
        request();
    }

    private void request() {
        SurfaceProvider provider = surfaceProvider;
        if (provider != null) {
            StandInCamera.Picture picture = StandInCamera.picture();
            provider.onSurfaceRequested(new SurfaceRequest(new Size(picture.width, picture.height)));
        }
    }

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    public static final class Builder {
        public Builder() {
        }

        public Builder setResolutionSelector(ResolutionSelector resolutionSelector) {
            return this;
        }

        public Preview build() {
            return new Preview();
        }
    }
}
