/*
 * Each instance carries two untyped objects that run() casts to the types its kind expects, so a
 * caller must pair the kind with matching objects or the cast fails. Kind 10 binds a preview and a
 * still-capture use case to the back camera once a camera-provider future resolves, shows or hides
 * the flash button, and closes the activity with a toast if binding fails. Kind 11 starts a 2.4
 * second, 16-particle burst in the order-drop overlay from a point on an anchor view, calling the
 * activity's vibrateOnImpact through the overlay's drop listener. Kind 13 focuses a field and
 * opens the keyboard.
 */
package app.appcheck;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.util.Size;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.resolutionselector.AspectRatioStrategy;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import androidx.camera.core.resolutionselector.ResolutionStrategy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.brirora.shop.CapturePhotoActivity;
import com.brirora.shop.MainActivity;
import com.brirora.shop.OrderDropView;
import com.brirora.shop.R;
import com.brirora.shop.StockSheet;
import com.brirora.shop.databinding.ActivityCapturePhotoBinding;
import com.brirora.shop.databinding.ActivityMainBinding;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import app.shop.OverlayAnimationListener;
import app.shop.Particle;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

/**
 * Runs one of several small tasks, picked by {@code kind}, on the two given objects.
 */
public final class AppCheckTask implements Runnable {

    /**
     * Selects the branch in run(); 10, 11 and 13 have their own cases and any other value does
     * nothing.
     */
    public final int kind;
    /**
     * For kind 10 a camera-provider future, for kind 11 the anchor view, for kind 13 the sheet.
     */
    public final Object first;
    /**
     * For kind 10 the capture activity, for kind 11 the main activity, for kind 13 the text field.
     */
    public final Object second;

    public AppCheckTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 10:
                {
                    ListenableFuture future = (ListenableFuture) first;
                    CapturePhotoActivity activity = (CapturePhotoActivity) second;
                    ProcessCameraProvider provider;
                    try {
                        // The listener runs once the future is done, so get() returns at once.
                        provider = (ProcessCameraProvider) future.get();
                    } catch (Exception e) {
                        // A failed or interrupted future is rethrown unchecked, since run() cannot
                        // declare checked exceptions.
                        throw new IllegalStateException(e);
                    }
                    Preview preview = new Preview.Builder().build();
                    ActivityCapturePhotoBinding binding = activity.binding;
                    if (binding == null) {
                        // This call throws, so the following throw null is never reached; the same
                        // pattern repeats below.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    preview.setSurfaceProvider(((PreviewView) binding.previewView).getSurfaceProvider());
                    AspectRatioStrategy selector = AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY;
                    Size size = new Size(2048, 1536);
                    // Targets 2048x1536 and, when unsupported, takes the closest smaller size
                    // first, then a larger one.
                    ResolutionStrategy resolutionSelector = new ResolutionStrategy(size, ResolutionStrategy.FALLBACK_RULE_CLOSEST_LOWER_THEN_HIGHER);
                    ResolutionSelector strategy = new ResolutionSelector.Builder().setAspectRatioStrategy(selector).setResolutionStrategy(resolutionSelector).build();
                    ImageCapture.Builder config = new ImageCapture.Builder();
                    config.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY);
                    config.setResolutionSelector(strategy);
                    config.setFlashMode(ImageCapture.FLASH_MODE_OFF);
                    ImageCapture takePicture = config.build();
                    try {
                        // Releases any use cases bound earlier, so re-running this setup does not
                        // exceed the camera's limits.
                        provider.unbindAll();
                        CameraSelector backCamera = CameraSelector.DEFAULT_BACK_CAMERA;
                        Intrinsics.checkNotNullExpressionValue(backCamera, "DEFAULT_BACK_CAMERA");
                        Camera scope = provider.bindToLifecycle(activity, backCamera, preview, takePicture);
                        // The activity keeps the capture use case for taking pictures later.
                        activity.cameraController = takePicture;
                        ActivityCapturePhotoBinding currentBinding = activity.binding;
                        if (currentBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ImageButton flashButton = (ImageButton) currentBinding.flashButton;
                        boolean show = scope.getCameraInfo().hasFlashUnit();

                        // 0 is View.VISIBLE and 8 is View.GONE, so the button takes no space on a
                        // camera without flash.
                        flashButton.setVisibility(show ? 0 : 8);
                    } catch (IllegalArgumentException e) {
                        Toast.makeText(activity, R.string.scanner_no_camera, Toast.LENGTH_LONG).show();
                        activity.finish();
                    } catch (IllegalStateException e) {
                        Toast.makeText(activity, R.string.scanner_no_camera, Toast.LENGTH_LONG).show();
                        activity.finish();
                    }
                    return;
                }
            case 11:
                {
                    View anchor = (View) first;
                    MainActivity activity = (MainActivity) second;
                    int[] menuPos = new int[2];
                    anchor.getLocationInWindow(menuPos);
                    int[] containerPos = new int[2];
                    ActivityMainBinding mainBinding = activity.binding;
                    if (mainBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    mainBinding.orderDrop.getLocationInWindow(containerPos);
                    // Converts window coordinates into the overlay's own space and aims at the
                    // anchor's horizontal centre and upper third: anchor at (300, 1200) sized
                    // 96x90 with the overlay at (0, 200) gives (348, 1030).
                    float startX = (menuPos[0] - containerPos[0]) + (anchor.getWidth() / 2.0f);
                    float startY = (menuPos[1] - containerPos[1]) + (anchor.getHeight() / 3.0f);
                    ActivityMainBinding dropBinding = activity.binding;
                    if (dropBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    OrderDropView drop = dropBinding.orderDrop;
                    Function0<Unit> impactCallback = () -> {
                        activity.vibrateOnImpact();
                        return Unit.INSTANCE;
                    };
                    float dp = drop.density;
                    ValueAnimator previousAnimator = drop.animator;
                    if (previousAnimator != null) {
                        // Cancelling the running burst keeps two animators from writing to the
                        // same overlay at once.
                        previousAnimator.cancel();
                    }
                    // The overlay holds this callback, so the activity's vibrateOnImpact runs
                    // through it.
                    drop.dropListener = impactCallback;
                    drop.running = false;
                    drop.startX = startX;
                    drop.startY = startY;
                    ArrayList particles = new ArrayList<>(16);
                    int p = 0;
                    while (p < 16) {
                        Random picker = Random.Default;
                        Random random = Random.Default;
                        // A random direction over a full circle, in radians.
                        float angle = random.nextFloat() * 6.2831855f;
                        // Speed lies between 34 and 80 dp; at density 2 that is 68 to 160 pixels.
                        float speed = (34.0f * dp) + ((46.0f * dp) * random.nextFloat());
                        // Particle size lies between 2.5 and 6 dp.
                        float sizeVal = (2.5f * dp) + ((3.5f * dp) * random.nextFloat());
                        List palette = drop.palette;
                        Intrinsics.checkNotNullParameter(palette, "<this>");
                        // An empty palette throws here, before any particle is made.
                        if (palette.isEmpty()) {
                            throw new NoSuchElementException("Collection is empty.");
                        }
                        int color = ((Number) palette.get(picker.nextInt(palette.size()))).intValue();
                        particles.add(new Particle(angle, speed, sizeVal, color));
                        p = p + 1;
                    }
                    drop.particles = particles;
                    drop.setVisibility(View.VISIBLE);
                    // The animation runs its fraction from 0 to 1 over 2400 ms, and each frame
                    // goes to the overlay through the update listener.
                    ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    animator.setDuration(2400L);
                    animator.addUpdateListener(new OverlayAnimationListener(drop, 0));
                    androidx.lifecycle.g_2 finish = new androidx.lifecycle.g_2(drop, 7);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The wrapped action runs once the animation ends, including after a
                            // cancel.
                            finish.invoke();
                        }
                    });
                    animator.start();
                    // Kept so the next burst can cancel this one first.
                    drop.animator = animator;
                    return;
                }
            case 13:
                // Focuses the field and shows the soft keyboard in the sheet's dialog window.
                {
                    StockSheet sheet = (StockSheet) first;
                    View field = (EditText) second;
                    Dialog dialog = sheet.getDialog();
                    // Without a dialog or a window, for example after the sheet is dismissed,
                    // nothing is focused and the keyboard stays hidden.
                    if (dialog != null) {
                        Window window = dialog.getWindow();
                        if (window != null) {
                            field.requestFocus();
                            new WindowInsetsControllerCompat(window, field).show(WindowInsetsCompat.Type.ime());
                        }
                    }
                    return;
                }
        }
    }
}
