// Stands in for the GPUImage port (Android) that the face beautifier builds on (not served):
// the processing context: shader programs by source and the framebuffer cache.
package org.webrtc.facebeautify.gpuimage;

import java.util.HashMap;
import java.util.Map;

public class GPUImageContext {
    private static final GPUImageContext shared = new GPUImageContext();
    private final Map<String, GLProgram> programs = new HashMap<String, GLProgram>();
    private final GPUImageFramebufferCache framebufferCache = new GPUImageFramebufferCache();

    public static GPUImageContext sharedImageProcessingContext() {
        return shared;
    }

    public static GPUImageFramebufferCache sharedFramebufferCache() {
        return shared.framebufferCache;
    }

    public static void setActiveShaderProgram(GLProgram program) {
        if (program != null) {
            program.use();
        }
    }

    public GLProgram programForVertexShaderString(String vertexShader, String fragmentShader) {
        String key = "V: " + vertexShader + " - F: " + fragmentShader;
        GLProgram program = programs.get(key);
        if (program == null) {
            program = new GLProgram(vertexShader, fragmentShader);
            programs.put(key, program);
        }
        return program;
    }
}
