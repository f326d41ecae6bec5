package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.gfx;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.RenderSurface;

import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * This class handles the (de-)allocation of texture resources as well as the updating of textures.
 */
public class TextureManager {

    /**
     * The singleton instance of the TextureManager
     */
    private static TextureManager sInstance;

    /**
     * Internal map of textures. Maps the source resource ID to a Texture object.
     */
    private final SparseArray<Texture> mTextures;

    /**
     * Queue containing loaded Bitmaps that need to be updated in OpenGL.
     * Call updateTextures() method of an instance of this class on the rendering thread to apply the updates.
     */
    private final Queue<Pair<Bitmap, Integer>> mTextureBitmapUpdates;

    /**
     * Queue containing high res textures that need to be loaded from file.
     * Call updateTextures() method of an instance of this class on the rendering thread to apply the updates.
     */
    private Queue<HighResTextureJob> mHighResTextureJobs;

    /**
     * The background thread handling loading the high res texture.
     */
    private LoadingThread mOngoingHighResLoadThread;

    /**
     * Private constructor to enforce singleton.
     */
    private TextureManager() {
        // SparseArray is not thread-safe. It is touched in synchronized methods, except for
        // getTexture.
        mTextures = new SparseArray<>();
        // Concurrent queues are used because the loading thread adds entries while the render
        // thread polls them.
        mTextureBitmapUpdates = new ConcurrentLinkedQueue<>();
        mHighResTextureJobs = new ConcurrentLinkedQueue<>();
    }

    /**
     * Created lazily on first use.
     */
    public static TextureManager getInstance() {
        if (sInstance == null) {
            sInstance = new TextureManager();
        }
        return sInstance;
    }

    /**
     * Reset the TextureManager and release all textures so that they can be reloaded at a later stage.
     * This is intended to be called on context loss.
     */
    public synchronized void reset() {
        // Jobs are cleared first, so updateTextures cannot start a load into a handle that is
        // about to be deleted.
        mHighResTextureJobs.clear();
        if (mOngoingHighResLoadThread != null) {
            // cancel only sets a flag. The thread still decodes, then recycles its bitmap instead
            // of queueing it.
            mOngoingHighResLoadThread.cancel();
            mOngoingHighResLoadThread = null;
        }
        // Drain bitmap updates
        while (!mTextureBitmapUpdates.isEmpty()) {
            final Pair<Bitmap, Integer> update = mTextureBitmapUpdates.poll();
            if (update != null) {
                // Queued bitmaps would never be uploaded, so they are freed here.
                update.first.recycle();
            }
        }
        // Clear and delete textures.
        final int[] textureHandles = new int[mTextures.size()];
        for (int i = 0; i < mTextures.size(); ++i) {
            final Texture texture = mTextures.get(mTextures.keyAt(i));
            textureHandles[i] = texture.handle;
        }
        // Must run on the GL thread. An empty array deletes nothing.
        GLES20.glDeleteTextures(textureHandles.length, textureHandles, 0);

        mTextures.clear();
    }

    /**
     * Load all the given textures at low resolution and queue loading of a high resolution version.
     * @param context in which the wallpaper is operating.
     * @param resourceIds int[] array with the resource IDs to load.
     */
    public synchronized void loadTextures(final Context context, final int[] resourceIds) {
        // Each resource gets exactly one handle and one high-res job.
        final int[] filteredResourceIds = filterDuplicates(resourceIds);
        // The low-res pass runs first and synchronously. High-res jobs are only queued for ids
        // that got a texture in that pass.
        loadLowResTextures(context, filteredResourceIds);
        prepareHighResTextures(filteredResourceIds);
    }

    /**
     * Filter out duplicates from the resouce ID array.
     * @param resourceIds an int[] array containing the resource IDs.
     * @return an array where each resource ID appears only once.
     */
    private static int[] filterDuplicates(final int[] resourceIds) {
        // Filter out any duplicates.
        // This may happen when the same image is used in multiple places.
        final Set<Integer> filteredResources = new HashSet<>();
        for (final int resourceId : resourceIds) {
            filteredResources.add(resourceId);
        }

        // For example, {a, b, a} gives a set of 2 and a new array of 2 in HashSet order. Without
        // duplicates, the original array is returned unchanged.
        final int numFilteredResources = filteredResources.size();
        if (numFilteredResources != resourceIds.length) {
            final int[] newResourceIds = new int[numFilteredResources];
            int i = 0;
            for (final Integer resourceId : filteredResources) {
                newResourceIds[i] = resourceId;
                ++i;
            }
            return newResourceIds;
        } else {
            return resourceIds;
        }

    }

    /**
     * Update any textures loaded from background threads.
     * This has to be called on the rendering thread with a valid GL context.
     * @param context the context in which the drawing of the wallpaper is executing.
     */
    public synchronized void updateTextures(final Context context, final RenderSurface renderSurface) {
        // At most one bitmap is uploaded per call, which spreads the upload cost across frames.
        if (!mTextureBitmapUpdates.isEmpty()) {
            // Get the earliest insert bitmap.
            final Pair<Bitmap, Integer> bitmapResource = mTextureBitmapUpdates.poll();
            if (bitmapResource != null) {
                // second is the GL texture handle, not the resource id.
                bindTexture(bitmapResource.first, bitmapResource.second);
                bitmapResource.first.recycle();
            }
        }

        // If there are no ongoing background loading threads and we have more files that should be loaded
        // start loading the next file.
        if (!mHighResTextureJobs.isEmpty() && mOngoingHighResLoadThread == null) {
            final HighResTextureJob job = mHighResTextureJobs.poll();
            loadHighResTexturesAsync(context, job, renderSurface);
        }
    }

    /**
     * Get the Texture object for the given resource id.
     * @param resourceId to get texture for.
     * @return the Texture of the given resource id.
     */
    public Texture getTexture(final int resourceId) {
        // Not synchronized. Returns null until loadTextures has handled this id.
        return mTextures.get(resourceId);
    }

    /**
     * Upload and bind a bitmap to the given texture handle.
     * Must be called with an active GL context.
     * @param bitmap to upload to OpenGL.
     * @param handle to bind the bitmap to.
     */
    private void bindTexture(final Bitmap bitmap, final int handle) {
        // Bind to the texture in OpenGL
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handle);

        // Set filtering
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        // No mipmaps are generated, so the min filter must be a non-mipmap one, or the texture
        // would be incomplete in ES 2.0.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        // Set wrapping mode.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        // In ES 2.0, non-power-of-two textures also require clamp-to-edge wrapping.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        // Load the bitmap into the bound texture.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    }

    /**
     * Load all the given textures at low resolution.
     * Upon return from this method, it is guaranteed that all the textures requested are loaded.
     * @param context context
     * @param resourceIds array with the resource IDs to load
     */
    private void loadLowResTextures(final Context context, final int[] resourceIds) {
        final DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);

        final int[] handles = new int[resourceIds.length];

        // One handle per resource, index-aligned with resourceIds.
        GLES20.glGenTextures(handles.length, handles, 0);
        final BitmapFactory.Options propOptions = new BitmapFactory.Options();
        propOptions.inJustDecodeBounds = true;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Each dimension is decoded at 1/8 size. For example, 1024×2048 becomes 128×256.
        options.inSampleSize = 8;

        int i = 0;

        final TypedValue value = new TypedValue();
        final Resources resources = context.getResources();

        // scale bitmap according to the density of the Application resources
        // so that bitmaps take the same scale as drawables, in the application
        for (final int resourceId : resourceIds) {
            // The TypedValue is reused across iterations, so the previous resource's density must
            // not carry over.
            value.density = 0;
            resources.getValue(resourceId, value, true);

            // fallback to scaling when the densityDpi is not known
            if ((value.density == 0) || (value.density == TypedValue.DENSITY_NONE)) {
                // Falls back to the default 160 dpi.
                value.density = DisplayMetrics.DENSITY_DEFAULT;
            }

            // For example, a resource from a 240-dpi folder on a 480-dpi display gives scale 2, so
            // a 100×200 image gets size 200×400.
            final float scale = (float) metrics.densityDpi / (float) value.density;

            // Decoding the bitmap bounds to compute the original size.
            BitmapFactory.decodeResource(context.getResources(), resourceId, propOptions);

            // The size comes from the full-size bounds, not from the downsampled bitmap.
            // Sprite.fitSpriteToSize uses it.
            final float[] size = {propOptions.outWidth * scale, propOptions.outHeight * scale};

            // Decode a downsampled version that is used until the high res texture has been loaded.
            final Bitmap decodedBitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
            bindTexture(decodedBitmap, handles[i]);

            // GL holds its own copy after texImage2D, so the bitmap is no longer needed.
            decodedBitmap.recycle();
            // set the texture resolution
            mTextures.put(resourceIds[i], new Texture(handles[i], size));
            ++i;
        }
    }

    /**
     * Prepare the loading of the high res textures.
     * The loading will continue on background threads when updateTextures() is called.
     * @param resourceIds the high res resource IDs to load
     */
    private void prepareHighResTextures(final int[] resourceIds) {
        // Add all the jobs to the list
        for (final int resourceId : resourceIds) {
            // The job reuses the low-res handle, so the high-res upload replaces the texture in
            // place and sprites need no change.
            if (mTextures.get(resourceId) != null) {
                mHighResTextureJobs.add(new HighResTextureJob(mTextures.get(resourceId).handle, resourceId));
            }
        }
    }

    /**
     * Load the specified texture in the background.
     * @param job specifies which texture that is to be loaded and in which handle it should be loaded to
     */
    private void loadHighResTexturesAsync(final Context context, final HighResTextureJob job, final RenderSurface renderSurface) {
        if (job != null) {
            // Set before start so that updateTextures cannot launch a second thread. The thread
            // clears it itself.
            mOngoingHighResLoadThread = new LoadingThread(context, job, renderSurface);
            mOngoingHighResLoadThread.start();
        }
    }

    /**
     * Implements a thread that is able to load bitmaps into textures in background.
     */
    private class LoadingThread extends Thread {

        private final HighResTextureJob mJob;
        private final Context mContext;
        private final RenderSurface mRenderSurface;
        /**
         * Written in reset and read in run, both while holding the TextureManager lock.
         */
        private boolean mIsCancelled = false;

        /**
         * Constructor of the loading thread.
         * @param context in which the loading of the bitmap is executed.
         * @param job containing information about which bitmap is to be loaded.
         * @param renderSurface to be called back with requestRender.
         */
        public LoadingThread(final Context context, final HighResTextureJob job, final RenderSurface renderSurface) {
            super();
            mContext = context;
            mJob = job;
            mRenderSurface = renderSurface;
        }

        /**
         * Cancel the current thread.
         */
        public void cancel() {
            mIsCancelled = true;
        }

        @Override
        public void run() {
            // Decoding happens outside the lock so the render thread is not blocked. Default
            // options decode at full resolution.
            final Bitmap decoded = BitmapFactory.decodeResource(mContext.getResources(), mJob.getResId());
            synchronized (TextureManager.this) {
                // A failed or cancelled decode is never queued.
                if (decoded != null && !mIsCancelled) {
                    mTextureBitmapUpdates.add(new Pair<>(decoded, mJob.getHandle()));
                } else if (decoded != null) {
                    decoded.recycle();
                }
                // Cleared even on failure or cancel, so the next job can start, but only while it
                // still names this thread: after a reset it may name a newer loader.
                if (mOngoingHighResLoadThread == this) {
                    mOngoingHighResLoadThread = null;
                }
            }
            // Requests a frame so that updateTextures runs in when-dirty mode, which uploads this
            // bitmap and starts the next job.
            mRenderSurface.requestRender();
        }
    }
}
