/*
 * Shows non-cancelable message dialogs with one or two buttons, doing all view work in a Runnable
 * posted to the activity's UI thread. Each call first dismisses and forgets any dialog stored
 * under the same id. It then builds a Dialog with a named style and layout, both looked up through
 * ResourceIds, and stores it under the id when the id is zero or more. A button click dismisses
 * its dialog, drops the map entry if it still points to that dialog, and in the two-button form
 * then runs the optional callback. Dialogs with a negative id are never stored, so no later call
 * replaces them.
 */
package app.ui.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import identity.check.util.ResourceIds;

import java.util.HashMap;
import java.util.Map;

public class DialogHelper {

    /**
     * Dialogs keyed by caller id, so a new dialog replaces an open one with the same id. Only read
     * or changed on the UI thread. A button removes its own dialog's entry when it dismisses it.
     */
    private static Map<Integer, Dialog> dialogs = new HashMap<>();
    /**
     * Shown as the title whenever the caller passes a null or empty title.
     */
    private static final String defaultTitle = "提示";

    /**
     * Takes no arguments and runs only after its dialog has been dismissed and removed from the
     * map.
     */
    public interface OnClickCallback {
        void onClick();
    }

    /**
     * A single-button dialog with no dismiss listener, so the button only closes it.
     */
    public static void showMessage(final Activity activity, final String title,
                                   final String message, final int id) {
        DialogHelper.showSingleButtonDialog(activity, title, message, null, id);
    }

    /**
     * The listener runs on any dismissal of this dialog, including when a later call with the same
     * id replaces it.
     */
    public static void showSingleButtonDialog(final Activity activity, final String title, final String message,
                                              final DialogInterface.OnDismissListener listener, final int id) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For a negative id this lookup finds nothing, because such ids are never put into
                // the map.
                Dialog old_dialog = dialogs.get(id);
                if (old_dialog != null) {
                    old_dialog.dismiss();
                    dialogs.remove(id);
                }

                final Dialog messageDialog = new Dialog(activity, ResourceIds.getStyleId(activity, "ul_identity_check_dialog_style"));
                // For example, id 3 is stored and replaced by the next call with 3, while id -1 is
                // shown untracked.
                if (id >= 0) {
                    dialogs.put(id, messageDialog);
                }

                LayoutInflater inflater = activity.getLayoutInflater();
                View rootView = inflater.inflate(ResourceIds.getLayoutId(activity, "ul_message_single_button_dialog"), null);
                TextView title_view = (TextView) rootView.findViewById(ResourceIds.getId(activity, "ul_message_dialog_title"));
                title_view.setText(!TextUtils.isEmpty(title) ? title : defaultTitle);
                TextView message_view = (TextView) rootView.findViewById(ResourceIds.getId(activity, "ul_message_dialog_message"));
                // Lets a long message scroll inside its TextView; the two-button dialog does not
                // set this.
                message_view.setMovementMethod(ScrollingMovementMethod.getInstance());
                message_view.setText(message);
                Button confirmBtn = (Button) rootView.findViewById(ResourceIds.getId(activity, "ul_message_dialog_confirm"));
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        messageDialog.dismiss();
                        // The identity check keeps a newer dialog registered under the same id in
                        // the map.
                        if (dialogs.get(id) == messageDialog)
                            dialogs.remove(id);
                    }
                });
                if (listener != null) {
                    messageDialog.setOnDismissListener(listener);
                }
                messageDialog.setContentView(rootView);
                // Back presses and outside touches don't close it, so only the button or a
                // replacing call dismisses it.
                messageDialog.setCancelable(false);
                messageDialog.show();
            }
        });
    }

    /**
     * A null or empty cancelText or confirmText keeps the label set in the layout.
     */
    public static void showDoubleButtonDialog(final Activity activity, final String title, final String message,
                                              final String cancelText, final String confirmText,
                                              final OnClickCallback cancelCallback, final OnClickCallback confirmCallback, final int id) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dialog old_dialog = dialogs.get(id);
                if (old_dialog != null) {
                    old_dialog.dismiss();
                    dialogs.remove(id);
                }

                final Dialog messageDialog = new Dialog(activity, ResourceIds.getStyleId(activity, "ul_identity_check_dialog_style"));
                if (id >= 0) {
                    dialogs.put(id, messageDialog);
                }

                LayoutInflater inflater = activity.getLayoutInflater();
                View rootView = inflater.inflate(ResourceIds.getLayoutId(activity, "ul_message_double_button_dialog"), null);
                TextView title_view = (TextView) rootView.findViewById(ResourceIds.getId(activity, "ul_message_dialog_title"));
                title_view.setText(!TextUtils.isEmpty(title) ? title : defaultTitle);
                TextView message_view = (TextView) rootView.findViewById(ResourceIds.getId(activity, "ul_message_dialog_message"));
                message_view.setText(message);
                Button cancelBtn = (Button) rootView.findViewById(ResourceIds.getId(activity, "ul_message_dialog_cancel"));
                if (cancelText != null && !"".equals(cancelText))
                    cancelBtn.setText(cancelText);
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog closes and leaves the map before the callback runs.
                        messageDialog.dismiss();
                        if (dialogs.get(id) == messageDialog)
                            dialogs.remove(id);
                        // Either callback may be null, in which case the button only closes the
                        // dialog.
                        if (cancelCallback != null)
                            cancelCallback.onClick();
                    }
                });

                Button confirmBtn = (Button) rootView.findViewById(ResourceIds.getId(activity, "ul_message_dialog_confirm"));
                if (confirmText != null && !"".equals(confirmText))
                    confirmBtn.setText(confirmText);
                // Follows the same order as cancel: dismiss, drop the matching map entry, then
                // call back.
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        messageDialog.dismiss();
                        if (dialogs.get(id) == messageDialog)
                            dialogs.remove(id);
                        if (confirmCallback != null)
                            confirmCallback.onClick();
                    }
                });

                messageDialog.setContentView(rootView);
                // As with the single-button dialog, only a button or a replacing call closes it.
                messageDialog.setCancelable(false);
                messageDialog.show();
            }
        });
    }
}
