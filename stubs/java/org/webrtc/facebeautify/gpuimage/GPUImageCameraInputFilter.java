// Stands in for the GPUImage port (Android) that the face beautifier builds on (not served):
// the first stage: draws the camera's external (OES) texture, with the camera's transform, into a
// framebuffer of the frame size and passes it on.
package org.webrtc.facebeautify.gpuimage;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

public class GPUImageCameraInputFilter extends GPUImageFilter {
    private static final String CAMERA_VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "uniform mat4 textureTransform;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = (textureTransform * inputTextureCoordinate).xy;\n"
            + "}";

    private static final String CAMERA_FRAGMENT_SHADER = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES inputImageTexture;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    private float[] mTextureTransformMatrix = new float[16];
    private int mTextureTransformUniform;

    @Override
    public GPUImageFilter init() {
        initWithVertexShaderFromString(CAMERA_VERTEX_SHADER, CAMERA_FRAGMENT_SHADER);
        mTextureTransformUniform = mFirstFilterProgram.uniformIndex("textureTransform");
        return this;
    }

    @Override
    public void onInputSizeChanged(int width, int height) {
        super.onInputSizeChanged(width, height);
        mInputTextureSize = new CGSize(width, height);
    }

    public void setTextureTransformMatrix(float[] matrix) {
        mTextureTransformMatrix = matrix;
    }

    public void onDrawToTexture(int textureId) {
        GPUImageContext.setActiveShaderProgram(mFirstFilterProgram);
        mOutputFramebuffer = GPUImageContext.sharedFramebufferCache().fetchFramebufferForSize(mInputTextureSize,
                mOutputTextureOptions, false);
        mOutputFramebuffer.activeFramebuffer();

        mTextureVerticesBuffer.position(0);
        GLES20.glVertexAttribPointer(mFilterPositionAttribute, 2, GLES20.GL_FLOAT, false, 0, mTextureVerticesBuffer);
        GLES20.glEnableVertexAttribArray(mFilterPositionAttribute);
        mTextureCoordinatesBuffer.position(0);
        GLES20.glVertexAttribPointer(mFilterTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0,
                mTextureCoordinatesBuffer);
        GLES20.glEnableVertexAttribArray(mFilterTextureCoordinateAttribute);
        GLES20.glUniformMatrix4fv(mTextureTransformUniform, 1, false, mTextureTransformMatrix, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniform1i(mFilterInputTextureUniform, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(mFilterPositionAttribute);
        GLES20.glDisableVertexAttribArray(mFilterTextureCoordinateAttribute);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        mOutputFramebuffer.deactiveFramebuffer();

        informTargetsAboutNewFrameAtTime(0);
    }

    public void reset() {
        if (mOutputFramebuffer != null) {
            mOutputFramebuffer.unlock();
            mOutputFramebuffer = null;
        }
        mTargets.clear();
        mTargetTextureIndices.clear();
    }
}
