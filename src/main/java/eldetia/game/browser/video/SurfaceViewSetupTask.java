/*
 * Builds the view stack for a SurfaceVideoRenderer: a new SurfaceView inside a new AbsoluteLayout
 * holder, both filling their parent from 0,0. It then attaches the holder to the renderer's
 * container and registers the given callback on the SurfaceView's holder. It writes surfaceView,
 * holderLayout and surfaceHolder into the renderer, so the layout and dispose tasks depend on it
 * having run first.
 */
package eldetia.game.browser.video;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

/** 在UI线程中创建SurfaceView，放入容器；位置和尺寸由setX/setY/setWidth/setHeight设置 */
final class SurfaceViewSetupTask implements Runnable {
	private final SurfaceVideoRenderer renderer;
	private final SurfaceHolder.Callback callback;

	SurfaceViewSetupTask(SurfaceVideoRenderer renderer, SurfaceHolder.Callback callback) {
		this.renderer = renderer;
		this.callback = callback;
	}

	@Override
	public void run() {
		renderer.surfaceView = new SurfaceView(renderer.context);
		renderer.holderLayout = new AbsoluteLayout(renderer.context);
		// These AbsoluteLayout params are the object that SurfaceLayoutTask later casts and edits.
		renderer.holderLayout.addView(renderer.surfaceView, new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
		renderer.containerLayout.addView(renderer.holderLayout, new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
		renderer.surfaceHolder = renderer.surfaceView.getHolder();
		renderer.surfaceHolder.addCallback(callback);
	}
}
