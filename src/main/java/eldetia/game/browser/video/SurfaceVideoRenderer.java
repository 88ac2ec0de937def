/*
 * A RenderTarget that shows video through a SurfaceView placed in an AbsoluteLayout container.
 * Setup, disposal and every size or position change run as tasks posted to the activity's UI
 * thread, so they take effect after the call returns. When the holder reports that the surface was
 * created, each registered listener's onRenderTargetCreated is called in the order added. Frames
 * go straight to the surface, so getBitmap returns null and isReady is always false. The context
 * must be an Activity because it is cast to one for every posted task.
 */
package eldetia.game.browser.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;

public final class SurfaceVideoRenderer
		implements SurfaceHolder.Callback, RenderTarget {
	SurfaceView surfaceView = null;
	SurfaceHolder surfaceHolder = null;
	AbsoluteLayout holderLayout = null, containerLayout = null;
	private ArrayList<RenderTargetListener> listeners = new ArrayList<>();
	Context context;

	/** 类构造函数 */
	public SurfaceVideoRenderer(Context context, AbsoluteLayout containerLayout) {

		// The constructor returns before the view exists, since setup is only posted to the UI
		// thread.
		this.context = context;
		this.containerLayout = containerLayout;

		// 在UI线程中初始化视图
		((Activity) context).runOnUiThread(new SurfaceViewSetupTask(this, this));
	}

	/**
	 * Size changes and surface loss are not passed on to listeners.
	 */
	public final void surfaceChanged(
			SurfaceHolder holder, int format, int w, int h) {
	}

	public final void surfaceCreated(SurfaceHolder holder) {
		// Listeners added after this callback has run are not told about the current surface.
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onRenderTargetCreated();
		}
	}

	public final void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void addListener(RenderTargetListener listener) {
		// Adding one twice notifies it twice.
		listeners.add(listener);
	}

	/** 销毁渲染器 */
	@Override
	public void dispose() {
		// 在UI线程中执行销毁
		((Activity) context).runOnUiThread(new SurfaceDisposeTask(this));
	}

	/** 获取渲染位图 */
	@Override
	public Bitmap getBitmap() {
		// Surface无法获取对应位图
		return null;
	}

	/** 获取显示目标Surface */
	@Override
	public Surface getSurface() {
		// Throws a NullPointerException if surfaceHolder has not been set yet.
		return surfaceHolder.getSurface();
	}

	/** 目标是否已经准备好显示 */
	@Override
	public boolean isReady() {
		// Always false because no bitmap is produced; readiness is signalled only through
		// onRenderTargetCreated.
		return false;
	}

	/** 设置容器中的显示宽度 */
	@Override
	public void setWidth(final int w) {
		((Activity) context).runOnUiThread(new SurfaceSetWidthTask(this, w));

	}

	/** 设置容器中的显示高度 */
	@Override
	public void setHeight(final int h) {
		((Activity) context).runOnUiThread(new SurfaceSetHeightTask(this, h));
	}

	/** 设置容器中的显示X坐标 */
	@Override
	public void setX(final int x) {
		((Activity) context).runOnUiThread(new SurfaceSetXTask(this, x));
	}

	/** 设置容器中的显示Y坐标 */
	@Override
	public void setY(final int y) {
		((Activity) context).runOnUiThread(new SurfaceSetYTask(this, y));
	}
}
