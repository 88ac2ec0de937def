/*
 * Shows the anti-addiction rules as an overlay on an activity, built from a named layout. The
 * constructor copies two hide flags from the shared config held by IdentityCheckManager, and
 * createView applies them to the inflated view. The confirm button removes the view from its
 * parent and then tells the optional dismiss listener.
 */
package identity.check;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import app.ui.popup.ActivityOverlay;
import identity.check.util.ResourceIds;

public class AntiAddictionRulesDialog extends ActivityOverlay {

    public interface DismissListener {
        void onDismiss();
    }

    private static final String LAYOUT_NAME = "ul_identity_check_anti_addiction_rules_layout";
    /**
     * Optional; stays null with the one-argument constructor, and then confirming only removes the
     * view.
     */
    private DismissListener dismissListener;

    private boolean hideIdReason;
    private boolean hideRecharge;

    public AntiAddictionRulesDialog(Activity activity) {
        super(activity, LAYOUT_NAME);
        // Read once at construction, so later config changes do not reach an existing dialog; with
        // no config both flags stay false and every section is shown.
        DialogConfig config = IdentityCheckManager.getInstance().getConfig();
        if (config != null) {
            hideIdReason = config.isHideIdReason();
            hideRecharge = config.isHideRecharge();
        }
    }

    public AntiAddictionRulesDialog(Activity activity, DismissListener dismissListener) {
        this(activity);
        this.dismissListener = dismissListener;
    }

    private void notifyDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public View createView() {

        View view = super.createView();

        if (hideIdReason) {
            view.findViewById(ResourceIds.getId(getActivity(), "ul_identity_check_id_collection_reason_id")).setVisibility(View.GONE);
        }
        if (hideRecharge) {
            view.findViewById(ResourceIds.getId(getActivity(), "ul_identity_check_anti_addiction_rules_dialog_recharge_text")).setVisibility(View.GONE);
        }

        Button confirmBtn = (Button) view.findViewById(ResourceIds.getId(getActivity(), "ul_identity_check_anti_addiction_rules_dialog_confirm"));
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal happens before the listener runs, so the listener sees the overlay
                // already gone; a view that was never attached has no parent and is skipped.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                notifyDismiss();
            }
        });
        return view;
    }
}
