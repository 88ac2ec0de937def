/*
 * Layout task that writes its stored value as the SurfaceView's y offset within the holder layout.
 */
package eldetia.game.browser.video;

import android.widget.AbsoluteLayout;

final class SurfaceSetYTask extends SurfaceLayoutTask {
	SurfaceSetYTask(SurfaceVideoRenderer renderer, int y) {
		super(renderer, y);
	}

	@Override
	void apply(AbsoluteLayout.LayoutParams params) {
		params.y = value;
	}
}
