// Part of the CameraX stand-in (no camera device here): the picture the stand-in camera sees, read from the
// image file the system property shop.camera.image names (PNG or JPEG), else a plain grey placeholder.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.os.Looper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

public final class StandInCamera {
    /** The setting: path of the image file the camera sees. */
    public static final String IMAGE_PROPERTY = "shop.camera.image";

    private static Picture cached;
    private static String cachedKey;

    private static final DeviceCamera BACK = new DeviceCamera(true);
    private static final DeviceCamera FRONT = new DeviceCamera(false);
    private static final List<UseCase> bound = new ArrayList<>();

    private StandInCamera() {
    }

    // — the device behind ProcessCameraProvider —

    /** Binds [useCases] to [owner]'s lifecycle; they are unbound when it is destroyed. */
    public static Camera bind(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create use case mediator with destroyed lifecycle.");
        }
        synchronized (bound) {
            for (UseCase useCase : useCases) {
                if (useCase.isBound() && useCase.owner() != owner) {
                    throw new IllegalStateException("Use case " + useCase + " already bound to a different lifecycle.");
                }
            }
        }
        lifecycle.addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(LifecycleOwner source) {
                for (UseCase useCase : useCases) {
                    if (useCase instanceof ImageAnalysis) {
                        ((ImageAnalysis) useCase).scheduleFrame();
                    }
                }
            }

            @Override
            public void onDestroy(LifecycleOwner source) {
                unbind(useCases);
            }
        });
        for (UseCase useCase : useCases) {
            synchronized (bound) {
                if (bound.contains(useCase)) {
                    continue;
                }
                bound.add(useCase);
            }
            useCase.bind(owner);
        }
        return selector.lensFacing == CameraSelector.LENS_FACING_FRONT ? FRONT : BACK;
    }

    public static void unbind(UseCase... useCases) {
        synchronized (bound) {
            for (UseCase useCase : useCases) {
                bound.remove(useCase);
                useCase.unbind();
            }
        }
    }

    public static void unbindAll() {
        synchronized (bound) {
            unbind(bound.toArray(new UseCase[0]));
        }
    }

    public static boolean isBound(UseCase useCase) {
        synchronized (bound) {
            return bound.contains(useCase);
        }
    }

    public static <T> ListenableFuture<T> done(T value) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            completer.set(value);
            return "stand-in camera";
        });
    }

    /** The back camera has a flash unit and a torch; the front one has neither. */
    private static final class DeviceCamera implements Camera, CameraInfo, CameraControl {
        private final boolean hasFlash;
        private final MutableLiveData<Integer> torch = new MutableLiveData<>(TorchState.OFF);

        DeviceCamera(boolean hasFlash) {
            this.hasFlash = hasFlash;
        }

        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        @Override
        public CameraInfo getCameraInfo() {
            return this;
        }

        @Override
        public boolean hasFlashUnit() {
            return hasFlash;
        }

        @Override
        public LiveData<Integer> getTorchState() {
            return torch;
        }

        @Override
        public int getSensorRotationDegrees() {
            // Fixed at 0 here, whereas a real device reports how its sensor is mounted, often 90
            // or 270.
            return 0;
        }

        @Override
        public ListenableFuture<Void> enableTorch(boolean on) {
            if (!hasFlash) {
                return CallbackToFutureAdapter.getFuture(completer -> {
                    completer.setException(new IllegalStateException("No flash unit"));
                    return "stand-in camera";
                });
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                torch.setValue(on ? TorchState.ON : TorchState.OFF);
            } else {
                torch.postValue(on ? TorchState.ON : TorchState.OFF);
            }
            return done(null);
        }
    }

    /** What the camera sees now; the file is read again when the setting or the file changes. */
    public static synchronized Picture picture() {
        String path = System.getProperty(IMAGE_PROPERTY);
        File file = path == null || path.isEmpty() ? null : new File(path);
        String key = file == null ? "" : file.getAbsolutePath() + "@" + file.lastModified();
        if (cached == null || !key.equals(cachedKey)) {
            cached = file == null ? placeholder() : read(file);
            cachedKey = key;
        }
        return cached;
    }

    private static Picture read(File file) {
        try {
            BufferedImage image = ImageIO.read(file);
            if (image == null) {
                throw new IllegalStateException("Not an image the camera stand-in can read: " + file);
            }
            int width = image.getWidth();
            int height = image.getHeight();
            return new Picture(width, height, image.getRGB(0, 0, width, height, null, 0, width));
        } catch (IOException e) {
            throw new IllegalStateException("The camera stand-in cannot read " + file, e);
        }
    }

    private static Picture placeholder() {
        int width = 1024;
        int height = 768;
        int[] argb = new int[width * height];
        Arrays.fill(argb, 0xFF9E9E9E);
        return new Picture(width, height, argb);
    }

    /** An upright picture: ARGB pixels row by row. */
    public static final class Picture {
        public final int width;
        public final int height;
        private final int[] argb;

        Picture(int width, int height, int[] argb) {
            this.width = width;
            this.height = height;
            this.argb = argb;
        }

        public Bitmap toBitmap() {
            return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        }

        /** The luminance (the Y plane of a YUV frame), one byte a pixel. */
        public byte[] luminance() {
            byte[] y = new byte[width * height];
            for (int i = 0; i < y.length; i++) {
                int p = argb[i];
                int r = (p >> 16) & 0xFF;
                int g = (p >> 8) & 0xFF;
                int b = p & 0xFF;
                y[i] = (byte) ((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
            }
            return y;
        }

        public byte[] toJpeg() throws IOException {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, width, height, argb, 0, width);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (!ImageIO.write(image, "jpg", out)) {
                throw new IOException("No JPEG writer");
            }
            return out.toByteArray();
        }
    }
}
