package com.brirora.shop;

import activity.AppInitializer;
import activity.SystemBarDefaults;
import activity.SystemBarStyle;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.lifecycle.g_2;

import camera.CameraProviders;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import content.ContextColors;

import app.contract.ActivityResultContract;

import core.CameraController;

import databinding.ScreenBinding;

import dispatch.MainDispatcher;

import future.ProviderFuture;

import java.util.WeakHashMap;

import lang.Lazy;

import launcher.ActivityResultLauncher;

import app.shop.BaseShopActivity;
import app.shop.CapturePhotoClickListener;
import app.shop.CapturePhotoListener;

import app.appcheck.AppCheckTask;

import util.CursorColumns;

import viewcompat.InsetsListeners;
import viewcompat.WindowTags;

import views.ViewFinder;

/**
 * Camera screen; it starts the preview only once the CAMERA permission is held.
 */
public final class CapturePhotoActivity extends BaseShopActivity {
    public ScreenBinding binding;
    public CameraController cameraController;
    /**
     * Set in startCamera and never cleared here, so onResume does not start the camera a second
     * time.
     */
    public boolean cameraStarted;
    public boolean flashEnabled;
    public final Lazy lazyProvider = CursorColumns.lazy(new g_2(this, 4));
    public final ActivityResultLauncher permissionLauncher;

    /**
     * The permission launcher is registered during construction, before onCreate runs.
     */
    public CapturePhotoActivity() {
        ActivityResultContract contract = new ActivityResultContract(5);
        permissionLauncher = (ActivityResultLauncher) registerForResult(new CapturePhotoListener(this), contract);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SystemBarDefaults scrim;
        // Both system bars get the same style and scrim, and this runs before super.onCreate.
        AppInitializer.enableEdgeToEdge(this, new SystemBarStyle(0, 0, 2, scrim = SystemBarDefaults.DEFAULT_SCRIM),
                new SystemBarStyle(0, 0, 2, scrim));
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_capture_photo, null, false);
        // Each required child view is looked up in turn; a missing one ends in the exception below.
        int missingId = R.id.bottom_bar;
        LinearLayout bottomBar = (LinearLayout) ViewFinder.findChildViewById(view, R.id.bottom_bar);
        if (bottomBar != null) {
            missingId = R.id.capture_progress;
            CircularProgressIndicator captureProgress = (CircularProgressIndicator) ViewFinder.findChildViewById(view,
                    R.id.capture_progress);
            if (captureProgress != null) {
                missingId = R.id.close_button;
                ImageButton closeButton = (ImageButton) ViewFinder.findChildViewById(view, R.id.close_button);
                if (closeButton != null) {
                    missingId = R.id.flash_button;
                    ImageButton flashButton = (ImageButton) ViewFinder.findChildViewById(view, R.id.flash_button);
                    if (flashButton != null) {
                        missingId = R.id.permission_button;
                        MaterialButton permissionButton = (MaterialButton) ViewFinder.findChildViewById(view,
                                R.id.permission_button);
                        if (permissionButton != null) {
                            missingId = R.id.permission_group;
                            LinearLayout permissionGroup = (LinearLayout) ViewFinder.findChildViewById(view,
                                    R.id.permission_group);
                            if (permissionGroup != null) {
                                missingId = R.id.preview_view;
                                PreviewView previewView = (PreviewView) ViewFinder.findChildViewById(view,
                                        R.id.preview_view);
                                if (previewView != null) {
                                    FrameLayout root = (FrameLayout) view;
                                    missingId = R.id.shutter_button;
                                    View shutterButton = ViewFinder.findChildViewById(view, R.id.shutter_button);
                                    if (shutterButton != null) {
                                        missingId = R.id.title;
                                        TextView title = (TextView) ViewFinder.findChildViewById(view, R.id.title);
                                        if (title != null) {
                                            missingId = R.id.top_bar;
                                            LinearLayout topBar = (LinearLayout) ViewFinder.findChildViewById(view,
                                                    R.id.top_bar);
                                            if (topBar != null) {
                                                // ScreenBinding fields are shared with other
                                                // screens; here the progress indicator sits in
                                                // appBarOrProgress, the preview in itemsOrPreview
                                                // and the permission group in rootOrPermissionGroup.
                                                this.binding = new ScreenBinding(bottomBar, captureProgress,
                                                        closeButton, flashButton, permissionButton, permissionGroup,
                                                        previewView, root, shutterButton, title, topBar);
                                                setContentView(root);
                                                FrameLayout frameLayout = (FrameLayout) this.binding.totalOrRoot;
                                                CapturePhotoListener capturePhotoListener = new CapturePhotoListener(this);
                                                WeakHashMap viewTags = WindowTags.viewTags;
                                                InsetsListeners.setListener(frameLayout, capturePhotoListener);
                                                // A missing "title" extra leaves the title empty.
                                                this.binding.customerOrTitle.setText(getIntent().getStringExtra("title"));
                                                ((ImageButton) this.binding.dateOrCloseButton)
                                                        .setOnClickListener(new CapturePhotoClickListener(this, 0));
                                                // Click codes 0 to 3 select close, shutter, flash
                                                // and the permission request, in that order.
                                                this.binding.printOrShutterButton
                                                        .setOnClickListener(new CapturePhotoClickListener(this, 1));
                                                ((ImageButton) this.binding.paymentOrFlashButton)
                                                        .setOnClickListener(new CapturePhotoClickListener(this, 2));
                                                this.binding.newBillOrPermissionButton
                                                        .setOnClickListener(new CapturePhotoClickListener(this, 3));
                                                // 0 is PackageManager.PERMISSION_GRANTED; if the
                                                // permission is already held, no request is made.
                                                if (ContextColors.checkSelfPermission(this, "android.permission.CAMERA") == 0) {
                                                    startCamera();
                                                    return;
                                                }
                                                // The request is launched only on first creation, so
                                                // a recreated activity, for example after rotation,
                                                // does not prompt again.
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
        // Covers the case where the permission was granted while the activity was in the
        // background, for example in system settings.
        if (!this.cameraStarted && ContextColors.checkSelfPermission(this, "android.permission.CAMERA") == 0) {
            startCamera();
        }
    }

    /**
     * While busy, the shutter is disabled and the progress indicator is shown; passing false
     * reverses both.
     */
    public final void setBusy(boolean busy) {
        this.binding.printOrShutterButton.setEnabled(!busy);
        ((CircularProgressIndicator) this.binding.appBarOrProgress).setVisibility(busy ? 0 : 8);
    }

    /**
     * The flag is set first so that an onResume arriving before the provider is ready does not
     * start the camera again.
     */
    public final void startCamera() {
        this.cameraStarted = true;
        ((LinearLayout) this.binding.rootOrPermissionGroup).setVisibility(8);
        this.binding.itemsOrPreview.setVisibility(0);
        MainDispatcher defaultDispatcher = MainDispatcher.DEFAULT;
        ProviderFuture provider = CameraProviders.get(this);
        // The listener runs on the main thread once the camera provider future completes.
        provider.addListener(new AppCheckTask(10, provider, this), ContextColors.getMainExecutor(this));
    }
}
