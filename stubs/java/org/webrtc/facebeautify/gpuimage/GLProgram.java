// Stands in for the GPUImage port (Android) that the face beautifier builds on (not served):
// a linked shader program with its attribute and uniform locations.
package org.webrtc.facebeautify.gpuimage;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

public class GLProgram {
    public boolean mInitialized;
    private final String vertexShader;
    private final String fragmentShader;
    private final List<String> attributes = new ArrayList<String>();
    private int program;

    public GLProgram(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public void addAttribute(String name) {
        if (!attributes.contains(name)) {
            attributes.add(name);
        }
    }

    /**
     * Always returns true and marks the program initialized without checking compile or link
     * status, unlike GPUImage's GLProgram, which returns false when linking fails.
     */
    public boolean link() {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertexShader));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
        for (int i = 0; i < attributes.size(); i++) {
            GLES20.glBindAttribLocation(program, i, attributes.get(i));
        }
        GLES20.glLinkProgram(program);
        mInitialized = true;
        return true;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public int attributeIndex(String name) {
        return attributes.indexOf(name);
    }

    public int uniformIndex(String name) {
        return GLES20.glGetUniformLocation(program, name);
    }

    public int getProgram() {
        return program;
    }

    public void use() {
        GLES20.glUseProgram(program);
    }
}
