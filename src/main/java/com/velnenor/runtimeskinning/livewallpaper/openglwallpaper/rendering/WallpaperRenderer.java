package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.view.MotionEvent;

import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.gfx.ShaderManager;
import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.gfx.Sprite;
import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.gfx.SpriteShader;
import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.gfx.TextureManager;
import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier.BadModifierSetupException;
import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier.Modifier;
import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier.ModifierDescriptor;
import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier.ModifierManager;
import com.velnenor.runtimeskinning.livewallpaper.utils.WpLog;
import com.velnenor.runtimeskinning.livewallpaper.wallpaper.LayerImage;
import com.velnenor.runtimeskinning.livewallpaper.wallpaper.WallpaperLayout;
import com.velnenor.runtimeskinning.livewallpaper.wallpaper.WallpaperLoader;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Wraps all OpenGL ES specific drawing functionality required by the live
 * wallpaper.
 */
public class WallpaperRenderer implements GLSurfaceView.Renderer {

    private static final float[] CLEAR_COLOR = {
            0.0f, 0.0f, 0.0f, 1.0f
    };

    private static final float[] CAMERA_DEFAULT_POSITION = {
            0.0f, 0.0f, -3.0f
    };

    private static final float[] CAMERA_DEFAULT_LOOK_AT = {
            0.0f, 0.0f, 0.0f
    };

    private final float[] mMvpMatrix = new float[16];

    private final float[] mViewMatrix = new float[16];

    private final float[] mProjectionMatrix = new float[16];

    private final Context mContext;

    private final RenderSurface mSurface;

    private ModifierManager mModifierManager;

    private RectF mViewPlaneRect;

    /**
     * Set this to true to force scene reset.
     */
    private boolean mIsSizeDirty = true;

    private boolean mIsResumed = false;

    /**
     * Will be set to true when new wallpaper is available and needs to be
     * reloaded.
     */
    private final AtomicBoolean mAreResourcesDirty = new AtomicBoolean(true);

    private final AtomicBoolean mForceReloadOnSurfaceChange = new AtomicBoolean();

    private int[] mSurfaceSize;

    /**
     * The width and height the wallpaper (layer images) were designed for.
     */
    private float[] mWallpaperSize;

    /**
     * Wallpaper offset is a value given by the Home Screen. It defines
     * how the wall paper should be positioned at the moment.
     */
    private float mWallpaperOffset;

    /**
     * Converts offset values to OpenGL units.
     * Basically offset value is converted so that physical distance, measured in pixels,
     * from image to viewport matches the one when wallpaper scrolls on HomeScreen
     */
    private float mOffsetToGlFactor;

    /**
     * The world scale, saved here so we don't need to calculate it for every frame.
     */
    private float mWorldScale;

    private WallpaperLayout mWallpaperLayout;

    private Scene mScene;

    /**
     * Create the WallpaperRenderer object.
     *
     * @param context
     *            Live wallpaper context, it is used to load the wallpaper and
     *            its textures.
     * @param surface
     *            GL surface that frame will be rendered to.
     */
    public WallpaperRenderer(Context context, RenderSurface surface) {
        mContext = context;
        mSurface = surface;
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        GLES20.glClearColor(CLEAR_COLOR[0], CLEAR_COLOR[1], CLEAR_COLOR[2], CLEAR_COLOR[3]);
        GLES20.glEnable(GLES20.GL_BLEND);

        /*
         * The transparency values are packaged together with color values.
         * When blending, color is multiplied with alpha, so src factor is
         * set to GL_ONE and not to GL_SRC_ALPHA.
         */
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glCullFace(GLES20.GL_BACK);

        loadShaders();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        final int[] newSurfaceSize = {
                width, height
        };

        // getAndSet consumes a pending forced reload on the first surface change, even when the
        // size is unchanged.
        boolean forceResourceReload = mForceReloadOnSurfaceChange.getAndSet(false);
        // mSurfaceSize is null before the first call, so the first surface change always marks the
        // size dirty.
        if (!Arrays.equals(newSurfaceSize, mSurfaceSize) || forceResourceReload) {
            mSurfaceSize = newSurfaceSize;
            mIsSizeDirty = true;
            if (forceResourceReload) {
                mAreResourcesDirty.set(true);
            }
        }
    }

    /**
     * The wallpaper needs to be reloaded.
     *
     * This method may be called on any thread.
     */
    public void onWallpaperResourcesDirty() {
        // Setting both flags reloads the wallpaper on the next frame and again on the next surface
        // change.
        mForceReloadOnSurfaceChange.set(true);
        mAreResourcesDirty.set(true);
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        boolean resetScene = false;

        /*
         * If true, updating the scene and loading textures is expected
         * to happen on this thread. Updating the scene and loading textures
         * on any other threads will introduce race conditions.
         */
        if (mAreResourcesDirty.getAndSet(false)) {
            loadResources();
            resetScene = true;
        }

        // This must follow loadResources, which may set mIsSizeDirty when the new wallpaper has a
        // different size.
        if (mIsSizeDirty) {
            resetSurfaceSize();
            resetScene = true;
        }

        /*
         * Synchronize when resetting scene, manipulating modifiers, or touch
         * events can interfere with simulations in the modifiers when
         * resetting.
         */
        synchronized (this) {
            if (resetScene) {
                resetScene();
            }
        }

        TextureManager.getInstance().updateTextures(mContext, mSurface);

        // Clear screen
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // mScene is non-null here because both dirty flags start true, so the first frame always
        // builds the scene.
        mScene.onRender(mMvpMatrix);
    }

    public synchronized void onOffsetChanged(float offset) {
        // The offset is stored even without a modifier manager; resetScene reapplies it to new
        // modifiers.
        mWallpaperOffset = offset;
        if (mModifierManager != null) {
            mModifierManager.onWallpaperOffsetChanged(mWallpaperOffset);
            requestRender();
        }
    }

    /**
     * Call when the wallpaper is resumed. This will pass the call along to the
     * modifiers.
     */
    public synchronized void onResume() {
        if (mModifierManager != null) {
            mModifierManager.onResume();
        }
        mIsResumed = true;
    }

    /**
     * Call when the wallpaper is paused. This will pass the call along to the
     * modifiers.
     */
    public synchronized void onPause() {
        if (mModifierManager != null) {
            mModifierManager.onPause();
        }
        mIsResumed = false;
    }

    /**
     * Call when a touch event is occured. This will pass the call along to the
     * modifiers.
     *
     * @param event the touch event that occurred.
     */
    public synchronized void onTouchEvent(MotionEvent event) {
        if (mModifierManager != null) {
            mModifierManager.onTouchEvent(event);
        }
    }

    /**
     * resetSurfaceSize must be called when surface changes.
     * The following members are updated:
     * <ul>
     *     <li>{@code mWallpaperSize}</li>
     *     <li>{@code mWorldScale}</li>
     *     <li>{@code mViewMatrix}</li>
     *     <li>{@code mViewPlaneRect}</li>
     *     <li>{@code mProjectionMatrix}</li>
     *     <li>{@code mMvpMatrix}</li>
     *     <li>{@code mOffsetToGlFactor}</li>
     * </ul>
     */
    private void resetSurfaceSize() {
        // The order matters: world scale uses the wallpaper size, projection uses the view plane,
        // the MVP uses projection and world scale, and the offset factor uses the view plane and
        // wallpaper size.
        GLES20.glViewport(0, 0, mSurfaceSize[0], mSurfaceSize[1]);
        initWallpaperSize();
        initWorldScale();
        initView();
        initViewPlane(mSurfaceSize[0], mSurfaceSize[1]);
        initProjection(mViewPlaneRect);
        initMvpMatrix();
        initWallpaperOffsetScale();

        mIsSizeDirty = false;
    }

    /**
     * Must be called when resources need to be reloaded due to new wallpapers
     * or if size has changed.
     * The following members are updated:
     * <ul>
     *     <li>{@code mWallpaperLayout}</li>
     * </ul>
     * Must also be able to modify:
     * <ul>
     *     <li>{@code mIsSizeDirty}</li>
     * </ul>
     */
    private void loadResources() {
        mWallpaperLayout = WallpaperLoader.loadWallpaper(mContext);
        // mWallpaperSize is null at first and has zero sizes replaced by the surface size, so a
        // first load or a zero layout size always marks the size dirty.
        if (!Arrays.equals(mWallpaperLayout.getSize(), mWallpaperSize)) {
            mIsSizeDirty = true;
        }

        // Old textures are released before the new wallpaper's textures are loaded.
        TextureManager.getInstance().reset();
        loadTextures();
    }

    private void loadShaders() {
        ShaderManager.getInstance().loadShaders(new SpriteShader());
    }

    private void loadTextures() {
        TextureManager.getInstance().loadTextures(mContext, mWallpaperLayout.getAllTextures());
    }

    /**
     * If size is 0 the surface size is used.
     */
    private void initWallpaperSize() {
        float[] size = mWallpaperLayout.getSize();
        // A zero dimension means unspecified, so that axis takes the surface size.
        mWallpaperSize = new float[] {
            size[0] == 0f ? mSurfaceSize[0] : size[0],
            size[1] == 0f ? mSurfaceSize[1] : size[1]
        };
    }

    private void initWorldScale() {
        // A wallpaper narrower than the screen is scaled up to cover its width. For example, a
        // 1080x1920 surface and a 720x1920 wallpaper give a fitted width of 720 and a world scale
        // of 1080/720 = 1.5.
        float aspectScreen = (float) mSurfaceSize[0] / mSurfaceSize[1];
        float aspectWallpaper = mWallpaperSize[0] / mWallpaperSize[1];
        if (aspectWallpaper < aspectScreen) {
            float scaleToFitHeight = mSurfaceSize[1] / mWallpaperSize[1];
            float fakeWallpaperWidth = scaleToFitHeight * mWallpaperSize[0];
            mWorldScale = mSurfaceSize[0] / fakeWallpaperWidth;
        } else {
            mWorldScale = 1.0f;
        }
    }

    private void initView() {
        // The camera sits at z = -3 looking at the origin with up set to -y.
        Matrix.setLookAtM(mViewMatrix, 0, CAMERA_DEFAULT_POSITION[0], CAMERA_DEFAULT_POSITION[1],
                CAMERA_DEFAULT_POSITION[2], CAMERA_DEFAULT_LOOK_AT[0],
                CAMERA_DEFAULT_LOOK_AT[1], CAMERA_DEFAULT_LOOK_AT[2], 0.0f, -1.0f, 0.0f);
    }

    private void initViewPlane(int width, int height) {
        final float ratio = (float) width / height;
        final float planeWidth = 0.5f * ratio;
        final float planeHeight = 0.5f;
        // The plane is one GL unit high and aspect-ratio units wide, so one unit equals the
        // surface height.
        mViewPlaneRect = new RectF(-planeWidth, planeHeight, planeWidth, -planeHeight);
    }

    /**
     * With the near plane at the camera distance, the z = 0 plane maps exactly onto the view plane
     * rectangle.
     */
    private void initProjection(RectF viewPlane) {
        // Near plane at the camera distance (3), far plane at 7.
        Matrix.frustumM(mProjectionMatrix, 0, viewPlane.left, viewPlane.right, viewPlane.bottom,
                viewPlane.top, 3.0f, 7.0f);
    }

    private void initMvpMatrix() {
        Matrix.multiplyMM(mMvpMatrix, 0, mProjectionMatrix, 0, mViewMatrix, 0);
        // The scale is applied after projection times view, so it scales model space around the
        // origin.
        Matrix.scaleM(mMvpMatrix, 0, mWorldScale, mWorldScale, mWorldScale);
    }

    private void initWallpaperOffsetScale() {
        float scaleToFitHeight = mSurfaceSize[1] / mWallpaperSize[1];
        // The factor converts offset 0..1 into a shift over the extra wallpaper width. For
        // example, a 2160x1920 wallpaper on a 1080x1920 surface gives -0.5625 * (2 - 1) = -0.5625.
        // A wallpaper no wider than the screen gives 0, so it does not scroll.
        mOffsetToGlFactor = -mViewPlaneRect.width()
                * Math.max(scaleToFitHeight * mWallpaperSize[0] / mSurfaceSize[0] - 1.0f, 0.0f);
    }

    private void resetScene() {
        if (mScene != null) {
            mScene.clear();
        }
        if (mModifierManager != null) {
            // An existing manager is reset and reused rather than replaced.
            mModifierManager.reset();
        } else {
            mModifierManager = new ModifierManager(mSurface);
        }

        // Recreate the Scene
        mScene = new Scene(mWallpaperSize[1]);

        for (LayerImage wli : mWallpaperLayout.getLayerImages()) {
            Sprite sprite = new Sprite(wli.getImageResId(), wli.getPosition(mWallpaperSize),
                    wli.getRotation(),
                    wli.getScale(),
                    wli.getAlpha());

            addModifiers(wli, sprite);
            mScene.add(sprite);
        }

        // Reapply the current wallpaper offset to the new modifiers
        mModifierManager.onWallpaperOffsetChanged(mWallpaperOffset);

        requestRender();

        // New modifiers are resumed only if the wallpaper is resumed now; otherwise onResume will
        // resume them later.
        if (mIsResumed) {
            mModifierManager.onResume();
        }
    }

    private void addModifiers(LayerImage wli, Sprite sprite) {
        // This converts wallpaper pixels to GL units; for example, a wallpaper height of 1920
        // gives 1/1920.
        float dimensToGlFactor = 1.0f / mWallpaperSize[1];
        List<ModifierDescriptor> modifierDescriptors = wli.getModifierDescriptors();

        for (ModifierDescriptor descriptor : modifierDescriptors) {
            try {
                // A descriptor that fails validation or setup is logged and skipped; the layer's
                // other modifiers are still added.
                if (!descriptor.validate(mOffsetToGlFactor, dimensToGlFactor)) {
                    WpLog.e("Failed to validate Modifier.");
                } else {
                    mModifierManager.addModifier(Modifier.createModifier(descriptor, sprite));
                }
            } catch (BadModifierSetupException e) {
                WpLog.e("Failed to initialize modifier.", e);
            }
        }
    }

    private void requestRender() {
        mSurface.requestRender();
    }
}
