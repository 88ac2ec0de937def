/*
 * Robolectric tests for DialogHelper and ToastHelper, run on a real activity. They check the
 * default texts filled in for an empty or null title and button label, and that showing a dialog
 * with the same id dismisses the open one while -1 lets dialogs stack. They also check that button
 * callbacks run only after the dialog closes, and the toast's position and text. Dismiss and click
 * events are recorded as strings in heard, so their order can be asserted.
 */
package app.ui.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;
import identity.check.util.ResourceIds;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PopupHelpersTest {

    private Activity activity;
    /**
     * Event log. JUnit makes a new test object for each method, so every test starts with an empty
     * list.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Finds a view in the dialog by resource name, the same way the popup code looks up its views.
     */
    private TextView text(Dialog dialog, String id) {
        return (TextView) dialog.findViewById(ResourceIds.getId(activity, id));
    }

    private DialogInterface.OnDismissListener dismissListener(final String name) {
        return new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                heard.add(name);
            }
        };
    }

    private DialogHelper.OnClickCallback callback(final String name) {
        return new DialogHelper.OnClickCallback() {
            @Override
            public void onClick() {
                // Records whether the latest dialog was still showing when the callback ran, which
                // makes its order against the dismissal visible.
                heard.add(name + (ShadowDialog.getLatestDialog().isShowing() ? " while open" : " after close"));
            }
        };
    }

    @Test
    public void messageDialogShowsDefaultTitleAndConfirmDismisses() {
        // An empty title is passed to check that the default title text appears.
        DialogHelper.showSingleButtonDialog(activity, "", "消息", dismissListener("dismissed"), 10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("提示", text(dialog, "ul_message_dialog_title").getText().toString());
        assertEquals("消息", text(dialog, "ul_message_dialog_message").getText().toString());

        text(dialog, "ul_message_dialog_confirm").performClick();
        // The dismiss listener is delivered as a message on the main looper, so it runs only on
        // this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("[dismissed]", heard.toString());
    }

    @Test
    public void sameIdReplacesOpenDialogAndNegativeIdReplacesNothing() {
        DialogHelper.showSingleButtonDialog(activity, "一", "first", dismissListener("first"), 11);
        Dialog first = ShadowDialog.getLatestDialog();
        // This uses the same id 11 as the open dialog, so the first one is dismissed and its
        // listener fires.
        DialogHelper.showMessage(activity, "二", "second", 11);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[first]", heard.toString());

        // Both calls use -1, and the first dialog is still showing after the second appears.
        DialogHelper.showMessage(activity, null, "a", -1);
        Dialog unkeyed = ShadowDialog.getLatestDialog();
        DialogHelper.showMessage(activity, null, "b", -1);
        assertTrue(unkeyed.isShowing());
    }

    @Test
    public void doubleButtonDialogRunsEachCallbackAfterClosing() {
        DialogHelper.OnClickCallback cancel = callback("cancel");
        DialogHelper.OnClickCallback confirm = callback("confirm");
        // The empty confirm label falls back to the default text, while the cancel button keeps
        // the given text.
        DialogHelper.showDoubleButtonDialog(activity, "标题", "内容", "不要", "", cancel, confirm, 12);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("标题", text(dialog, "ul_message_dialog_title").getText().toString());
        assertEquals("内容", text(dialog, "ul_message_dialog_message").getText().toString());
        assertEquals("不要", text(dialog, "ul_message_dialog_cancel").getText().toString());
        assertEquals("确定", text(dialog, "ul_message_dialog_confirm").getText().toString());
        // No idle is needed here, because the final assertion shows each callback already runs
        // after its dialog has closed.
        text(dialog, "ul_message_dialog_cancel").performClick();

        // The same id 12 is reused after the previous dialog has closed, and the null title and
        // null cancel label take their defaults.
        DialogHelper.showDoubleButtonDialog(activity, null, "内容", null, "好的", cancel, confirm, 12);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("取消", text(dialog, "ul_message_dialog_cancel").getText().toString());
        assertEquals("好的", text(dialog, "ul_message_dialog_confirm").getText().toString());
        text(dialog, "ul_message_dialog_confirm").performClick();
        assertEquals("[cancel after close, confirm after close]", heard.toString());
    }

    @Test
    public void toastShowsTextAtTop() {
        ToastHelper.showToast(activity, "已保存", Toast.LENGTH_LONG);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        assertEquals(Gravity.TOP, toast.getGravity());
        // 48 is the pixel offset below the top edge that the toast is expected to carry.
        assertEquals(48, toast.getYOffset());
        TextView view = (TextView) toast.getView().findViewById(ResourceIds.getId(activity, "ul_message_toast_text"));
        assertEquals("已保存", view.getText().toString());
    }
}
