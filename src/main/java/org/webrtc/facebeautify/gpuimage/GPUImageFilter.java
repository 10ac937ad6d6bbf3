/*
 * Renders one input texture through a GLSL program into an output framebuffer, then passes that
 * framebuffer to downstream targets. An upstream stage first calls setInputSize and
 * setInputFramebuffer, which locks the framebuffer. It then calls newFrameReadyAtTime, which draws
 * the quad, unlocks the input and notifies every target. One of the initWith methods must have
 * built the program and attribute indexes before any frame is drawn. Uniform setters do not touch
 * GL directly: they queue tasks that are replayed inside the next render, after the output
 * framebuffer is bound.
 */
package org.webrtc.facebeautify.gpuimage;

import android.graphics.PointF;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

public class GPUImageFilter extends GPUImageOutput {
    // VERTEX_SHADER
    public final static String NO_FILTER_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";

    // FRAGMENT_SHADER
    public final static String NO_FILTER_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            "uniform sampler2D inputImageTexture;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    /**
     * Set only by onDisplaySizeChanged.
     */
    protected int mOutputWidth;
    protected int mOutputHeight;
    protected GPUImageRotationMode mInputRotation;
    /**
     * Left null when linking fails in initWithVertexShaderFromString.
     */
    protected GLProgram mFirstFilterProgram;
    /**
     * Holds a lock from setInputFramebuffer until the end of renderToTextureWithVertices.
     */
    public GPUImageFramebuffer mInputFramebuffer;
    protected int mFilterProgram;
    protected int mFilterPositionAttribute, mFilterTextureCoordinateAttribute;
    protected int mFilterInputTextureUniform;
    protected int mInputWidth;
    protected int mInputHeight;
    /**
     * Queued GL work is guarded by the list's own monitor, so runOnDraw and runPendingOnDrawTasks
     * can be called from different threads.
     */
    private final LinkedList<Runnable> mRunOnDraw;
    /**
     * GL reads vertex data from native memory, so the buffer is direct and in native byte order,
     * sized at 4 bytes per float.
     */
    protected FloatBuffer mTextureVerticesBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.CUBE.length * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer();
    protected FloatBuffer mTextureCoordinatesBuffer;

    public GPUImageFilter() {
        mRunOnDraw = new LinkedList<Runnable>();
        // put advances the position, so it is reset to 0 for GL to read from the start.
        mTextureVerticesBuffer.put(TextureRotationUtil.CUBE).position(0);

        mTextureCoordinatesBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // Filled with the NORMAL rotation and the boolean arguments false and true; the buffer's
        // size comes from TEXTURE_NO_ROTATION, so both arrays must have the same length.
        mTextureCoordinatesBuffer.put(TextureRotationUtil.getRotation(Rotation.NORMAL, false, true)).position(0);
    }

    public void onInputSizeChanged(final int width, final int height) {
        mInputWidth = width;
        mInputHeight = height;
    }

    /**
     * Runs tasks first in, first out while holding the lock; a task that calls runOnDraw re-enters
     * the same monitor, and its new task runs in this same drain.
     */
    protected void runPendingOnDrawTasks() {
        synchronized (mRunOnDraw) {
            while (!mRunOnDraw.isEmpty()) {
                mRunOnDraw.removeFirst().run();
            }
        }
    }

    @Override
    public GPUImageFilter init() {
        return this;
    }

    public void initializeAttributes(){
        mFirstFilterProgram.addAttribute("position");
        mFirstFilterProgram.addAttribute("inputTextureCoordinate");
    }

    /**
     * The program may come from the context's cache already linked; only a fresh program gets its
     * attribute names registered, because bindings must be set before linking.
     */
    public GPUImageFilter initWithVertexShaderFromString(String vertexShaderString, String fragmentShaderString){
        mInputRotation = GPUImageRotationMode.kGPUImageNoRotation;
        mFirstFilterProgram = GPUImageContext.sharedImageProcessingContext().programForVertexShaderString(vertexShaderString, fragmentShaderString);
        if (!mFirstFilterProgram.mInitialized){
            initializeAttributes();
            // On link failure the method returns early with the attribute and uniform indexes
            // unchanged.
            if (!mFirstFilterProgram.link()){
                mFirstFilterProgram = null;
                return this;
            }
        }
        mFilterPositionAttribute = mFirstFilterProgram.attributeIndex("position");
        mFilterTextureCoordinateAttribute = mFirstFilterProgram.attributeIndex("inputTextureCoordinate");
        mFilterInputTextureUniform = mFirstFilterProgram.uniformIndex("inputImageTexture");
        GPUImageContext.setActiveShaderProgram(mFirstFilterProgram);

        GLES20.glEnableVertexAttribArray(mFilterPositionAttribute);
        GLES20.glEnableVertexAttribArray(mFilterTextureCoordinateAttribute);

        return this;
    }

    public GPUImageFilter initWithFragmentShaderFromString(String fragmentShaderString){
        initWithVertexShaderFromString(NO_FILTER_VERTEX_SHADER, fragmentShaderString);
        return this;
    }

    /**
     * The output framebuffer is fetched at mInputTextureSize, so the output matches the input
     * size.
     */
    public void renderToTextureWithVertices(FloatBuffer vertexBuffer, FloatBuffer textureBuffer){
        GPUImageContext.setActiveShaderProgram(mFirstFilterProgram);
        mOutputFramebuffer = GPUImageContext.sharedFramebufferCache().fetchFramebufferForSize(mInputTextureSize, mOutputTextureOptions, false);
        mOutputFramebuffer.activeFramebuffer();
        // Queued uniform updates run only after the program is active and the output is bound, so
        // they take effect in this draw.
        runPendingOnDrawTasks();

        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        vertexBuffer.position(0);
        // A size of 2 means each buffer holds x,y pairs, and the draw below reads four of them.
        GLES20.glVertexAttribPointer(mFilterPositionAttribute, 2, GLES20.GL_FLOAT , false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(mFilterPositionAttribute);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(mFilterTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(mFilterTextureCoordinateAttribute);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mInputFramebuffer.mTexture[0]);
        // Sampler value 0 matches the GL_TEXTURE0 unit bound just above.
        GLES20.glUniform1i(mFilterInputTextureUniform, 0);

        // Four vertices as a triangle strip cover the quad with two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(mFilterPositionAttribute);
        GLES20.glDisableVertexAttribArray(mFilterTextureCoordinateAttribute);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        mOutputFramebuffer.deactiveFramebuffer();
        // Balances the lock taken in setInputFramebuffer.
        mInputFramebuffer.unlock();
    }

    @Override
    public void newFrameReadyAtTime(int time, int time2) {
        renderToTextureWithVertices(mTextureVerticesBuffer, mTextureCoordinatesBuffer);
        informTargetsAboutNewFrameAtTime(time);
    }

    @Override
    public void setInputFramebuffer(GPUImageFramebuffer newInputFramebuffer, int textureIndex) {
        mInputFramebuffer = newInputFramebuffer;
        if (mInputFramebuffer != null){
            mInputFramebuffer.lock();
        }
    }

    @Override
    public int nextAvailableTextureIndex() {
        return 0;
    }

    @Override
    public void setInputSize(CGSize newSize, int textureIndex) {
        mInputTextureSize = newSize;
        setupFilterForSize(sizeofFBO());
    }

    @Override
    public void setInputRotation(GPUImageRotationMode newInputRotation, int textureIndex) {
        mInputRotation = newInputRotation;
    }

    @Override
    public void setInputFloatBuffer(FloatBuffer vertexCoordinates, FloatBuffer textureCoordinates) {
        mVertexCoordinates = vertexCoordinates;
        mTextureCoordinates = textureCoordinates;
    }

    public void setupFilterForSize(CGSize filterFrameSize){

    }

    /**
     * Works in two passes. First every target receives the output framebuffer, coordinates and
     * size. Then this filter releases its own hold on the framebuffer, and only after that is each
     * target told to draw. A target that locks in setInputFramebuffer, as this class does, keeps
     * the framebuffer alive across that unlock. indexOf returns the first match, so a target added
     * twice gets its first texture index both times.
     */
    public void informTargetsAboutNewFrameAtTime(int frameTime){
        for (GPUImageOutput currentTarget: mTargets){
            int indexOfObject = mTargets.indexOf(currentTarget);
            int textureIndexOfTarget = mTargetTextureIndices.get(indexOfObject);

            setInputFramebufferForTarget(currentTarget, textureIndexOfTarget);
            setInputFloatbufferForTarget(currentTarget, mVertexCoordinates, mTextureCoordinates);
            currentTarget.setInputSize(outputFrameSize(), textureIndexOfTarget);
        }

        if (framebufferForOutput() != null){
            framebufferForOutput().unlock();
            removeOutputFramebuffer();
        }

        for (GPUImageOutput currentTarget: mTargets){
            int indexOfObject = mTargets.indexOf(currentTarget);
            int textureIndexOfTarget = mTargetTextureIndices.get(indexOfObject);
            currentTarget.newFrameReadyAtTime(frameTime, textureIndexOfTarget);
        }
    }

    /**
     * Output size equals input size unless a subclass overrides this.
     */
    public CGSize outputFrameSize() {
        return mInputTextureSize;
    }

    public CGSize sizeofFBO() {
        return mInputTextureSize;
    }

    public int getProgram() {
        return mFilterProgram;
    }

    /**
     * Values are captured in the task and applied during the next render. glUseProgram selects the
     * given program because glUniform writes to the program in use. For example, setFloat(loc,
     * 0.5f, p) changes nothing until the next renderToTextureWithVertices drains the queue.
     */
    protected void setInteger(final int location, final int intValue, final int program) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUseProgram(program);
                GLES20.glUniform1i(location, intValue);
            }
        });
    }

    protected void setFloat(final int location, final float floatValue, final int program) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUseProgram(program);
                GLES20.glUniform1f(location, floatValue);
            }
        });
    }

    protected void setFloatVec2(final int location, final float[] arrayValue, final int program) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUseProgram(program);
                // FloatBuffer.wrap shares the array rather than copying it, so changes made to
                // arrayValue before the task runs are what get uploaded.
                GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(arrayValue));
            }
        });
    }

    protected void setFloatVec3(final int location, final float[] arrayValue, final int program) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUseProgram(program);
                GLES20.glUniform3fv(location, 1, FloatBuffer.wrap(arrayValue));
            }
        });
    }

    protected void setFloatVec4(final int location, final float[] arrayValue, final int program) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUseProgram(program);
                GLES20.glUniform4fv(location, 1, FloatBuffer.wrap(arrayValue));
            }
        });
    }

    /**
     * The count is the array length, so a float[3] sets three consecutive elements of a float
     * array uniform.
     */
    protected void setFloatArray(final int location, final float[] arrayValue, final int program) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUseProgram(program);
                GLES20.glUniform1fv(location, arrayValue.length,FloatBuffer.wrap(arrayValue));
            }
        });
    }

    protected void setPoint(final int location, final PointF point, final int program) {
        runOnDraw(new Runnable() {

            @Override
            public void run() {
                // point is read when the task runs, not when setPoint is called.
                float[] vec2 = new float[2];
                vec2[0] = point.x;
                vec2[1] = point.y;
                GLES20.glUseProgram(program);
                GLES20.glUniform2fv(location, 1, vec2, 0);
            }
        });
    }

    /**
     * transpose is false, so the nine floats must be in column-major order.
     */
    protected void setUniformMatrix3f(final int location, final float[] matrix, final int program) {
        runOnDraw(new Runnable() {

            @Override
            public void run() {
                GLES20.glUseProgram(program);
                GLES20.glUniformMatrix3fv(location, 1, false, matrix, 0);
            }
        });
    }

    /**
     * Same as the 3x3 case, with sixteen floats in column-major order.
     */
    protected void setUniformMatrix4f(final int location, final float[] matrix, final int program) {
        runOnDraw(new Runnable() {

            @Override
            public void run() {
                GLES20.glUseProgram(program);
                GLES20.glUniformMatrix4fv(location, 1, false, matrix, 0);
            }
        });
    }

    /**
     * Appends under the same lock that runPendingOnDrawTasks drains under.
     */
    protected void runOnDraw(final Runnable runnable) {
        synchronized (mRunOnDraw) {
            mRunOnDraw.addLast(runnable);
        }
    }

    /**
     * Stores the display size only; rendering here sizes output from the input texture.
     */
    public void onDisplaySizeChanged(final int width, final int height) {
        mOutputWidth = width;
        mOutputHeight = height;
    }
}
