/*
 * Static helpers for the identity check. One builds a UserIdentity from the name and number stored
 * in the identity-info preferences, two read the overlay's EditTexts by resource name, and one
 * ends the process.
 */
package identity.check;

import android.app.Activity;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import identity.check.util.PreferenceStore;
import identity.check.util.ResourceIds;

/**
 * Reads the saved identity and the overlay's input fields, and ends the app on a forced close.
 */
public class IdentityCheckHelper {

    public static IdentityCheckManager.UserIdentity getSavedIdentity(Activity activity) {
        PreferenceStore store = PreferenceStore.getInstance();
        IdentityCheckManager.UserIdentity identity = new IdentityCheckManager.UserIdentity();
        // Missing keys give empty strings, so a user who has never been checked gets a
        // UserIdentity with both fields empty rather than null.
        identity.setName(store.getString(activity, IdentityConstants.KEY_IDENTITY_INFO, IdentityConstants.KEY_NAME, ""));
        identity.setIdentityNumber(store.getString(activity, IdentityConstants.KEY_IDENTITY_INFO,
                IdentityConstants.KEY_IDENTITY_NUMBER, ""));
        return identity;
    }

    public static String getInputName(Activity activity, View rootView) {
        return getInput(activity, rootView, "ul_et_identity_name");
    }

    public static String getInputIdentityNumber(Activity activity, View rootView) {
        return getInput(activity, rootView, "ul_et_identity_number");
    }

    private static String getInput(Activity activity, View rootView, String idName) {
        // The id is looked up by name at run time. If the name is unknown or the view is not under
        // rootView, findViewById returns null and the getText call throws.
        EditText editText = (EditText) rootView.findViewById(ResourceIds.getId(activity, idName));
        // The text is trimmed, so a field holding only spaces reads as an empty string.
        return editText.getText().toString().trim();
    }

    /**
     * Ends the app's process when the check may not be skipped.
     */
    public static void handleForcedClose() {
        // Sends a kill signal to the app's own process, so nothing after this call can be relied
        // on to run.
        Process.killProcess(Process.myPid());
    }
}
