/*
 * Layout task that writes its stored value as the SurfaceView's width in pixels; for example, 300
 * gives width 300.
 */
package eldetia.game.browser.video;

import android.widget.AbsoluteLayout;

final class SurfaceSetWidthTask extends SurfaceLayoutTask {
	SurfaceSetWidthTask(SurfaceVideoRenderer renderer, int width) {
		super(renderer, width);
	}

	@Override
	void apply(AbsoluteLayout.LayoutParams params) {
		params.width = value;
	}
}
