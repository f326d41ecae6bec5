package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper;

import android.content.Context;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.RenderSurface;
import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.WallpaperRenderer;

public class MainService extends WallpaperService {

    /**
     * Holds only the non-preview engine, so configuration changes reach only that engine. It stays
     * null while only a preview engine exists.
     */
    private WallpaperEngine mWallpaperEngine;

    /**
     * Called when the service is created. Returns an instance of the {@link WallpaperEngine} class.
     * @see WallpaperService#onCreateEngine()
     */
    @Override
    public Engine onCreateEngine() {
        // A new engine is made on every call. The service field is set later, in the engine's
        // onCreate.
        return new WallpaperEngine();
    }

    /**
     * Inform the Engine and all the wallpaper modifiers about the new wallpaper settings.
     * @param newConfig The Configuration that contains the new values.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Null when no non-preview engine has been created yet.
        if (mWallpaperEngine != null) {
            mWallpaperEngine.onWallpaperResourcesDirty();
        }
    }

    /**
     * The engine that handles all the OpenGL render calls.
     */
    private final class WallpaperEngine extends Engine {

        private WallpaperGLSurfaceView mGlSurfaceView;

        /**
         * The actual surface that is contained inside the WallpaperEngine.
         * It is used so that the wallpaper can be drawn using OpenGL.
         */
        private final class WallpaperGLSurfaceView extends GLSurfaceView implements RenderSurface {

            private final WallpaperRenderer mRenderer;

            public WallpaperGLSurfaceView(final Context context) {
                super(context);

                // setup opengl es 2 context
                setEGLContextClientVersion(2);
                // preserve the OpenGL context so it does not have to be reinitialized on resume.
                setPreserveEGLContextOnPause(true);
                // register our rendering class
                mRenderer = new WallpaperRenderer(MainService.this, this);
                // GLSurfaceView accepts the client version only before setRenderer, and
                // setRenderMode only after it, so these calls must stay in this order.
                setRenderer(mRenderer);

                //set to idle render mode
                setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public SurfaceHolder getHolder() {
                // Returns the engine's wallpaper surface rather than the view's own holder, so the
                // GL thread draws onto the wallpaper.
                return WallpaperEngine.this.getSurfaceHolder();
            }

            /**
             * Tells the renderer that the wallpaper resources are dirty and need an update.
             */
            public void onWallpaperResourcesDirty() {
                mRenderer.onWallpaperResourcesDirty();
            }

            /**
             * Forwards the onResume event to the renderer.
             */
            @Override
            public void onResume() {
                // Resume the GL thread before telling the renderer.
                super.onResume();
                mRenderer.onResume();
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onPause() {
                super.onPause();
                mRenderer.onPause();
            }

            /**
             * Pauses the renderer and detaches the view.
             * @see #onPause
             */
            public void onDestroy() {
                // The renderer is paused first. The detach callback is then called directly
                // because it ends the GL thread.
                onPause();
                super.onDetachedFromWindow();
            }

            @Override
            public boolean onTouchEvent(final MotionEvent event) {
                mRenderer.onTouchEvent(event);
                // The event is only observed and never consumed.
                return false;
            }

            /**
             * Manually request a render from the WallpaperRenderer.
             * @see GLSurfaceView#requestRender()
             */
            public void requestRender() {
                // Merely a 'pass-through' to call GLSurfaceView's requestRender.
                super.requestRender();
            }

            /**
             * Change the render mode to auto (continuous) or manual (only when requested).
             * @see GLSurfaceView#setRenderMode(int)
             * @param enabled True for enabling continuous rendering, false for setting it to "when-dirty".
             */
            public void setContinuousRenderingEnabled(final boolean enabled) {
                // Continuous mode redraws every frame. When-dirty mode redraws only on
                // requestRender, for example the one made by the texture loading thread.
                setRenderMode(enabled ? GLSurfaceView.RENDERMODE_CONTINUOUSLY : GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            }

            public void onOffsetChanged(final float xOffset) {
                mRenderer.onOffsetChanged(xOffset);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onCreate(final SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Android delivers touches to onTouchEvent only once they are enabled.
            setTouchEventsEnabled(true);

            // The view takes the service as its context, not a window.
            mGlSurfaceView = new WallpaperGLSurfaceView(MainService.this);

            // Keep this engine so configuration changes can be forwarded to it later.
            // A preview engine is not kept.
            if (!isPreview()) {
                // If several non-preview engines are created, the latest one wins.
                mWallpaperEngine = this;
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onVisibilityChanged(final boolean visible) {
            super.onVisibilityChanged(visible);
            // Null after onDestroy, so late visibility callbacks are ignored.
            if (mGlSurfaceView != null) {
                if (visible) {
                    mGlSurfaceView.onResume();
                } else {
                    mGlSurfaceView.onPause();
                }
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onDestroy() {
            super.onDestroy();

            // After this the field is null, and the touch and dirty callbacks become no-ops.
            mGlSurfaceView.onDestroy();
            mGlSurfaceView = null;
        }

        /**
         * {@inheritDoc}
         * Forwards it to the WallpaperGLSurfaceView.
         */
        @Override
        public void onOffsetsChanged(final float xOffset, final float yOffset, final float xOffsetStep, final float yOffsetStep, final int xPixelOffset, final int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);

            // When there are no other pages to scroll to (xOffsetStep is 0), keep the wallpaper centered.
            final float fixedXOffset = (xOffsetStep == 0) ? 0.5f : xOffset;

            // For example, xOffsetStep 0 with xOffset 0.8 still passes 0.5.
            mGlSurfaceView.onOffsetChanged(fixedXOffset);
        }

        /**
         * {@inheritDoc}
         * Forwards it to the WallpaperGLSurfaceView.
         */
        @Override
        public void onTouchEvent(final MotionEvent event) {
            if (mGlSurfaceView != null) {
                mGlSurfaceView.onTouchEvent(event);
            }
        }

        /**
         * Tells mGlSurfaceView that the wallpaper resources are dirty.
         * @see WallpaperGLSurfaceView#onWallpaperResourcesDirty()
         */
        public void onWallpaperResourcesDirty() {
            // Null after onDestroy.
            if (mGlSurfaceView != null) {
                mGlSurfaceView.onWallpaperResourcesDirty();
            }
        }
    }
}
