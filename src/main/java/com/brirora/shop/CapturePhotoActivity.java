/*
 * Full-screen camera screen that asks for the camera permission, shows a live preview and offers
 * close, shutter, flash and permission buttons. The permission launcher is registered at
 * construction. onCreate checks the layout, binds it, wires the buttons, then either starts the
 * camera at once or asks for permission on a fresh start. onResume starts the camera whenever the
 * permission is held and cameraStarted is still false. startCamera swaps the permission prompt for
 * the preview and waits on the CameraX provider future on the main thread.
 */
package com.brirora.shop;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.activity.result.contract.ActivityResultContracts;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.lifecycle.g_2;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.core.content.ContextCompat;

import androidx.camera.core.ImageCapture;

import com.brirora.shop.databinding.ActivityCapturePhotoBinding;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.Lazy;
import kotlin.LazyKt;

import androidx.activity.result.ActivityResultLauncher;

import app.shop.CapturePhotoClickListener;
import app.shop.CapturePhotoListener;

import app.appcheck.AppCheckTask;

import androidx.core.view.ViewCompat;

import androidx.viewbinding.ViewBindings;

public final class CapturePhotoActivity extends ShopActivity {
    public ActivityCapturePhotoBinding binding;
    public ImageCapture cameraController;
    /**
     * Set at the start of startCamera; onResume checks it so that a camera already started is not
     * started again.
     */
    public boolean cameraStarted;
    public boolean flashEnabled;
    public final Lazy lazyProvider = LazyKt.lazy(new g_2(this, 4));
    public final ActivityResultLauncher permissionLauncher;

    public CapturePhotoActivity() {
        ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
        // Registered in the constructor because registerForActivityResult must be called before
        // the activity reaches STARTED; the permission result goes to CapturePhotoListener.
        permissionLauncher = registerForActivityResult(contract, new CapturePhotoListener(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Both the status bar and the navigation bar get the transparent dark style, which draws
        // light icons over the preview.
        EdgeToEdge.enable(this, SystemBarStyle.dark(Color.TRANSPARENT),
                SystemBarStyle.dark(Color.TRANSPARENT));
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_capture_photo, null, false);
        // Each required child view is looked up in turn; a missing one ends in the exception below.
        int missingId = R.id.bottom_bar;
        LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(view, R.id.bottom_bar);
        if (bottomBar != null) {
            missingId = R.id.capture_progress;
            CircularProgressIndicator captureProgress = (CircularProgressIndicator) ViewBindings.findChildViewById(view,
                    R.id.capture_progress);
            if (captureProgress != null) {
                missingId = R.id.close_button;
                ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.close_button);
                if (closeButton != null) {
                    missingId = R.id.flash_button;
                    ImageButton flashButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.flash_button);
                    if (flashButton != null) {
                        missingId = R.id.permission_button;
                        MaterialButton permissionButton = (MaterialButton) ViewBindings.findChildViewById(view,
                                R.id.permission_button);
                        if (permissionButton != null) {
                            missingId = R.id.permission_group;
                            LinearLayout permissionGroup = (LinearLayout) ViewBindings.findChildViewById(view,
                                    R.id.permission_group);
                            if (permissionGroup != null) {
                                missingId = R.id.preview_view;
                                PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(view,
                                        R.id.preview_view);
                                if (previewView != null) {
                                    FrameLayout root = (FrameLayout) view;
                                    missingId = R.id.shutter_button;
                                    View shutterButton = ViewBindings.findChildViewById(view, R.id.shutter_button);
                                    if (shutterButton != null) {
                                        missingId = R.id.title;
                                        TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                                        if (title != null) {
                                            missingId = R.id.top_bar;
                                            LinearLayout topBar = (LinearLayout) ViewBindings.findChildViewById(view,
                                                    R.id.top_bar);
                                            if (topBar != null) {
                                                // The binding is created only after every required
                                                // view was found above.
                                                this.binding = ActivityCapturePhotoBinding.bind(view);
                                                setContentView(root);
                                                FrameLayout frameLayout = (FrameLayout) this.binding.root;
                                                CapturePhotoListener capturePhotoListener = new CapturePhotoListener(this);
                                                // A separate CapturePhotoListener instance handles
                                                // the root's window insets; the constructor gives
                                                // another instance the permission result.
                                                ViewCompat.setOnApplyWindowInsetsListener(frameLayout, capturePhotoListener);
                                                // Without a title extra, getStringExtra returns null
                                                // and the title shows no text.
                                                this.binding.title.setText(getIntent().getStringExtra("title"));
                                                ((ImageButton) this.binding.closeButton)
                                                        .setOnClickListener(new CapturePhotoClickListener(this, 0));
                                                // The listener index picks the action: 0 for close,
                                                // 1 for shutter, 2 for flash and 3 for the
                                                // permission button.
                                                this.binding.shutterButton
                                                        .setOnClickListener(new CapturePhotoClickListener(this, 1));
                                                ((ImageButton) this.binding.flashButton)
                                                        .setOnClickListener(new CapturePhotoClickListener(this, 2));
                                                this.binding.permissionButton
                                                        .setOnClickListener(new CapturePhotoClickListener(this, 3));
                                                // 0 is PackageManager.PERMISSION_GRANTED; if the
                                                // permission is already held, the camera starts
                                                // right away and no request is made.
                                                if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0) {
                                                    startCamera();
                                                    return;
                                                }
                                                // The request is launched only when the activity is
                                                // first created. After a recreation such as
                                                // rotation, savedInstanceState is non-null and the
                                                // prompt is not shown again.
                                                if (savedInstanceState == null) {
                                                    this.permissionLauncher.launch("android.permission.CAMERA");
                                                }
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This covers a permission granted while the screen was paused, for example from system
        // settings. The cameraStarted check keeps the camera from starting a second time after
        // onCreate already started it.
        if (!this.cameraStarted && ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0) {
            startCamera();
        }
    }

    /**
     * While busy, the shutter is disabled and the progress indicator is shown; passing false
     * reverses both.
     */
    public final void setBusy(boolean busy) {
        this.binding.shutterButton.setEnabled(!busy);
        ((CircularProgressIndicator) this.binding.captureProgress).setVisibility(busy ? 0 : 8);
    }

    public final void startCamera() {
        // The flag is set before the provider future completes, so an onResume that runs in
        // between does not begin a second start.
        this.cameraStarted = true;
        ((LinearLayout) this.binding.permissionGroup).setVisibility(View.GONE);
        this.binding.previewView.setVisibility(View.VISIBLE);
        // getInstance returns a future. The listener receives that future and this activity, and
        // it runs on the main executor once the future completes.
        ListenableFuture provider = ProcessCameraProvider.getInstance(this);
        provider.addListener(new AppCheckTask(10, provider, this), ContextCompat.getMainExecutor(this));
    }
}
