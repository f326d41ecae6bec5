/*
 * Tests the shared TextureManager through loadTextures, getTexture, updateTextures and reset, on
 * two drawables taken from Robolectric's resources. Each test starts from reset, so nothing one
 * test loads reaches the next. The private job queue, the upload queue and the loader thread are
 * read by reflection, so those field names must match TextureManager's own. The last test holds
 * two loaders inside their decoding with latches, to show that a cancelled loader finishing late
 * does not clear the reference to the loader that replaced it.
 */
package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.gfx;

import static com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.GlHost.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Pair;

import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.RecordingSurface;

import java.util.Queue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The images are a 720 by 640 background and a 160 by 160 sun, both at the default density.
 */
@RunWith(RobolectricTestRunner.class)
public class TextureManagerTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * A singleton, so the same instance and its textures outlive each test in the run.
     */
    private final TextureManager mTextureManager = TextureManager.getInstance();
    private int mBackground;
    private int mSun;

    @Before
    public void forgetEarlierTextures() {
        // Without this, textures and jobs from an earlier test would still be in place and would
        // change the counts asserted below.
        mTextureManager.reset();
        mBackground = drawable("background");
        mSun = drawable("sun");
    }

    @Test
    public void eachDistinctImageGetsOneTextureAndResetDropsThemAll() {
        // The background is listed twice, yet the test expects two different handles and two jobs:
        // a repeated resource id gets no second texture or job.
        mTextureManager.loadTextures(mContext, new int[] {mBackground, mSun, mBackground});

        assertNotEquals(mTextureManager.getTexture(mBackground).handle,
                mTextureManager.getTexture(mSun).handle);
        Queue<HighResTextureJob> jobs = ReflectionHelpers.getField(mTextureManager, "mHighResTextureJobs");
        assertEquals(2, jobs.size());

        mTextureManager.reset();
        assertNull(mTextureManager.getTexture(mBackground));
        assertNull(mTextureManager.getTexture(mSun));
        // The queue was read before the reset and is checked after it, so reset has to empty this
        // same queue; replacing it with a new one would leave two jobs here.
        assertTrue(jobs.isEmpty());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void sizesAreScaledByTheDisplayDensityAgainstTheImageDensity() {
        mTextureManager.loadTextures(mContext, new int[] {mBackground});

        // At hdpi the display has 240 dpi against the image's default 160, a factor of 1.5: 720 by
        // 640 becomes 1080 by 960.
        assertArrayEquals(new float[] {1080f, 960f}, mTextureManager.getTexture(mBackground).size, 0f);
    }

    @Test
    public void updateTexturesReplacesTheLowResolutionImageWithTheFullOne() {
        mTextureManager.loadTextures(mContext, new int[] {mSun});
        // The surface counts render requests; a request is how the test learns that the loader has
        // queued an upload.
        RecordingSurface surface = new RecordingSurface();
        Queue<Pair<Bitmap, Integer>> uploads =
                ReflectionHelpers.getField(mTextureManager, "mTextureBitmapUpdates");

        // The first call starts the full image loading and returns; the upload pair is the decoded
        // bitmap and the handle of the texture it goes into.
        mTextureManager.updateTextures(mContext, surface);
        await("the full image to load", () -> surface.renderRequests.get() == 1);
        Pair<Bitmap, Integer> upload = uploads.peek();
        assertEquals(160, upload.first.getWidth());
        assertEquals(mTextureManager.getTexture(mSun).handle, (int) upload.second);

        // The second call drains the queue and recycles each uploaded bitmap.
        mTextureManager.updateTextures(mContext, surface);
        assertTrue(uploads.isEmpty());
        assertTrue(upload.first.isRecycled());
    }

    @Test
    public void aCancelledLoaderThatFinishesLateLeavesTheNewLoaderInPlace() {
        CountDownLatch oldGate = new CountDownLatch(1);
        CountDownLatch newGate = new CountDownLatch(1);
        RecordingSurface oldSurface = new RecordingSurface();
        mTextureManager.loadTextures(mContext, new int[] {mSun});
        // The old loader blocks in getResources until oldGate opens; the reset then cancels it and
        // the next two lines start a new loader, also blocked.
        mTextureManager.updateTextures(gated(oldGate), oldSurface);
        mTextureManager.reset();
        mTextureManager.loadTextures(mContext, new int[] {mSun});
        mTextureManager.updateTextures(gated(newGate), new RecordingSurface());
        Thread newLoader = ReflectionHelpers.getField(mTextureManager, "mOngoingHighResLoadThread");

        // Opening only the old gate lets the cancelled loader end while the new one is still
        // waiting, which is the order under test.
        oldGate.countDown();
        await("the cancelled load to end", () -> oldSurface.renderRequests.get() == 1);
        // The finally opens the new gate even if the assertion fails, so the new loader does not
        // stay blocked for up to 10 seconds.
        try {
            assertSame(newLoader, ReflectionHelpers.getField(mTextureManager, "mOngoingHighResLoadThread"));
        } finally {
            newGate.countDown();
        }
    }

    /**
     * @return a context whose resources, and so a loader's decoding, wait until {@code gate} opens.
     */
    private Context gated(CountDownLatch gate) {
        return new ContextWrapper(mContext) {
            @Override
            public Resources getResources() {
                try {
                    // The timeout bounds the wait; its result is ignored, so a gate never opened
                    // still lets decoding go on after 10 seconds.
                    gate.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return super.getResources();
            }
        };
    }

    private int drawable(String name) {
        // Returns 0 when no drawable has that name.
        return mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
    }
}
