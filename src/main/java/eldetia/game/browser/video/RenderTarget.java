/*
 * Declares a video render target: a drawing surface or bitmap that can be placed, sized and
 * disposed, and that tells listeners when it has been created.
 */
package eldetia.game.browser.video;

import android.graphics.Bitmap;
import android.view.Surface;

/** 视频渲染目标 */
public interface RenderTarget {
	void addListener(RenderTargetListener listener);

	void dispose();

	Bitmap getBitmap();

	Surface getSurface();

	boolean isReady();

	void setWidth(int w);

	void setHeight(int h);

	void setX(int x);

	void setY(int y);
}
