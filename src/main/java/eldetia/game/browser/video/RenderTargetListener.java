/*
 * Callback a render target uses to report that its drawing surface now exists.
 */
package eldetia.game.browser.video;

/** 渲染目标创建完成的监听 */
public interface RenderTargetListener {
	void onRenderTargetCreated();
}
