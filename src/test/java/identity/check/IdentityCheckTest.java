/*
 * Robolectric tests of the identity check overlay, driven through IdentityCheckManager with a bare
 * View as the configured content. They cover how config settings show or hide parts of the
 * overlay, the input history stored while typing, what fills the fields on the next show, and
 * saving a submitted identity. They also cover the toast and the kept overlay when a field is
 * empty, and close reporting an error while ending the process only once a remaining count of 2 is
 * set. The rest cover reinflation on an orientation change and the rules and question links that
 * swap overlays and bring the check back. Views are found in the activity's window by resource
 * name.
 */
package identity.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import identity.check.util.PreferenceStore;
import identity.check.util.ResourceIds;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IdentityCheckTest {

    private Activity activity;
    private View content;
    /**
     * Callback outcomes in order: "success", or "error" followed by the message.
     */
    private final List<String> heard = new ArrayList<>();
    private final IdentityCheckCallback callback = new IdentityCheckCallback() {
        @Override
        public void onSuccess() {
            heard.add("success");
        }

        @Override
        public void onError(String message) {
            heard.add("error " + message);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare View whose parent shows where the overlay placed the configured content.
        content = new View(activity);
    }

    /**
     * The overlay lives in the activity's own window, so activity.findViewById reaches it; null
     * means it is not attached.
     */
    private View find(String id) {
        return activity.findViewById(ResourceIds.getId(activity, id));
    }

    private EditText field(String id) {
        return (EditText) find(id);
    }

    /**
     * Every show sets the same content view through the builder, so assertCheckShownWithContent
     * can find it inside the overlay's container.
     */
    private void showCheck(DialogConfig.ConfigBuilder builder) {
        IdentityCheckManager.getInstance().setConfig(builder.setContentView(content).build());
        IdentityCheckManager.getInstance().showIdentityCheck(activity, callback);
    }

    /**
     * Passes only if both the submit button and the content, inside its container, are attached.
     */
    private void assertCheckShownWithContent() {
        assertNotNull(find("ul_btn_identity_check_submit"));
        assertSame(find("ul_identity_check_activity_container"), content.getParent());
    }

    @Test
    public void identityCheckShowsSettingsAndSavesSubmittedIdentity() {
        // Age level 12 shows the age notice, and hiding the id reason removes that text.
        showCheck(new DialogConfig.ConfigBuilder().setAgeLevel(IdentityConstants.AGE_LEVEL_12).setHideIdReason(true));
        assertCheckShownWithContent();
        assertEquals(View.VISIBLE, find("ul_btn_identity_check_submit").getRootView().getVisibility());
        assertEquals(View.GONE, find("ul_identity_check_id_collection_reason_id").getVisibility());
        assertEquals(View.VISIBLE, find("ul_iv_age_level_notice").getVisibility());
        // The clear button stays invisible while the name field is empty and shows once the field
        // has text.
        assertEquals(View.INVISIBLE, find("ul_et_identity_name_clear").getVisibility());

        field("ul_et_identity_name").setText("张三");
        field("ul_et_identity_number").setText("110101200001011234");
        assertEquals(View.VISIBLE, find("ul_et_identity_name_clear").getVisibility());
        // Typing alone stores the name in the input history file, before any submit.
        assertEquals("张三", PreferenceStore.getInstance().getString(activity,
                IdentityConstants.KEY_INPUT_HISTORY, IdentityConstants.KEY_NAME, null));
        find("ul_btn_identity_check_submit").performClick();
        assertEquals("[success]", heard.toString());
        // A successful submit detaches the overlay and takes the content view out with it.
        assertNull(find("ul_btn_identity_check_submit"));
        assertNull(content.getParent());

        // The history is overwritten so the next show reveals which source fills the name field.
        PreferenceStore.getInstance().putString(activity, IdentityConstants.KEY_INPUT_HISTORY,
                IdentityConstants.KEY_NAME, "李四");
        showCheck(new DialogConfig.ConfigBuilder());
        // The field shows the submitted name, not the one just written to the history. The default
        // builder brings back the id reason and hides the age notice.
        assertEquals("张三", field("ul_et_identity_name").getText().toString());
        assertEquals("110101200001011234", field("ul_et_identity_number").getText().toString());
        assertEquals(View.VISIBLE, find("ul_identity_check_id_collection_reason_id").getVisibility());
        assertEquals(View.GONE, find("ul_iv_age_level_notice").getVisibility());
    }

    @Test
    public void emptyFieldKeepsOverlayAndShowsToast() {
        // Only the number is in the history, so only the number field starts filled.
        PreferenceStore.getInstance().putString(activity, IdentityConstants.KEY_INPUT_HISTORY,
                IdentityConstants.KEY_IDENTITY_NUMBER, "110101200001011234");
        showCheck(new DialogConfig.ConfigBuilder());
        assertEquals("110101200001011234", field("ul_et_identity_number").getText().toString());
        // A name of only spaces must still be rejected at submit.
        field("ul_et_identity_name").setText("  ");
        // The clear button empties the prefilled number field.
        find("ul_et_identity_number_clear").performClick();
        assertEquals("", field("ul_et_identity_number").getText().toString());
        find("ul_btn_identity_check_submit").performClick();
        // The toast's view is cast straight to a TextView here, not searched for inside a layout.
        TextView toastText = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals("请输入姓名和身份证号", toastText.getText().toString());
        assertTrue(heard.isEmpty());
        assertCheckShownWithContent();
    }

    @Test
    public void closeReportsErrorAndEndsProcessWithRemainingCountAboveOne() {
        // With the default config, closing reports an error but keeps the process alive.
        showCheck(new DialogConfig.ConfigBuilder());
        find("ul_btn_identity_check_close").performClick();
        assertEquals(1, heard.size());
        assertTrue(heard.get(0).startsWith("error "));
        assertNull(find("ul_btn_identity_check_close"));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // With a remaining count of 2, the same close also ends the process; ShadowProcess records
        // the kill instead of ending the test run.
        showCheck(new DialogConfig.ConfigBuilder().setRemainingCount(2));
        find("ul_btn_identity_check_close").performClick();
        assertEquals(2, heard.size());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void orientationChangeReinflatesVisibleOverlayWithContent() {
        // No config is set, so the dialog is built directly and the content view is set by hand.
        IdentityCheckManager.getInstance().setConfig(null);
        IdentityCheckDialog dialog = new IdentityCheckDialog(activity);
        dialog.setContentView(content);
        dialog.show();
        View before = dialog.getView();
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        // Flips to whichever orientation the activity is not in, so a change really happens.
        turned.orientation = turned.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        dialog.onConfigurationChanged(turned);
        // The old view is detached and a new one attached that still holds the content view.
        assertNull(before.getParent());
        assertNotNull(dialog.getView().getParent());
        assertCheckShownWithContent();
    }

    @Test
    public void rulesLinkSwapsOverlaysAndConfirmBringsCheckBack() {
        // The rules show the recharge text when hiding it is turned off.
        showCheck(new DialogConfig.ConfigBuilder().setHideRecharge(false));
        // Opening the rules detaches the check overlay along with the content view.
        find("ul_btn_identity_check_anti_addiction_rule_click").performClick();
        assertNull(find("ul_btn_identity_check_submit"));
        assertNull(content.getParent());
        assertEquals(View.VISIBLE, find("ul_identity_check_anti_addiction_rules_dialog_recharge_text").getVisibility());
        assertEquals(View.VISIBLE, find("ul_identity_check_id_collection_reason_id").getVisibility());

        // Confirm closes the rules, and the check comes back with its content.
        find("ul_identity_check_anti_addiction_rules_dialog_confirm").performClick();
        assertNull(find("ul_identity_check_anti_addiction_rules_dialog_confirm"));
        assertCheckShownWithContent();
    }

    @Test
    public void rulesFollowHidingSettingsAndStayAwayWithoutBack() {
        IdentityCheckManager.getInstance().setConfig(new DialogConfig.ConfigBuilder().setHideIdReason(true).build());
        // With back false, nothing is reshown after the rules close.
        IdentityCheckManager.getInstance().showAntiAddictionRules(activity, false);
        // The recharge text is gone without setHideRecharge(false), and setHideIdReason(true)
        // hides the id reason in the rules as well.
        assertEquals(View.GONE, find("ul_identity_check_anti_addiction_rules_dialog_recharge_text").getVisibility());
        assertEquals(View.GONE, find("ul_identity_check_id_collection_reason_id").getVisibility());
        find("ul_identity_check_anti_addiction_rules_dialog_confirm").performClick();
        assertNull(find("ul_identity_check_anti_addiction_rules_dialog_confirm"));
        assertNull(find("ul_btn_identity_check_submit"));
    }

    @Test
    public void questionLinkShowsTextAndConfirmBringsCheckBack() {
        showCheck(new DialogConfig.ConfigBuilder());
        // The question link opens a message dialog in place of the overlay.
        find("ul_btn_identity_check_anti_addiction_question_click").performClick();
        assertNull(find("ul_btn_identity_check_submit"));
        Dialog question = ShadowDialog.getLatestDialog();
        TextView message = (TextView) question.findViewById(ResourceIds.getId(activity, "ul_message_dialog_message"));
        assertTrue(message.getText().length() > 0);

        question.findViewById(ResourceIds.getId(activity, "ul_message_dialog_confirm")).performClick();
        // The dismiss listener that reshows the check is delivered through the main looper, so it
        // runs on this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(question.isShowing());
        assertCheckShownWithContent();
    }
}
