/*
 * Creates the TextureView, hooks the given SurfaceTextureListener to it and places it at 0,0. It
 * is sized by the renderer's width and height fields as they stand when the task runs, not when it
 * was built.
 */
package eldetia.game.browser.video;

import android.view.TextureView;
import android.widget.AbsoluteLayout;

/** 在UI线程中创建TextureView，以渲染器的宽高放入容器 */
final class TextureViewSetupTask implements Runnable {
	private final TextureVideoRenderer renderer;
	private final TextureView.SurfaceTextureListener listener;

	TextureViewSetupTask(TextureVideoRenderer renderer, TextureView.SurfaceTextureListener listener) {
		this.renderer = renderer;
		this.listener = listener;
	}

	@Override
	public void run() {
		renderer.textureView = new TextureView(renderer.context);
		// The listener is set before the view is added, so it is already in place when the view's
		// texture becomes available.
		renderer.textureView.setSurfaceTextureListener(listener);
		renderer.containerLayout.addView(renderer.textureView,
				new AbsoluteLayout.LayoutParams(renderer.width, renderer.height, 0, 0));
	}
}
