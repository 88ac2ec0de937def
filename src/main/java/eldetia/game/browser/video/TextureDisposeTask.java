/*
 * Removes the TextureView, then releases the renderer's Surface and clears it. The null check lets
 * a second run skip the release.
 */
package eldetia.game.browser.video;

/** 在UI线程中把TextureView移出容器并释放Surface */
final class TextureDisposeTask implements Runnable {
	private final TextureVideoRenderer renderer;

	TextureDisposeTask(TextureVideoRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public void run() {
		renderer.containerLayout.removeView(renderer.textureView);
		if (renderer.surface != null) {
			renderer.surface.release();
			renderer.surface = null;
		}
	}
}
