/*
 * Runs one of many small, unrelated jobs, chosen by the integer kind fixed at construction, on two
 * untyped objects that each branch casts to the types it expects, so a kind paired with the wrong
 * objects fails with ClassCastException only when run. The jobs include restoring a stored App
 * Check token, creating and registering camera and GL surfaces, notifying work listeners, binding
 * the barcode scanner camera, delivering a provider value once, and preparing threads for queued
 * jobs. The task keeps no mutable state of its own: all state it reads or changes belongs to the
 * passed objects, and several branches take those objects' locks. Statements labelled for kinds
 * 10, 11 and 13 build a photo-capture use case, prepare an animation, and show the soft keyboard
 * through an insets controller chosen by API level.
 */
package app.appcheck;
// Library code (and uncalled copies) that R8 merged into AppCheckTask: moved out unchanged, not built; the
// real libraries are on the class path.

import callbacks.AnalysisCore;
import callbacks.AnalysisProcessor;
import callbacks.BackupScheduler;
import app.callbacks.CallbackDispatcher;
import callbacks.CameraSelector;
import callbacks.CameraUseCase;
import callbacks.ConfigBuilder;
import callbacks.FrameRequest;
import callbacks.PreviewSurfaceHandler;
import callbacks.PreviewUseCase;
import callbacks.SurfaceCallback;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.os.StrictMode;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.camera.view.PreviewView;

import functions.RowCallback;

import camera.CameraResult;
import camera.CaptureConfig;
import camera.ConfigKeyFormat;
import camera.ImageKeys;
import camera.ImageSession;
import camera.OptionsBuilder;
import camera.PreviewConfig;
import camera.ResultDispatcher;
import camera.SessionCallback;
import camera.UseCaseState;

import ui.ViewHolderTask;

import checks.Intrinsics;

import com.brirora.shop.CapturePhotoActivity;
import com.brirora.shop.MainActivity;
import com.brirora.shop.OrderDropView;
import com.brirora.shop.R;
import com.brirora.shop.ScannerActivity;
import com.google.android.gms.tasks.TaskCompletionSource;

import animation.AnimatorCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

import dialogs.DialogHost;

import app.shop.ActivityBinding;
import app.shop.BarcodeFrameHandler;
import app.shop.AnimationUpdateListener;
import app.shop.Particle;
import app.shop.ProductStockSheet;

import providers.PreferenceProvider;
import providers.ListenerBuffer;
import providers.SingleProvider;

import sessions.SessionHolder;
import sessions.SessionTracker;

import insets.LegacyInsets;
import insets.ApiInsets26;
import insets.ApiInsets30;

import capture.CameraController;
import capture.CameraHandle;
import capture.CompletionHolder;
import capture.JobHolder;
import capture.ResultListener;
import capture.ResultListenerSet;
import capture.TrackedItem;
import capture.StringFormat;

/**
 * Runs one of several small tasks, picked by {@code kind}, on the two given objects.
 */
public final class AppCheckTask implements Runnable {

    /**
     * Selects the branch in run(); every kind without its own case, including 10, 11 and 13,
     * reaches the default branch.
     */
    public final int kind;
    /**
     * Cast per branch to the type that kind needs, for example an App Check provider for kind 0 or
     * a surface processor for kinds 1 to 3.
     */
    public final Object first;
    public final Object second;

    public AppCheckTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * If the buffer's values list is still null, the callback is parked in pending for later
     * delivery; otherwise its value is fetched at once and appended. Both paths run under the
     * buffer's monitor, so a value and its callback cannot race with the switch from pending to
     * values.
     */
    private void deliverResult() {
        ListenerBuffer buffer = (ListenerBuffer) first;
        inject.ProviderTask callback = (inject.ProviderTask) second;

        synchronized (buffer) {
            if (buffer.values == null) {
                buffer.pending.add(callback);
            } else {
                buffer.values.add(callback.get());
            }
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Restores the stored App Check token, then completes the init task.
                {
                    AppCheckProvider provider = (AppCheckProvider) first;
                    TaskCompletionSource source = (TaskCompletionSource) second;
                    TokenStorage storage = provider.storage;
                    AppCheckToken token = null;
                    String tag = TokenStorage.logger.tag;
                    PreferenceProvider prefs = storage.preferences;
                    // Both the type and the token must be stored; if either key is missing,
                    // nothing is parsed and the provider keeps whatever cached token it already
                    // has.
                    String rawType = ((SharedPreferences) prefs.get())
                            .getString("com.google.firebase.appcheck.TOKEN_TYPE", null);
                    String rawToken = ((SharedPreferences) prefs.get())
                            .getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null);
                    if (rawType != null && rawToken != null) {
                        int typeOrdinal;
                        try {
                            // Only the two listed type names are accepted; any other stored name
                            // throws IllegalArgumentException, which the catch below handles by
                            // clearing storage.
                            switch (rawType) {
                                case "DEFAULT_APP_CHECK_TOKEN":
                                    typeOrdinal = 1;
                                    break;
                                case "UNKNOWN_APP_CHECK_TOKEN":
                                    typeOrdinal = 2;
                                    break;
                                default:
                                    throw new IllegalArgumentException(
                                            "No enum constant com.google.firebase.appcheck.internal.StorageHelper.TokenType."
                                                    .concat(rawType));
                            }
                            // The number chosen above is converted by StringFormat.ordinal; a
                            // result of 0 parses with the default parser and 1 with the
                            // unknown-type parser.
                            switch (StringFormat.ordinal(typeOrdinal)) {
                                case 0:
                                    token = AppCheckToken.parseDefaultToken(rawToken);
                                    break;
                                case 1:
                                    token = AppCheckToken.parseUnknownToken(rawToken);
                                    break;
                                default:
                                    Log.e(tag, "Reached unreachable section in #retrieveAppCheckToken()", null);
                                    break;
                            }
                        } catch (IllegalArgumentException e) {
                            // After logging the bad type, both stored keys are removed, so the
                            // same unreadable entry is not read again on the next start.
                            Log.e(tag,
                                    text.DateFormatter.concat(
                                                    "Failed to parse TokenType of stored token  with type [", rawType,
                                                    "] with exception: ")
                                            .append(e.getMessage()).toString(), null);
                            ((SharedPreferences) prefs.get()).edit()
                                    .remove("com.google.firebase.appcheck.APP_CHECK_TOKEN")
                                    .remove("com.google.firebase.appcheck.TOKEN_TYPE").apply();
                        }
                    }
                    // A null token, whether nothing was stored or parsing failed, leaves the
                    // previously cached token unchanged.
                    if (token != null) {
                        provider.cachedToken = token;
                    }
                    // Reached on every path, including a parse failure, so anyone waiting for
                    // initialisation is released even when no token was restored.
                    source.setResult(null);
                    return;
                }
            case 1:
                {
                    processing.SurfaceProcessor processor = (processing.SurfaceProcessor) first;
                    processing.PendingCapture pending = (processing.PendingCapture) second;
                    processor.pendingCaptures.add(pending);
                    return;
                }
            case 2:
                {
                    processing.SurfaceProcessor processor = (processing.SurfaceProcessor) first;
                    processing.OutputSurface output = (processing.OutputSurface) second;
                    // The close handler, built with tag 1 and this processor and output, is passed
                    // along when the surface is requested, so the output can report its own close
                    // back to the processor.
                    Surface surface = output.getSurface(processor.glExecutor,
                            new handlers.OutputCloseHandler(1, processor, output));
                    processor.renderer.registerOutputSurface(surface);
                    // Records which Surface belongs to this output, matching the registration with
                    // the renderer just above.
                    processor.outputSurfaces.put(output, surface);
                    return;
                }
            case 3:
                {
                    processing.SurfaceProcessor processor = (processing.SurfaceProcessor) first;
                    FrameRequest request = (FrameRequest) second;
                    // Counts the input surface before the GlChecks calls, so the count rises even
                    // if one of those checks throws.
                    processor.inputSurfaceCount++;
                    processing.GlRenderer renderer = processor.renderer;
                    gl.GlChecks.checkInitialized(renderer.initialized, true);
                    gl.GlChecks.checkThread(renderer.glThread);
                    int m = renderer.textureId;
                    // The texture wraps the renderer's existing texture id, and its buffer size is
                    // set to the requested resolution before any frames arrive.
                    SurfaceTexture st = new SurfaceTexture(m);
                    Size size = request.resolution;
                    st.setDefaultBufferSize(size.getWidth(), size.getHeight());
                    Surface surface = new Surface(st);
                    executors.SerialExecutor glExecutor = processor.glExecutor;
                    request.setInfoListener(glExecutor, new BackupScheduler(12, processor, request));
                    request.provideSurface(surface, glExecutor,
                            new processing.SurfaceReleaseCallback(processor, request, st, surface));
                    // Frames are delivered to the processor on its GL handler, the same thread
                    // that GlChecks.checkThread checks above.
                    st.setOnFrameAvailableListener(processor, processor.glHandler);
                    return;
                }
            case 4:
                {
                    processing.OutputSurface output = (processing.OutputSurface) first;
                    ((util.ValueConsumer) ((AtomicReference) second).get())
                            .accept(new SurfaceCallback(output));
                    return;
                }
            case 5:
                {
                    dual.DualSurfaceProcessor processor = (dual.DualSurfaceProcessor) first;
                    FrameRequest request = (FrameRequest) second;
                    processor.inputSurfaceCount++;
                    dual.DualGlRenderer sessionConfig = processor.renderer;
                    boolean jpeg = request.primary;
                    Size size = request.resolution;
                    gl.GlChecks.checkInitialized(sessionConfig.initialized, true);
                    gl.GlChecks.checkThread(sessionConfig.glThread);
                    // The primary flag picks one of the renderer's two textures; only the
                    // secondary texture gets a frame listener below, while the primary one is just
                    // stored.
                    int texUnit = jpeg ? sessionConfig.primaryTextureId : sessionConfig.secondaryTextureId;
                    SurfaceTexture st = new SurfaceTexture(texUnit);
                    st.setDefaultBufferSize(size.getWidth(), size.getHeight());
                    Surface surface = new Surface(st);
                    request.provideSurface(surface, processor.glExecutor,
                            new dual.DualSurfaceReleaseCallback(processor, st, surface));
                    if (jpeg) {
                        processor.primaryTexture = st;
                    } else {
                        processor.secondaryTexture = st;
                        // Frames from the secondary texture reach the processor on its GL handler.
                        st.setOnFrameAvailableListener(processor, processor.glHandler);
                    }
                    return;
                }
            case 6:
                {
                    dual.DualSurfaceProcessor processor = (dual.DualSurfaceProcessor) first;
                    processing.OutputSurface output = (processing.OutputSurface) second;
                    // Same steps as kind 2, but the close handler is tagged 2 and points at the
                    // dual processor.
                    Surface surface = output.getSurface(processor.glExecutor,
                            new handlers.OutputCloseHandler(2, processor, output));
                    processor.renderer.registerOutputSurface(surface);
                    processor.outputSurfaces.put(output, surface);
                    return;
                }
            case 7:
                {
                    work.WorkProcessor owner = (work.WorkProcessor) first;
                    model.WorkKey format = (model.WorkKey) second;
                    int i;
                    int size;

                    // Every execution listener is called while owner.lock is held, each with the
                    // work key and false; a listener that blocks on this lock from another thread
                    // holds up the loop.
                    synchronized (owner.lock) {
                        ArrayList list = owner.executionListeners;
                        size = list.size();
                        i = 0;
                        while (i < size) {
                            Object o = list.get(i);
                            i = (i + 1);
                            ((work.ExecutionListener) o).onExecuted(
                                    format, false);
                        }
                    }
                    return;
                }
            case 8:
                {
                    work.WorkerWrapper owner = (work.WorkerWrapper) first;
                    Future future = (futureapi.ObservableFuture) second;

                    // Cancels the given future, allowing interruption, only when the owner's
                    // result future already holds a Cancellation value; any other state leaves it
                    // running.
                    if (owner.resultFuture.value instanceof futures.Cancellation) {
                        future.cancel(true);
                    }
                    return;
                }
            case 9:
                {
                    ViewHolderTask tasks = (ViewHolderTask) first;
                    work.WorkToken token = (work.WorkToken) second;
                    Intrinsics.e(tasks, "this$0");
                    Intrinsics.e(token, "$token");
                    ((model.WorkLauncher) tasks.launcher).stopWork(token, 3);
                    return;
                }
            case 12:
                {
                    futureutil.FutureResult future = (futureutil.FutureResult) first;
                    ScannerActivity activity = (ScannerActivity) second;
                    int i = ScannerActivity.defaultValue;
                    cameras.CameraHost provider = (cameras.CameraHost) future.get();
                    // The preview's surface provider comes from the view binding; a null binding
                    // stops the branch before any camera is bound.
                    PreviewUseCase preview = new tasks.TaskHolder(2).createPreview();
                    ActivityBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.h("binding");
                        throw null;
                    }
                    preview.setSurfaceProvider(((PreviewView) binding.previewView).getSurfaceProvider());
                    ConfigBuilder config = new ConfigBuilder(0);
                    OptionsBuilder optionBuilder = config.options;
                    // The analysis config gets MODE_KEY set to 0 and is validated before the
                    // analysis processor is built.
                    optionBuilder.insert(PreviewConfig.MODE_KEY, 0);
                    PreviewConfig mlKitConfig = new PreviewConfig(ImageSession.from(config.options));
                    ImageKeys.validate(mlKitConfig);
                    AnalysisProcessor scanner = new AnalysisProcessor(mlKitConfig);
                    ExecutorService analysisExecutor = activity.analysisExecutor;
                    if (analysisExecutor == null) {
                        Intrinsics.h("analysisExecutor");
                        throw null;
                    }
                    BarcodeFrameHandler onFrame = new BarcodeFrameHandler(activity);
                    // The analyzer is installed under the processor's lock and its executor and
                    // dispatcher under the core's lock; notifyActive runs only when no analyzer
                    // was set before, so rebinding does not notify again.
                    synchronized (scanner.analyzerLock) {
                        AnalysisCore core = scanner.core;
                        CallbackDispatcher dispatcher = new CallbackDispatcher(onFrame, 0);
                        synchronized (core.lock) {
                            core.analyzer = dispatcher;
                            core.executor = analysisExecutor;
                        }
                        if (scanner.analyzer == null) {
                            scanner.notifyActive();
                        }
                        scanner.analyzer = onFrame;
                    }
                    try {
                        // Earlier use cases are unbound first, so the back camera is bound only to
                        // this preview and analysis pair.
                        provider.unbindAll();
                        CameraSelector backCamera = CameraSelector.DEFAULT_BACK_CAMERA;
                        Intrinsics.d(backCamera, "DEFAULT_BACK_CAMERA");
                        cameras.BoundCamera bound = activity.cameraProvider = provider.bind(activity, backCamera, preview,
                                scanner);
                        ActivityBinding currentBinding = activity.binding;
                        if (currentBinding == null) {
                            Intrinsics.h("binding");
                            throw null;
                        }

                        View flashButton = (ImageButton) currentBinding.flashButton;
                        CaptureConfig cameraInfo = bound.internalCamera.cameraInfo;
                        // Android visibility values: 0 shows the flash button and 8 hides it, used
                        // when camera info is missing or reports no flash.
                        int visibility = (cameraInfo != null && cameraInfo.characteristics.hasFlash()) ? 0 : 8;

                        flashButton.setVisibility(visibility);
                    } catch (IllegalArgumentException e) {
                        Toast.makeText(activity, R.string.scanner_no_camera, 1).show();
                        activity.finish();
                    } catch (IllegalStateException e) {
                        Toast.makeText(activity, R.string.scanner_no_camera, 1).show();
                        activity.finish();
                    }
                    return;
                }
            case 14:
                {
                    SingleProvider provider = (SingleProvider) first;
                    inject.ProviderTask holder = (inject.ProviderTask) second;
                    // A second call throws, because delegate no longer equals NOT_PROVIDED once
                    // the first call has stored its holder.
                    if (provider.delegate != SingleProvider.NOT_PROVIDED) {
                        throw new IllegalStateException("provide() can be called only once.");
                    }
                    inject.ProviderCallback listener;
                    // The handler is taken and cleared and the delegate is set inside one lock,
                    // but the handler is called after the lock is released.
                    synchronized (provider) {
                        listener = provider.handler;
                        provider.handler = null;
                        provider.delegate = holder;
                    }
                    listener.onProvided(holder);
                    return;
                }
            case 15:
                deliverResult();
                return;
            case 16:
                {
                    threads.ThreadTask task = (threads.ThreadTask) first;
                    Runnable job = (Runnable) second;
                    // Priority and the optional StrictMode policy are applied to the current
                    // thread before the job runs, so they affect the job itself.
                    android.os.Process.setThreadPriority(task.priority);
                    StrictMode.ThreadPolicy policy = task.threadPolicy;
                    if (policy != null) {
                        StrictMode.setThreadPolicy(policy);
                    }
                    job.run();
                    return;
                }
            case 17:
                {
                    Callable callable = (Callable) first;
                    // The callable's return value completes the result slot; any Exception it
                    // throws completes the slot with that exception instead, so the slot is
                    // finished on both paths.
                    completers.ResolvableFuture completer = (threads.ResultSlot) ((tasks.TaskHolder) second).result;
                    try {
                        completer.set(callable.call());
                    } catch (Exception e) {
                        completer.setException(e);
                    }
                    return;
                }
            case 18:
                {
                    concurrency.SemaphoreTask task = (concurrency.SemaphoreTask) first;
                    Runnable job = (Runnable) second;
                    Semaphore semaphore = (Semaphore) task.permits;
                    try {
                        job.run();
                    } finally {
                        semaphore.release();
                        task.scheduleNext();
                    }
                    return;
                }
            case 19:
                {
                    PreviewSurfaceHandler handler = (PreviewSurfaceHandler) first;
                    FrameRequest request = (FrameRequest) second;
                    ((PreviewView) handler.view).W.u(request);
                    return;
                }
            case 20:
                {
                    SessionHolder callback = (SessionHolder) first;
                    FrameRequest request = (FrameRequest) second;
                    FrameRequest pending = callback.pendingRequest;
                    // The pending request and its resolution are cleared only if the finished
                    // request is the one still pending; a newer pending request stays.
                    if (pending != null && pending == request) {
                        callback.pendingRequest = null;
                        callback.pendingResolution = null;
                    }
                    holders.ImageHolder imageHolder = callback.imageHolder;
                    // Any image holder is released and dropped regardless of which request
                    // finished.
                    if (imageHolder != null) {
                        imageHolder.release();
                        callback.imageHolder = null;
                    }
                    return;
                }
            case 21:
                {
                    CameraController controller = (CameraController) first;
                    SessionCallback session = (SessionCallback) second;
                    SessionTracker tracker = controller.sessionTracker;
                    ((HashSet) tracker.callbacks).remove(session);
                    ((ArrayMap) tracker.callbackExecutors).remove(session);
                    return;
                }
            case 22:
                {
                    CameraController controller = (CameraController) first;
                    completers.Completer completer = (completers.Completer) second;
                    // The delay is read once here and given to DelayedUpdate; the resulting future
                    // is linked to the completer on the default executor.
                    long delay = controller.getDelay();
                    futureutil.FutureLinks.propagate(true,
                            async.CallbackFutures.getFuture(new holders.DelayedUpdate(controller, delay)),
                            completer, async.CallbackFutures.defaultExecutor());
                    return;
                }
            case 23:
                {
                    ResultListenerSet controller = (ResultListenerSet) first;
                    TotalCaptureResult cameraCaptureResult = (TotalCaptureResult) second;
                    // Listeners that return true are collected first and removed only after
                    // iteration, since removing from the HashSet while iterating it would throw
                    // ConcurrentModificationException.
                    HashSet removed = new HashSet<>();
                    HashSet pending = (HashSet) controller.listeners;
                    Iterator it = pending.iterator();
                    while (it.hasNext()) {
                        ResultListener s = (ResultListener) it.next();
                        if (s.onResult(cameraCaptureResult)) {
                            removed.add(s);
                        }
                    }
                    if (!removed.isEmpty()) {
                        pending.removeAll(removed);
                    }
                    return;
                }
            case 24:
                {
                    ResultDispatcher event = (ResultDispatcher) first;
                    CameraResult result = (CameraResult) second;
                    event.dispatch(result);
                    return;
                }
            case 25:
                {
                    Surface surface = (Surface) first;
                    SurfaceTexture texture = (SurfaceTexture) second;
                    // The Surface is released before the SurfaceTexture it was built on.
                    surface.release();
                    texture.release();
                    return;
                }
            case 26:
                {
                    CameraHandle axisController = (CameraHandle) first;
                    completers.Completer completer = (completers.Completer) second;
                    JobHolder activeJob = axisController.activeJob;
                    // With no active job the answer is false; otherwise it is whether the job's
                    // key is attached in the use-case tracker.
                    if (activeJob == null) {
                        completer.set(Boolean.FALSE);
                    } else {
                        String key = CameraHandle.keyOf(activeJob);
                        completer.set(axisController.useCaseTracker.isAttached(key));
                    }
                    return;
                }
            case 27:
                {
                    CameraHandle axisController = (CameraHandle) first;
                    String key = (String) second;
                    axisController.log("Use case " + key + " INACTIVE", null);
                    LinkedHashMap active = (LinkedHashMap) axisController.useCaseTracker.useCases;
                    // Marking a use case inactive removes it only when it is also not attached; an
                    // attached entry stays with active false, and refresh runs in both cases.
                    if (active.containsKey(key)) {
                        UseCaseState entry = (UseCaseState) active.get(key);
                        entry.active = false;
                        if (!entry.attached) {
                            active.remove(key);
                        }
                    }
                    axisController.refresh();
                    return;
                }
            case 28:
                {
                    CameraController controller = (CameraController) first;
                    TrackedItem listener = (TrackedItem) second;
                    ((HashSet) controller.resultListeners.listeners).remove(listener);
                    return;
                }
            default:
                ((CompletionHolder) first).complete((completers.Completer) second);
                return;
        }
    }
}

// from run, kind 10
                    int i = CapturePhotoActivity.INITIAL_FLAG;

                    /**
                     * Default aspect-ratio rule combined with a size rule for the target size,
                     * passed as the use case's size selector.
                     */
                    resolution.AspectRatioRule selector = resolution.AspectRatioRule.DEFAULT;

                    resolution.SizeRule resolutionSelector = new resolution.SizeRule(size, 3);
                    resolution.SizeSelector strategy = new resolution.SizeSelector(selector, resolutionSelector);
                    ConfigBuilder config = new ConfigBuilder(1);
                    OptionsBuilder builder = config.options;
                    /**
                     * Sets FORMAT_KEY to 1 and MODE_KEY to 2 around the size selector before the
                     * capture use case is built.
                     */
                    builder.insert(ConfigKeyFormat.FORMAT_KEY, 1);
                    builder.insert(ImageKeys.SIZE_SELECTOR_KEY, strategy);
                    builder.insert(ConfigKeyFormat.MODE_KEY, 2);
                    CameraUseCase takePicture = config.build();

                        /**
                         * Binds the preview and capture use cases to the back camera for this
                         * activity.
                         */
                        cameras.BoundCamera scope = provider.bind(activity, backCamera, preview, takePicture);

                        /**
                         * Camera characteristics decide whether flash is offered for this capture.
                         */
                        boolean show = scope.internalCamera.cameraInfo.characteristics.hasFlash();

// from run, kind 11
                    List i = MainActivity.INITIAL_FLAG;

                    /**
                     * Callback that points at the activity's vibrateOnImpact method, used when the
                     * animation reaches an impact.
                     */
                    RowCallback impactCallback = new RowCallback(0, activity, MainActivity.class,
                            "vibrateOnImpact", "vibrateOnImpact()V", 0, 0, 2);

                        randoms.DefaultRandom picker = randoms.RandomHolder.DEFAULT;
                        randoms.PlatformRandom random = randoms.RandomHolder.PLATFORM;

                    /**
                     * The finish action runs through the animator listener, tagged 6.
                     */
                    animator.addListener(new AnimatorCallback(finish, 6));

// from run, kind 13
                            keyboard.ImeController callback = new keyboard.ImeController(field);
                            compat.InsetsController controller;

                            /**
                             * API 30 and later use the window's own insets controller, 26 to 29
                             * use ApiInsets26, and anything older falls back to LegacyInsets.
                             */
                            if (Build.VERSION.SDK_INT >= 30) {
                                ApiInsets30 api30Controller = new ApiInsets30(window.getInsetsController(),
                                        callback);
                                controller = api30Controller;
                                // The API 30 controller also keeps the window itself, besides the
                                // platform insets controller.
                                api30Controller.window = window;
                            } else {
                                controller = Build.VERSION.SDK_INT >= 26
                                        ? new ApiInsets26(window, callback)
                                        : new LegacyInsets(window, callback);
                            }
                            /**
                             * Whichever controller was chosen, the keyboard is shown through the
                             * same call on the field's IME callback.
                             */
                            controller.showKeyboard();
