/*
 * Robolectric tests of both video renderers, each placed in a plain AbsoluteLayout set as the
 * activity's content. The surface test checks that the SurfaceView sits inside a holder layout and
 * that the position and size setters land in its layout params. It then drives the fake holder's
 * callbacks to check listener notification and the exposed Surface, and checks that dispose
 * empties the container. The texture test checks that default sizes follow the display and that a
 * zero width keeps the old bitmap. It also checks how isReady changes as frames arrive and are
 * read.
 */
package eldetia.game.browser.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.widget.AbsoluteLayout;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoRendererTest {

    private Activity activity;
    private AbsoluteLayout container;
    /**
     * Count of onRenderTargetCreated calls from the shared listener.
     */
    private int created;
    private final RenderTargetListener listener = new RenderTargetListener() {
        @Override
        public void onRenderTargetCreated() {
            created++;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new AbsoluteLayout(activity);
        activity.setContentView(container);
    }

    @Test
    public void surfaceTargetIsPlacedInContainerAndReportsCreation() {
        SurfaceVideoRenderer renderer = new SurfaceVideoRenderer(activity, container);
        renderer.addListener(listener);
        // The view is already in the container right after construction, without idling any
        // looper.
        assertEquals(1, container.getChildCount());
        AbsoluteLayout holderLayout = (AbsoluteLayout) container.getChildAt(0);
        SurfaceView view = (SurfaceView) holderLayout.getChildAt(0);

        // The setters take effect before the assertions below, without idling the looper.
        renderer.setX(10);
        renderer.setY(20);
        renderer.setWidth(300);
        renderer.setHeight(200);
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
        assertEquals(10, params.x);
        assertEquals(20, params.y);
        assertEquals(300, params.width);
        assertEquals(200, params.height);

        SurfaceHolder holder = view.getHolder();
        // No real surface is created here, so each registered callback is fired by hand to
        // simulate surface creation.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertEquals(1, created);
        assertSame(holder.getSurface(), renderer.getSurface());
        // The surface renderer here stays not ready and hands out no bitmap.
        assertFalse(renderer.isReady());
        assertNull(renderer.getBitmap());

        renderer.dispose();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void textureTargetCopiesFramesIntoSizedBitmap() {
        TextureVideoRenderer renderer = new TextureVideoRenderer(activity, container);
        renderer.addListener(listener);
        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        TextureView view = (TextureView) container.getChildAt(0);
        assertEquals(display.widthPixels, view.getLayoutParams().width);
        // The width is checked on the view and the height on the bitmap; both start from the
        // display size.
        assertEquals(display.heightPixels, renderer.bitmap.getHeight());
        assertFalse(renderer.isReady());

        Bitmap before = renderer.bitmap;
        // A width of 0 is ignored, so the same bitmap object stays.
        renderer.setWidth(0);
        assertSame(before, renderer.bitmap);
        // After setting 640 and then 360, the bitmap is rebuilt at 640 by 360.
        renderer.setWidth(640);
        renderer.setHeight(360);
        assertEquals(640, renderer.bitmap.getWidth());
        assertEquals(360, renderer.bitmap.getHeight());

        // Simulates the TextureView's texture becoming available at the new size.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        assertNotNull(renderer.getSurface());
        assertTrue(renderer.isReady());
        assertEquals(1, created);

        // Reading the bitmap returns the renderer's own bitmap and clears readiness until the next
        // frame update.
        assertSame(renderer.bitmap, renderer.getBitmap());
        assertFalse(renderer.isReady());
        // A frame update, passed null here, makes the renderer ready again.
        view.getSurfaceTextureListener().onSurfaceTextureUpdated(null);
        assertTrue(renderer.isReady());

        renderer.dispose();
        assertEquals(0, container.getChildCount());
        // Dispose also drops the Surface, so getSurface returns null afterwards.
        assertNull(renderer.getSurface());
    }
}
