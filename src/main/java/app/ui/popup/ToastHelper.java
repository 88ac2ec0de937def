/*
 * Shows a custom toast with the given text near the top of the screen, building it on the UI
 * thread from a layout and text view looked up by name through ResourceIds.
 */
package app.ui.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import identity.check.util.ResourceIds;

public class ToastHelper {

    private static Toast toast;

    public static void showToast(final Activity activity, final String text, final int duration) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call replaces the stored toast with a new one; the earlier toast is not
                // cancelled here.
                toast = new Toast(activity);
                toast.setDuration(duration);
                // Anchored to the top edge, centred horizontally, with a vertical offset of 48
                // pixels.
                toast.setGravity(Gravity.TOP, 0, 48);
                LayoutInflater inflater = activity.getLayoutInflater();
                View rootView = inflater.inflate(ResourceIds.getLayoutId(activity, "ul_message_toast"), null);
                TextView tv_content = (TextView) rootView.findViewById(ResourceIds.getId(activity, "ul_message_toast_text"));
                tv_content.setText(text);

                toast.setView(rootView);
                toast.show();
            }
        });
    }
}
