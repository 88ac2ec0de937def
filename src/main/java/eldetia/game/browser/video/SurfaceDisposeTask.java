/*
 * Removes the renderer's holder layout from its container, which takes the SurfaceView nested
 * inside it out as well.
 */
package eldetia.game.browser.video;

/** 在UI线程中把SurfaceView所在的布局移出容器 */
final class SurfaceDisposeTask implements Runnable {
	private final SurfaceVideoRenderer renderer;

	SurfaceDisposeTask(SurfaceVideoRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public void run() {
		renderer.containerLayout.removeView(renderer.holderLayout);
	}
}
