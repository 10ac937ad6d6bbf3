// Stands in for the GPUImage port (Android) that the face beautifier builds on (not served):
// a stage of the filter chain: it renders into an output framebuffer and hands it to its targets,
// and as a target it takes its input framebuffer, size and coordinates from the stage before.
package org.webrtc.facebeautify.gpuimage;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class GPUImageOutput {
    protected GPUImageFramebuffer mOutputFramebuffer;
    protected CGSize mInputTextureSize;
    protected GPUTextureOptions mOutputTextureOptions = new GPUTextureOptions();
    protected final List<GPUImageOutput> mTargets = new ArrayList<GPUImageOutput>();
    protected final List<Integer> mTargetTextureIndices = new ArrayList<Integer>();
    protected FloatBuffer mVertexCoordinates;
    protected FloatBuffer mTextureCoordinates;

    public GPUImageOutput init() {
        return this;
    }

    public void addTarget(GPUImageOutput target) {
        if (!mTargets.contains(target)) {
            mTargetTextureIndices.add(target.nextAvailableTextureIndex());
            mTargets.add(target);
        }
    }

    public GPUImageFramebuffer framebufferForOutput() {
        return mOutputFramebuffer;
    }

    public void removeOutputFramebuffer() {
        mOutputFramebuffer = null;
    }

    protected void setInputFramebufferForTarget(GPUImageOutput target, int textureIndex) {
        target.setInputFramebuffer(framebufferForOutput(), textureIndex);
    }

    protected void setInputFloatbufferForTarget(GPUImageOutput target, FloatBuffer vertexCoordinates,
            FloatBuffer textureCoordinates) {
        target.setInputFloatBuffer(vertexCoordinates, textureCoordinates);
    }

    public void newFrameReadyAtTime(int frameTime, int textureIndex) {
    }

    public void setInputFramebuffer(GPUImageFramebuffer framebuffer, int textureIndex) {
    }

    public int nextAvailableTextureIndex() {
        return 0;
    }

    public void setInputSize(CGSize size, int textureIndex) {
    }

    public void setInputRotation(GPUImageRotationMode rotation, int textureIndex) {
    }

    public void setInputFloatBuffer(FloatBuffer vertexCoordinates, FloatBuffer textureCoordinates) {
    }
}
