/*
 * Layout task that writes its stored value as the SurfaceView's height in pixels; for example, 200
 * gives params.height 200.
 */
package eldetia.game.browser.video;

import android.widget.AbsoluteLayout;

final class SurfaceSetHeightTask extends SurfaceLayoutTask {
	SurfaceSetHeightTask(SurfaceVideoRenderer renderer, int height) {
		super(renderer, height);
	}

	@Override
	void apply(AbsoluteLayout.LayoutParams params) {
		params.height = value;
	}
}
