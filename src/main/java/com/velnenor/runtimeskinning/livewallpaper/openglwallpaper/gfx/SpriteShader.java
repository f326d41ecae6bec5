package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.gfx;

/**
 * Contains the vertex and fragment shaders used for rendering the Sprite class.
 * These methods do not need to be changed in usual use cases.
 */
public class SpriteShader extends Shader {

    /**
     * Each vertex is scaled, then rotated counterclockwise by aRotation in radians, then
     * translated, and finally projected by uMVPMatrix. Swapping scale and rotation would skew
     * non-uniformly scaled sprites.
     */
    @Override
    protected String getVertexShaderCode() {
        // This matrix member variable provides a hook to manipulate
        // the coordinates of the objects that use this vertex shader
        return "uniform mat4 uMVPMatrix;"
                + "attribute vec4 aCoords;" + "attribute vec2 aTranslation;" + "attribute float aRotation;" + "attribute vec2 aScaling;" + "attribute vec2 aTexCoord;" + "varying vec2 vTexCoord;"
                + "void main() {" +
                // add scale before rotation.
                "  vec2 scaled = aCoords.xy * aScaling;" +
                // this matrix applies the rotation
                "  float cos = cos(aRotation);" + "  float sin = sin(aRotation);" + "  float x = cos * scaled.x - sin * scaled.y;" + "  float y = sin * scaled.x + cos * scaled.y;" + "  vec2 pos = vec2(x, y) + aTranslation;" +
                // Move to the coords we've computed and apply modelview-projection
                "  gl_Position = uMVPMatrix * vec4(pos, aCoords.zw);" +
                // Pass the texture coordinate to the fragment shader
                "  vTexCoord = aTexCoord;" + "}";
    }

    @Override
    protected String getFragmentShaderCode() {
        // Every channel, RGB included, is scaled by uAlpha, so texture colors are treated as
        // premultiplied. For example, uAlpha 0.5 halves each channel.
        return "precision mediump float;" + "uniform sampler2D uTexture;" + "uniform float uAlpha;" + "varying vec2 vTexCoord;" + "void main() {" +
                // get the texture color.
                "  vec4 texColor = texture2D(uTexture, vTexCoord);" +
                // outputs with the specified transparency. Each component of the texture is multiplied by "Alpha",
                // which means this component will be reduced if there is any transparency in the texture.
                "  gl_FragColor = texColor * uAlpha;" + "}";
    }
}
