/*
 * A single shared manager drives the identity check. showIdentityCheck stores the caller's
 * callback, builds a fresh IdentityCheckDialog with the manager as its listener, and applies the
 * configured content view before showing it. The rules and question links open a second popup and,
 * when it closes, reshow that same dialog only if asked to go back. onSubmit checks both fields,
 * saves them to preferences and reports success; onClose reports an error; both detach the overlay
 * first. Each showIdentityCheck replaces the dialog and callback that these handlers use.
 */
package identity.check;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;
import app.ui.popup.DialogHelper;
import app.ui.popup.ToastHelper;
import identity.check.util.PreferenceStore;

/**
 * Entry point for a game: holds the settings, shows the identity check and reports its outcome.
 */
public class IdentityCheckManager implements IdentityCheckDialog.IdentityCheckListener {

    /**
     * Eager singleton; every caller shares the config, dialog and callback below.
     */
    private static final IdentityCheckManager instance = new IdentityCheckManager();
    private static final String QUESTION_TITLE = "为什么要实名认证";
    private static final String QUESTION_MESSAGE = "根据国家有关规定，网络游戏用户需使用真实有效的身份信息进行实名认证，"
            + "以便落实未成年人防沉迷措施。您的信息仅用于实名认证。";

    /**
     * Name and identity number as saved after a successful check.
     */
    public static class UserIdentity extends DialogConfig.IdentityInput {
    }

    /**
     * Null until setConfig is called; while null, showIdentityCheck sets no content view.
     */
    private DialogConfig config;
    /**
     * The most recently built dialog. The submit, close and reshow handlers all act on it.
     */
    private IdentityCheckDialog identityCheckDialog;
    /**
     * Set on each showIdentityCheck. onSubmit and onClose call it directly, so a show must come
     * before either of them.
     */
    private IdentityCheckCallback callback;

    public static IdentityCheckManager getInstance() {
        return instance;
    }

    public DialogConfig getConfig() {
        return config;
    }

    public void setConfig(DialogConfig config) {
        this.config = config;
    }

    public void showIdentityCheck(Activity activity, IdentityCheckCallback callback) {
        this.callback = callback;
        identityCheckDialog = new IdentityCheckDialog(activity, this);
        // The content view is read from the config as it is now, so setConfig must be called
        // before this to take effect.
        if (config != null) {
            identityCheckDialog.setContentView(config.getContentView());
        }
        identityCheckDialog.show();
    }

    public void showAntiAddictionRules(Activity activity, final boolean back) {
        new AntiAddictionRulesDialog(activity, new AntiAddictionRulesDialog.DismissListener() {
            @Override
            public void onDismiss() {
                showIdentityCheckAgain(back);
            }
        }).show();
    }

    public void showAntiAddictionQuestion(Activity activity, final boolean back) {
        // The id is -1. The popup tests show that a negative id does not replace an open dialog.
        DialogHelper.showSingleButtonDialog(activity, QUESTION_TITLE, QUESTION_MESSAGE,
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showIdentityCheckAgain(back);
                    }
                }, -1);
    }

    /**
     * The check overlay detaches itself before the rules or question shows, so it is shown again here.
     */
    private void showIdentityCheckAgain(boolean back) {
        // With back false, or before any check has been shown, closing the popup leaves no check
        // on screen.
        if (back && identityCheckDialog != null) {
            identityCheckDialog.show();
        }
    }

    @Override
    public void onSubmit(String name, String identityNumber) {
        // The dialog's activity is used for the toast and preferences, so both follow whichever
        // activity showed the latest check.
        Activity activity = identityCheckDialog.getActivity();
        // isEmpty is true for null or an empty string. Either field missing keeps the overlay open
        // and only shows a toast.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(identityNumber)) {
            ToastHelper.showToast(activity, "请输入姓名和身份证号", Toast.LENGTH_SHORT);
            return;
        }
        // The values are saved under the same file and keys that
        // IdentityCheckHelper.getSavedIdentity reads.
        PreferenceStore.getInstance().putString(activity, IdentityConstants.KEY_IDENTITY_INFO,
                IdentityConstants.KEY_NAME, name);
        PreferenceStore.getInstance().putString(activity, IdentityConstants.KEY_IDENTITY_INFO,
                IdentityConstants.KEY_IDENTITY_NUMBER, identityNumber);
        // The overlay is detached before success is reported, so the check no longer shows when
        // onSuccess runs.
        identityCheckDialog.detachView();
        callback.onSuccess();
    }

    @Override
    public void onClose(boolean close) {
        identityCheckDialog.detachView();
        callback.onError("实名认证未完成");
    }
}
