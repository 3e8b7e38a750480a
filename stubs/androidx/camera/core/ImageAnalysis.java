// Stand-in for CameraX's ImageAnalysis (androidx.camera camera-core; no camera device here): while bound
// and started, hands the analyzer a YUV frame of what the stand-in camera sees, the next one each time
// the previous frame is closed (every 100 ms of the main looper's clock at most).
package androidx.camera.core;

import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.resolutionselector.ResolutionSelector;
import androidx.lifecycle.Lifecycle;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;
    public static final int OUTPUT_IMAGE_FORMAT_YUV_420_888 = 1;
    static final long FRAME_INTERVAL_MS = 100;

    private final int backpressureStrategy;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Analyzer analyzer;
    private Executor executor;
    private boolean frameOut;
    private boolean scheduled;

    private ImageAnalysis(int backpressureStrategy) {
        this.backpressureStrategy = backpressureStrategy;
    }

    public int getBackpressureStrategy() {
        return backpressureStrategy;
    }

    public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
        scheduleFrame();
    }

    public synchronized void clearAnalyzer() {
        this.analyzer = null;
        this.executor = null;
    }

    @Override
    void onBound() {
        scheduleFrame();
    }

    /** Asks for the next frame when the camera runs, an analyzer is set and no frame is out. */
    synchronized void scheduleFrame() {
        if (scheduled || frameOut || analyzer == null || !isBound()) {
            return;
        }
        scheduled = true;
        main.postDelayed(this::sendFrame, FRAME_INTERVAL_MS);
    }

    private void sendFrame() {
        Analyzer target;
        Executor on;
        StandInImageProxy frame;
        synchronized (this) {
            scheduled = false;
            Lifecycle lifecycle = lifecycle();
            if (frameOut || analyzer == null || lifecycle == null
                    || !lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return;
            }
            frameOut = true;
            target = analyzer;
            on = executor;
            frame = new StandInImageProxy(StandInCamera.picture(), () -> {
                synchronized (ImageAnalysis.this) {
                    frameOut = false;
                }
                main.post(this::scheduleFrame);
            });
        }
        on.execute(() -> target.analyze(frame));
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        private int backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST;

        public Builder setBackpressureStrategy(int strategy) {
            this.backpressureStrategy = strategy;
            return this;
        }

        public Builder setResolutionSelector(ResolutionSelector resolutionSelector) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(backpressureStrategy);
        }
    }
}
