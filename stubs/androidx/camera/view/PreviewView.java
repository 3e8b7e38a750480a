// Stand-in for CameraX's PreviewView (androidx.camera camera-view; no camera device here): a FrameLayout
// that shows what the stand-in camera sees once a Preview is bound to it.
package androidx.camera.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.camera.core.Preview;
import androidx.camera.core.StandInCamera;

/**
 * Each surface request only posts one still StandInCamera picture, centre-cropped in an ImageView;
 * unlike CameraX, no Surface is given to the request.
 */
public class PreviewView extends FrameLayout {
    private final ImageView frame;
    private final Preview.SurfaceProvider surfaceProvider = request -> new Handler(Looper.getMainLooper()).post(
            () -> showFrame(StandInCamera.picture()));

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        frame = new ImageView(context);
        frame.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    private void showFrame(StandInCamera.Picture picture) {
        frame.setImageBitmap(picture.toBitmap());
    }
}
