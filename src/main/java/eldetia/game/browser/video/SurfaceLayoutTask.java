/*
 * Base for tasks that change one field of the SurfaceView's layout params: run reads the current
 * params, lets a subclass write the stored value, then sets them back.
 */
package eldetia.game.browser.video;

import android.widget.AbsoluteLayout;

/** 在UI线程中修改SurfaceView在容器中的布局参数 */
abstract class SurfaceLayoutTask implements Runnable {
	private final SurfaceVideoRenderer renderer;
	final int value;

	SurfaceLayoutTask(SurfaceVideoRenderer renderer, int value) {
		this.renderer = renderer;
		this.value = value;
	}

	abstract void apply(AbsoluteLayout.LayoutParams params);

	@Override
	public void run() {
		// The cast holds because SurfaceViewSetupTask adds the view with AbsoluteLayout params.
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) renderer.surfaceView.getLayoutParams();
		apply(params);
		// Setting the params back requests a new layout, which editing the object alone does not.
		renderer.surfaceView.setLayoutParams(params);
	}
}
