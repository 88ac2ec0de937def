/*
 * A RenderTarget that receives video into a TextureView and hands out frames as a Bitmap. The
 * constructor sizes a reusable bitmap to the display and posts view setup to the UI thread. When
 * the texture becomes available it is wrapped in a Surface, ready is set and listeners are told;
 * every new frame sets ready again. getBitmap clears ready and copies the current frame into the
 * bitmap. setWidth and setHeight reallocate the bitmap when a size changes and both sizes are
 * positive, while x and y are ignored.
 */
package eldetia.game.browser.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;

public final class TextureVideoRenderer
		implements TextureView.SurfaceTextureListener, RenderTarget {
	TextureView textureView;
	Surface surface;
	private ArrayList<RenderTargetListener> listeners = new ArrayList<>();
	AbsoluteLayout containerLayout = null;
	Context context;
	/**
	 * Start at the display size and then follow setWidth and setHeight; they set the bitmap's
	 * size, not the view's.
	 */
	int width, height;
	/**
	 * True once the surface exists or a new frame arrives, and false again after each getBitmap.
	 */
	private boolean ready;
	Bitmap bitmap;

	/** 类构造函数 */
	public TextureVideoRenderer(Context context, AbsoluteLayout containerLayout) {
		this.context = context;
		this.containerLayout = containerLayout;
		this.ready = false;

		// On a 1080 by 2340 display the bitmap is 1080 by 2340 ARGB_8888, at 4 bytes per pixel
		// about 10.1 MB.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;

		// 构造与显示同尺寸的Bitmap
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		// 在UI线程中初始化视图
		((Activity) context).runOnUiThread(new TextureViewSetupTask(this, this));
	}

	/** 销毁渲染器 */
	@Override
	public void dispose() {
		// Logged before the disposal task is posted, so it does not show that disposal has
		// finished.
		Log.i("LayaVideo", "[Debug][Video] dispose");
		// 在UI线程中执行销毁
		((Activity) context).runOnUiThread(new TextureDisposeTask(this));
	}

	/** 目标是否已经准备好显示 */
	@Override
	public boolean isReady() {
		return ready;
	}

	/** 获取显示目标Surface */
	@Override
	public Surface getSurface() {
		// Null until onSurfaceTextureAvailable has run.
		return surface;
	}

	/** 获取渲染位图 */
	@Override
	public Bitmap getBitmap() {
		ready = false;// bitmap已经获取过，下次更新前数据无效
		// The TextureView scales its current content into the reused bitmap's size, so the copy
		// matches width and height.
		textureView.getBitmap(bitmap);
		return bitmap;
	}

	public void addListener(RenderTargetListener listener) {
		listeners.add(listener);
	}

	public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int w, int h) {
	}

	public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
		// Returning false tells the TextureView not to release the SurfaceTexture itself.
		return false;
	}

	public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int w, int h) {
		// A new Surface wraps each texture that becomes available, and listeners are notified
		// after ready is set.
		surface = new Surface(surfaceTexture);
		ready = true;

		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onRenderTargetCreated();
		}
	}

	public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
		// 获取到新的视频数据
		ready = true;
	}

	/** 设置容器中的显示宽度 */
	@Override
	public void setWidth(final int w) {
		// An unchanged width keeps the bitmap; with height 720, setWidth(1280) makes a 1280 by 720
		// bitmap, while setWidth(0) stores 0 but keeps the old bitmap.
		if (width != w) {
			width = w;
			if (width > 0 && height > 0) {
				bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			}
		}
	}

	/** 设置容器中的显示高度 */
	@Override
	public void setHeight(final int h) {
		// Mirrors setWidth: the bitmap is rebuilt only when both sizes are positive after the
		// change.
		if (height != h) {
			height = h;
			if (width > 0 && height > 0) {
				bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			}
		}
	}

	/** 设置容器中的显示X坐标 */
	@Override
	public void setX(final int x) {
		// 不需要做额外处理
	}

	/** 设置容器中的显示Y坐标 */
	@Override
	public void setY(final int y) {
		// 不需要做额外处理
	}
}
