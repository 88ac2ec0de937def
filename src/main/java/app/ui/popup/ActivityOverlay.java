/*
 * Layers an inflated layout over an activity's content as a full-screen view and rebuilds it when
 * the screen orientation changes. show inflates through createView, adds the view with
 * MATCH_PARENT size and marks the overlay visible. detachView removes the view from its parent and
 * clears the reference. onConfigurationChanged detaches and shows again, which inflates the layout
 * anew for the new configuration.
 */
package app.ui.popup;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import identity.check.util.ResourceIds;

/**
 * Activity上添加ContentView辅助类
 */
public abstract class ActivityOverlay {

    private Activity activity;
    private View contentView;

    private String layoutName;
    private int orientation;

    protected boolean visible;

    public ActivityOverlay(Activity activity, String layoutName) {
        this.activity = activity;
        this.layoutName = layoutName;
        // The orientation at construction is the baseline for the first configuration change.
        this.orientation = activity.getResources().getConfiguration().orientation;
    }

    public void show() {
        contentView = createView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Each show adds a newly inflated view, so detachView should run before showing again.
        activity.addContentView(contentView, params);
        contentView.setVisibility(View.VISIBLE);
        visible = true;
    }

    public View createView() {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View contentView = layoutInflater.inflate(ResourceIds.getLayoutId(activity, layoutName), null);
        // The view starts GONE and becomes VISIBLE only after show has attached it.
        contentView.setVisibility(View.GONE);
        return contentView;
    }

    public void detachView() {
        visible = false;
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        contentView = null;
    }

    public View getView() {
        return contentView;
    }

    public Activity getActivity() {
        return activity;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Changes that keep the orientation, such as keyboard or locale changes, leave the overlay
        // alone.
        if (orientation == newConfig.orientation) {
            return;
        }
        orientation = newConfig.orientation;
        // A hidden overlay only records the new orientation and is built fresh on its next show.
        if (visible) {
            detachView();
            show();
        }
    }
}
