// Part of the CameraX stand-in (no camera device here): one YUV_420_888 frame of the stand-in camera's
// picture, with its Y plane the picture's luminance and neutral colour planes.
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Runs onClose only on the first close, whether from this proxy or from the Image it returns,
 * which lets ImageAnalysis send the next frame.
 */
final class StandInImageProxy implements ImageProxy {
    private final int width;
    private final int height;
    private final long timestamp = System.nanoTime();
    private final FramePlane[] planes;
    private final Runnable onClose;
    private boolean closed;

    StandInImageProxy(StandInCamera.Picture picture, Runnable onClose) {
        this.width = picture.width;
        this.height = picture.height;
        this.onClose = onClose;
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        byte[] chroma = new byte[chromaWidth * chromaHeight];
        // The colour planes hold only 128, so frames carry no colour, unlike a real camera's; each
        // is (width+1)/2 by (height+1)/2, e.g. 3 by 2 for a 5 by 3 picture.
        Arrays.fill(chroma, (byte) 128);
        planes = new FramePlane[] {
                new FramePlane(ByteBuffer.wrap(picture.luminance()), width),
                new FramePlane(ByteBuffer.wrap(chroma.clone()), chromaWidth),
                new FramePlane(ByteBuffer.wrap(chroma), chromaWidth),
        };
    }

    @Override
    public synchronized void close() {
        if (!closed) {
            closed = true;
            onClose.run();
        }
    }

    @Override
    public int getFormat() {
        return ImageFormat.YUV_420_888;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public PlaneProxy[] getPlanes() {
        return planes.clone();
    }

    @Override
    public ImageInfo getImageInfo() {
        return new ImageInfo() {
            @Override
            public int getRotationDegrees() {
                // Always 0 in this stub, whereas CameraX reports the rotation the frame needs to
                // be upright.
                return 0;
            }

            @Override
            public long getTimestamp() {
                return timestamp;
            }
        };
    }

    @Override
    public Image getImage() {
        return new Image() {
            @Override
            public int getFormat() {
                return ImageFormat.YUV_420_888;
            }

            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public long getTimestamp() {
                return timestamp;
            }

            @Override
            public int getTransform() {
                return 0;
            }

            @Override
            public int getScalingMode() {
                return 0;
            }

            @Override
            public Image.Plane[] getPlanes() {
                Image.Plane[] media = new Image.Plane[planes.length];
                for (int i = 0; i < planes.length; i++) {
                    FramePlane plane = planes[i];
                    media[i] = new Image.Plane() {
                        @Override
                        public int getRowStride() {
                            return plane.getRowStride();
                        }

                        @Override
                        public int getPixelStride() {
                            return 1;
                        }

                        @Override
                        public ByteBuffer getBuffer() {
                            return plane.getBuffer();
                        }
                    };
                }
                return media;
            }

            @Override
            public void close() {
                StandInImageProxy.this.close();
            }
        };
    }

    private static final class FramePlane implements PlaneProxy {
        private final ByteBuffer buffer;
        private final int rowStride;

        FramePlane(ByteBuffer buffer, int rowStride) {
            this.buffer = buffer;
            this.rowStride = rowStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return buffer;
        }
    }
}
