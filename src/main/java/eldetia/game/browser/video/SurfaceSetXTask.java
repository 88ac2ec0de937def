/*
 * Layout task that writes its stored value as the SurfaceView's x offset within the holder layout.
 */
package eldetia.game.browser.video;

import android.widget.AbsoluteLayout;

final class SurfaceSetXTask extends SurfaceLayoutTask {
	SurfaceSetXTask(SurfaceVideoRenderer renderer, int x) {
		super(renderer, x);
	}

	@Override
	void apply(AbsoluteLayout.LayoutParams params) {
		params.x = value;
	}
}
