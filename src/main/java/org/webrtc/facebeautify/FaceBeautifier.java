/*
 * Beautifies camera frames on a dedicated GL thread and hands them on as NV21 bytes. Frames arrive
 * through onTextureFrameCaptured on the caller's thread and are posted as Bundle messages to a
 * handler on this thread's own looper. The handler draws the texture through the camera input
 * filter, then the beautify filter, then the raw data output, whose listener callback
 * onOutputFrame reads back RGBA. It converts that RGBA to NV21 and forwards it with the rotation
 * and timestamp taken from FIFO queues. createAndStart blocks until GL is ready, and disposeSync
 * quits the looper and waits for GL to be released; both handshakes go through mReady under
 * mStartLock.
 */
package org.webrtc.facebeautify;

import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.webrtc.EglBase;
import org.webrtc.GlUtil;
import org.webrtc.Logging;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.facebeautify.gpuimage.GPUImageBeautifyFilter;
import org.webrtc.facebeautify.gpuimage.GPUImageCameraInputFilter;
import org.webrtc.facebeautify.gpuimage.GPUImageRawDataOutput;

/**
 * Runs camera texture frames through a beautify filter chain on its own GL thread
 * and delivers the results as NV21 byte buffers to the wrapped CapturerObserver.
 */

public class FaceBeautifier extends Thread implements VideoCapturer.CapturerObserver,
        GPUImageRawDataOutput.OutputAvailableListener {

    private static final String TAG = "FaceBeautifier";

    /**
     * Created in prepareGl on the GL thread and used only there; its pbuffer surface always
     * matches mInputWidth by mInputHeight.
     */
    EglBase mEglBase;
    private SurfaceTextureHelper mSurfaceTextureHelper;
    /**
     * Updated on the GL thread when an incoming frame has a new size; both buffer caches are sized
     * from these values.
     */
    private int mInputWidth, mInputHeight;
    private GPUImageCameraInputFilter mCameraInputFilter;
    private GPUImageBeautifyFilter mBeautyFilter;
    private GPUImageRawDataOutput mOutputFilter;
    private RgbaToNv21 rgbaToNv21;
    /**
     * Each processed frame offers one rotation and one timestamp, and onOutputFrame polls one of
     * each, so FIFO order keeps them paired with frames as long as outputs come back in draw
     * order.
     */
    private ConcurrentLinkedQueue<Integer> mRotationQueue;
    private ConcurrentLinkedQueue<Long> mTimestampQueue;
    /**
     * RGBA buffers hold width*height*4 bytes and NV21 buffers width*height*3/2; for 640x480 that
     * is 1,228,800 and 460,800 bytes.
     */
    private ByteBufferCache mRgbaByteBufferCache;
    private ByteBufferCache mNv21ByteBufferCache;
    private Handler mHandler;
    /**
     * True between GL setup and GL release; written only under mStartLock and waited on by
     * startAndWaitForReady and waitForUnready.
     */
    private boolean mReady;
    private Object mStartLock = new Object();

    /**
     * Guards mCapturerObserver so that disposeSync clearing it cannot interleave with a frame
     * delivery or callback.
     */
    private Object mCapturerObserverLock = new Object();
    private VideoCapturer.CapturerObserver mCapturerObserver;

    /**
     * Blocks until the thread has created mHandler and prepared GL, so frames and settings can be
     * posted as soon as this returns.
     */
    public static FaceBeautifier createAndStart(
            int inputWidth, int inputHeight, SurfaceTextureHelper surfaceTextureHelper, VideoCapturer.CapturerObserver capturerObserver) {
        FaceBeautifier beautifier = new FaceBeautifier(inputWidth, inputHeight, surfaceTextureHelper, capturerObserver);
        beautifier.startAndWaitForReady();
        return beautifier;
    }

    /**
     * Only allocates queues and caches; all GL work waits for run, because the EGL context must be
     * current on the thread that processes messages.
     */
    private FaceBeautifier(int inputWidth, int inputHeight, SurfaceTextureHelper surfaceTextureHelper, VideoCapturer.CapturerObserver capturerObserver) {
        this.mInputWidth = inputWidth;
        this.mInputHeight = inputHeight;
        mSurfaceTextureHelper = surfaceTextureHelper;
        mCapturerObserver = capturerObserver;
        mRotationQueue = new ConcurrentLinkedQueue<>();
        mTimestampQueue = new ConcurrentLinkedQueue<>();
        mRgbaByteBufferCache = new ByteBufferCache(mInputWidth * mInputHeight * 4, MAX_AVAILBABLE_ALLOCATE_BUFFERS);
        mNv21ByteBufferCache = new ByteBufferCache(mInputWidth * mInputHeight * 3 / 2, MAX_AVAILBABLE_ALLOCATE_BUFFERS);
        rgbaToNv21 = new RgbaToNv21();
    }

    @Override
    public void run() {
        Logging.d(TAG, "run() starting");
        // Must come before the handler is created, since ProcessorHandler binds to the looper of
        // the thread that constructs it.
        Looper.prepare();

        mHandler = new ProcessorHandler();

        prepareGl();

        synchronized (mStartLock) {
            mReady = true;
            mStartLock.notify();
        }

        // Blocks until disposeSync quits the looper; GL is then released on the same thread that
        // owns the context.
        Looper.loop();
        Logging.d(TAG, "Looper.loop() done");

        releaseGl();

        synchronized (mStartLock) {
            mReady = false;
            mStartLock.notify();
        }

        Logging.d(TAG, "run() done");
    }

    /**
     * Quits the looper, clears the observer so no later frame is delivered, then waits for run to
     * release GL. Calling it from the processing thread itself would block forever, because the
     * loop cannot return while that thread waits.
     */
    public void disposeSync() {
        Logging.d(TAG, "disposeSync starting");

        mHandler.getLooper().quit();

        synchronized (mCapturerObserverLock) {
            mCapturerObserver = null;
        }

        waitForUnready();

        Logging.d(TAG, "disposeSync done");
    }

    private void prepareGl() {
        // Sharing the SurfaceTextureHelper's context makes the camera's OES texture id usable
        // here; a pbuffer is used because nothing is shown on screen.
        mEglBase = EglBase.create(mSurfaceTextureHelper.getSharedContext(), EglBase.CONFIG_PIXEL_BUFFER);
        mEglBase.createPbufferSurface(mInputWidth, mInputHeight);
        mEglBase.makeCurrent();

        mCameraInputFilter = new GPUImageCameraInputFilter();
        mCameraInputFilter.init();
        mCameraInputFilter.onInputSizeChanged(mInputWidth, mInputHeight);
        mBeautyFilter = new GPUImageBeautifyFilter();
        mOutputFilter = new GPUImageRawDataOutput();
        mOutputFilter.init();
        mOutputFilter.setOutputListener(this);

        // Builds the chain camera input, then beautify, then raw output, whose listener is this
        // object.
        mCameraInputFilter.addTarget(mBeautyFilter);
        mBeautyFilter.addTarget(mOutputFilter);

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
    }

    private void startAndWaitForReady() {
        start();

        synchronized (mStartLock) {
            // Looping guards against spurious wakeups, and interrupts are swallowed so the wait
            // continues until ready.
            while (!mReady) {
                try {
                    mStartLock.wait();
                } catch (InterruptedException e) {
                }
            }
        }
    }

    private void waitForUnready() {
        synchronized (mStartLock) {
            while (mReady) {
                try {
                    mStartLock.wait();
                } catch (InterruptedException e) {
                }
            }
        }
    }

    private void releaseGl() {
        // Runs after the looper exits, while the EGL context is still current, before the context
        // itself is released.
        GlUtil.checkNoGLES2Error("releaseGl start");
        mCameraInputFilter.reset();

        mCameraInputFilter = null;
        mBeautyFilter = null;
        mOutputFilter = null;

        mEglBase.release();
        mEglBase = null;
    }

    // VideoCapturer.CapturerObserver interface
    @Override
    public void onCapturerStarted(boolean b) {
        synchronized (mCapturerObserverLock) {
            mCapturerObserver.onCapturerStarted(b);
        }
    }

    @Override
    public void onCapturerStopped() {
        synchronized (mCapturerObserverLock) {
            mCapturerObserver.onCapturerStopped();
        }
    }

    // The onByteBufferFrameCaptured() function shall never be called, since the surface texture is directly obtained from camera.
    @Override
    public void onByteBufferFrameCaptured(byte[] data, int width, int height, int rotation, long timestamp) {
        Logging.e(TAG, "FaceBeautifier::onByteBufferFrameCaptured should never be called.");
        throw new AssertionError("FaceBeautifier::onByteBufferFrameCaptured should never be called.");
    }

    // The onTextureFrameCaptured() function is used to capture the surface texture directly obtained from the camera.
    @Override
    public void onTextureFrameCaptured(int width, int height, int oesTextureId, float[] transformMatrix, int rotation, long timestamp) {
        // The Bundle carries frame parameters to the GL thread; the texture stays with
        // SurfaceTextureHelper until returnTextureFrame in onOutputFrame.
        Bundle bundle = new Bundle();
        bundle.putInt("Width", width);
        bundle.putInt("Height", height);
        bundle.putInt("TextureId", oesTextureId);
        bundle.putFloatArray("TransformMatrix", transformMatrix);
        bundle.putInt("Rotation", rotation);
        bundle.putLong("Timestamp", timestamp);

        // mHandler is only set once createAndStart has returned.
        Message message = mHandler.obtainMessage(ProcessorHandler.MSG_DO_PROCESS);
        message.setData(bundle);
        message.sendToTarget();
    }

    public void setSmoothDegree(float degree) {
        // The degree is boxed as a Float and applied on the GL thread, where the filter is used.
        Message message = mHandler.obtainMessage(ProcessorHandler.MSG_DO_SMOOTH);
        message.obj = degree;
        message.sendToTarget();
    }

    public void onSetSmoothDegree(Object object) {
        // Float.toString output parses back to the same float value.
        float degree = Float.parseFloat(object.toString());
        mBeautyFilter.setSmoothDegree(degree);
    }

    public void setWhitenDegree(float degree) {
        Message message = mHandler.obtainMessage(ProcessorHandler.MSG_DO_WHITEN);
        message.obj = degree;
        message.sendToTarget();
    }

    public void onSetWhitenDegree(Object object) {
        float degree = Float.parseFloat(object.toString());
        mBeautyFilter.setWhitenDegree(degree);
    }

    private void onProcessOneFrame(Message message) {
        Bundle bundle = message.getData();

        int textureId = bundle.getInt("TextureId");
        float[] transformMatrix = bundle.getFloatArray("TransformMatrix");
        int rotation = bundle.getInt("Rotation");
        long timestamp = bundle.getLong("Timestamp");
        int width = bundle.getInt("Width");
        int height = bundle.getInt("Height");

        // On a size change, both caches are rebuilt and the pbuffer is recreated at the new size
        // before the input filter is told.
        if (mInputWidth != width || mInputHeight != height) {
            Logging.e(TAG, "Frame size changed from " + mInputWidth + "x" +
                    mInputHeight + " to " + width + "x" + height);
            mInputWidth = width;
            mInputHeight = height;
            mRgbaByteBufferCache = new ByteBufferCache(mInputWidth * mInputHeight * 4, MAX_AVAILBABLE_ALLOCATE_BUFFERS);
            mNv21ByteBufferCache = new ByteBufferCache(mInputWidth * mInputHeight * 3 / 2, MAX_AVAILBABLE_ALLOCATE_BUFFERS);
            mEglBase.releaseSurface();
            mEglBase.createPbufferSurface(mInputWidth, mInputHeight);
            mEglBase.makeCurrent();
            mCameraInputFilter.onInputSizeChanged(mInputWidth, mInputHeight);
        }

        // Queued before drawing so the metadata is present when the output callback polls it.
        mRotationQueue.offer(rotation);
        mTimestampQueue.offer(timestamp);

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        mCameraInputFilter.setTextureTransformMatrix(transformMatrix);
        // Drawing the texture pushes it through the filter targets to the raw data output.
        mCameraInputFilter.onDrawToTexture(textureId);
    }

    // GPUImageRawDataOutput.OutputAvailableListener interface
    @Override
    public void onOutputFrame() {
        // Both buffers come from bounded caches and are pushed back at the end for reuse by later
        // frames.
        ByteBuffer rgbaByteBuffer = mRgbaByteBufferCache.popClearedBuffer();
        ByteBuffer nv21ByteBuffer = mNv21ByteBufferCache.popClearedBuffer();

        if (rgbaByteBuffer == null || nv21ByteBuffer == null)
            return;

        // Each output frame needs a queued rotation and timestamp; an empty queue means frames and
        // metadata are out of step.
        if (mRotationQueue.isEmpty() || mTimestampQueue.isEmpty())
            throw new AssertionError("deliverProcessedFrame failed");

        mOutputFilter.rawBytesForImage(rgbaByteBuffer);
        rgbaToNv21.convert(nv21ByteBuffer.array(), rgbaByteBuffer.array(), mInputWidth, mInputHeight);

        synchronized (mCapturerObserverLock) {
            // The observer is null after disposeSync, so a frame converted after that is dropped.
            if (mCapturerObserver != null) {
                mCapturerObserver.onByteBufferFrameCaptured(
                        nv21ByteBuffer.array(), mInputWidth, mInputHeight,
                        mRotationQueue.poll(), mTimestampQueue.poll());
            }
        }

        // Returning the texture lets SurfaceTextureHelper deliver the next camera frame; this
        // happens whether or not an observer received the frame.
        mSurfaceTextureHelper.returnTextureFrame();

        mRgbaByteBufferCache.pushBuffer(rgbaByteBuffer);
        mNv21ByteBufferCache.pushBuffer(nv21ByteBuffer);
    }

    /**
     * Runs on the thread started by createAndStart; message types 0 to 2 select processing,
     * whitening and smoothing.
     */
    class ProcessorHandler extends Handler {
        public static final int MSG_DO_PROCESS = 0;
        public static final int MSG_DO_WHITEN  = 1;
        public static final int MSG_DO_SMOOTH  = 2;

        private ProcessorHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_DO_PROCESS:
                    onProcessOneFrame(message);
                    break;
                case MSG_DO_WHITEN:
                    onSetWhitenDegree(message.obj);
                    break;
                case MSG_DO_SMOOTH:
                    onSetSmoothDegree(message.obj);
                    break;
                default:
                    throw new RuntimeException("unknown message");
            }
        }
    }

    /**
     * Converts with the integer BT.601 studio-range formulas. The output is a Y plane of
     * width*height bytes, then interleaved V,U pairs, one pair per 2x2 block, sampled from the
     * block's top-left pixel. For example, white (255,255,255) gives Y=((220*255+128)>>8)+16=235
     * and U=V=128.
     */
    class RgbaToNv21 {
        private RgbaToNv21() {
        }

        public void convert(byte[] yuv, byte[] rgba, int width, int height) {
            int Y;
            int U;
            int V;
            int B;
            int G;
            int R;
            int A;
            int YIndex = 0;
            // Chroma starts right after the Y plane; a 4x2 frame has 8 Y bytes and then 2 VU
            // pairs, 12 bytes in all.
            int UVIndex = width * height;
            int index = 0;

            for (int j = 0; j < height; j++) {
                for (int i = 0; i < width; i++) {
                    R = rgba[index] & 0xff;
                    G = rgba[index + 1] & 0xff;
                    B = rgba[index + 2] & 0xff;
                    A = rgba[index + 3] & 0xff;

                    Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                    U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                    V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                    yuv[YIndex++] = limitYuv(Y);

                    // For NV21, v comes first, then u
                    if (j % 2 == 0 && i % 2 == 0) {
                        yuv[UVIndex++] = limitYuv(V);
                        yuv[UVIndex++] = limitYuv(U);
                    }
                    index += 4;
                }
            }
        }

        /**
         * Clamps to 0..255 before the narrowing cast so that out-of-range values do not wrap.
         */
        private byte limitYuv(int yuv) {
            if (yuv < 0)
                yuv = 0;
            else if (yuv > 255)
                yuv = 255;
            return (byte) yuv;
        }
    }

    /**
     * Allocates at most maxBuffers buffers over its lifetime; after that it hands out only buffers
     * that were pushed back. pushBuffer rejects any buffer whose capacity differs from this
     * cache's size.
     */
    class ByteBufferCache {
        private int mCapacityForOneBuffer;
        private int mMaxBuffers;
        private final Queue<ByteBuffer> mBuffers = new ConcurrentLinkedQueue<>();

        public ByteBufferCache(int capacityForOneBuffer, int maxBuffers) {
            mCapacityForOneBuffer = capacityForOneBuffer;
            mMaxBuffers = maxBuffers;
        }

        public ByteBuffer popClearedBuffer() {
            ByteBuffer buffer = mBuffers.poll();
            // Each fresh allocation uses up one of the remaining allowance.
            if (buffer == null && mMaxBuffers > 0) {
                mMaxBuffers--;
                buffer = ByteBuffer.allocate(mCapacityForOneBuffer);
            }
            ((Buffer) buffer).clear();
            return buffer;
        }

        public void pushBuffer(ByteBuffer buffer) {
            if (buffer.capacity() != mCapacityForOneBuffer)
                throw new AssertionError("Error: Capacity mismatch!");
            mBuffers.offer(buffer);
        }
    }

    /**
     * Caps each buffer cache at four allocated buffers.
     */
    private static final int MAX_AVAILBABLE_ALLOCATE_BUFFERS = 4;
}
