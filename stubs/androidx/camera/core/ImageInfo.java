// Stand-in for CameraX's ImageInfo (androidx.camera camera-core; no camera device here): how a frame is
// turned and when it was taken.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();

    long getTimestamp();
}
