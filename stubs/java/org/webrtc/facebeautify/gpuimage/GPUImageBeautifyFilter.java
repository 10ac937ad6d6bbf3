// Stands in for the GPUImage port (Android) that the face beautifier builds on (not served):
// the beautify stage: smooths the skin by blending each pixel with its neighbours and brightens it
// along a log curve, by the smooth and whiten degrees.
package org.webrtc.facebeautify.gpuimage;

public class GPUImageBeautifyFilter extends GPUImageFilter {
    private static final String BEAUTIFY_FRAGMENT_SHADER = ""
            + "precision highp float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform vec2 singleStepOffset;\n"
            + "uniform float smoothDegree;\n"
            + "uniform float whitenDegree;\n"
            + "void main()\n"
            + "{\n"
            + "    vec4 centre = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec4 sum = centre;\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate + vec2(singleStepOffset.x, 0.0));\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate - vec2(singleStepOffset.x, 0.0));\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate + vec2(0.0, singleStepOffset.y));\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate - vec2(0.0, singleStepOffset.y));\n"
            + "    vec3 smooth = mix(centre.rgb, sum.rgb / 5.0, smoothDegree);\n"
            + "    vec3 white = log(smooth * (whitenDegree - 1.0) + 1.0) / log(whitenDegree);\n"
            + "    gl_FragColor = vec4(white, centre.a);\n"
            + "}";

    private final int mSmoothDegreeUniform;
    private final int mWhitenDegreeUniform;
    private final int mSingleStepOffsetUniform;

    public GPUImageBeautifyFilter() {
        initWithFragmentShaderFromString(BEAUTIFY_FRAGMENT_SHADER);
        mSmoothDegreeUniform = mFirstFilterProgram.uniformIndex("smoothDegree");
        mWhitenDegreeUniform = mFirstFilterProgram.uniformIndex("whitenDegree");
        mSingleStepOffsetUniform = mFirstFilterProgram.uniformIndex("singleStepOffset");
    }

    @Override
    public void setupFilterForSize(CGSize filterFrameSize) {
        if (filterFrameSize != null && filterFrameSize.width > 0 && filterFrameSize.height > 0) {
            setFloatVec2(mSingleStepOffsetUniform,
                    new float[]{1.0f / filterFrameSize.width, 1.0f / filterFrameSize.height},
                    mFirstFilterProgram.getProgram());
        }
    }

    public void setSmoothDegree(float degree) {
        setFloat(mSmoothDegreeUniform, degree, mFirstFilterProgram.getProgram());
    }

    public void setWhitenDegree(float degree) {
        setFloat(mWhitenDegreeUniform, degree, mFirstFilterProgram.getProgram());
    }
}
