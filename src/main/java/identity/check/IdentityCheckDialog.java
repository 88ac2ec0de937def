/*
 * Shows a form that collects a name and identity number as an overlay on an activity, optionally
 * hosting a caller-supplied view in a container. Settings come from IdentityCheckManager's config
 * at construction. createView wires the form, prefilling it from a saved identity or from earlier
 * typing and saving each edit back to the input history. Submit and close go to an optional
 * listener, while the rules and question links detach this overlay and ask the manager to show the
 * matching screen. The embedded view may be set before or after createView and is put back into
 * the container after a detach or a configuration change.
 */
package identity.check;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import app.ui.popup.ActivityOverlay;
import identity.check.util.PreferenceStore;
import identity.check.util.ResourceIds;

public class IdentityCheckDialog extends ActivityOverlay {

    public interface IdentityCheckListener {
        void onSubmit(String name, String identityNumber);

        void onClose(boolean close);
    }

    private static final String DIALOG_LAYOUT = "ul_identity_check_dialog_layout";
    private static final String CONTAINER_ID = "ul_identity_check_activity_container";

    private IdentityCheckListener listener;
    private FrameLayout container;
    /**
     * Owned by the caller; it is added to the container only while it has no parent, because a
     * view can belong to just one parent at a time.
     */
    private View embeddedView;

    /**
     * Copied from the config once; with no config both stay 0 and hideIdReason stays false, so no
     * age badge shows and closing takes the non-forced path.
     */
    private int ageLevel, remainingCount;
    private boolean hideIdReason;

    public IdentityCheckDialog(Activity activity) {
        super(activity, DIALOG_LAYOUT);
        DialogConfig config = IdentityCheckManager.getInstance().getConfig();
        if (config != null) {
            ageLevel = config.getAgeLevel();
            hideIdReason = config.isHideIdReason();
            remainingCount = config.getRemainingCount();
        }
    }

    public IdentityCheckDialog(Activity activity, IdentityCheckListener listener) {
        this(activity);
        this.listener = listener;
    }

    private void notifyClose(boolean close) {
        if (listener != null) {
            listener.onClose(close);
        }
    }

    private void notifySubmit(String name, String identityNumber) {
        if (listener != null) {
            listener.onSubmit(name, identityNumber);
        }
    }

    @Override
    public View createView() {
        View view = super.createView();
        if (hideIdReason) {
            view.findViewById(ResourceIds.getId(getActivity(), "ul_identity_check_id_collection_reason_id")).setVisibility(View.GONE);
        }
        // Kept in a field so setContentView can attach a view that arrives after the form is
        // built.
        container = (FrameLayout) view.findViewById(ResourceIds.getId(getActivity(), CONTAINER_ID));
        if (embeddedView != null && embeddedView.getParent() == null) {
            container.addView(embeddedView);
        }
        final EditText nameEditText = (EditText) view.findViewById(ResourceIds.getId(getActivity(), "ul_et_identity_name"));
        final EditText numberEditText = (EditText) view.findViewById(ResourceIds.getId(getActivity(), "ul_et_identity_number"));
        final ImageButton nameClear = (ImageButton) view.findViewById(ResourceIds.getId(getActivity(), "ul_et_identity_name_clear"));
        final ImageButton numberClear = (ImageButton) view.findViewById(ResourceIds.getId(getActivity(), "ul_et_identity_number_clear"));
        nameClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEditText.setText("");
            }
        });
        numberClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberEditText.setText("");
            }
        });

        // A saved identity wins over the input history only when it has a non-empty name or
        // number; for example, a saved name with an empty number replaces both fields and leaves
        // the number box empty even if a number was typed before.
        IdentityCheckManager.UserIdentity savedIdentity = IdentityCheckHelper.getSavedIdentity(getActivity());
        String name = PreferenceStore.getInstance().getString(getActivity(), IdentityConstants.KEY_INPUT_HISTORY,
                IdentityConstants.KEY_NAME, "");
        String number = PreferenceStore.getInstance().getString(getActivity(), IdentityConstants.KEY_INPUT_HISTORY,
                IdentityConstants.KEY_IDENTITY_NUMBER, "");
        if (savedIdentity != null && (!TextUtils.isEmpty(savedIdentity.getName()) || !TextUtils.isEmpty(savedIdentity.getIdentityNumber()))) {
            name = savedIdentity.getName();
            number = savedIdentity.getIdentityNumber();
        }
        // The fields are filled before the watchers are added, so prefilling does not write back
        // to the input history.
        nameEditText.setText(name);
        numberEditText.setText(number);
        // Clear buttons use INVISIBLE rather than GONE, so the layout keeps their space while a
        // field is empty.
        if (TextUtils.isEmpty(name)) {
            nameClear.setVisibility(View.INVISIBLE);
        } else {
            nameClear.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(number)) {
            numberClear.setVisibility(View.INVISIBLE);
        } else {
            numberClear.setVisibility(View.VISIBLE);
        }

        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change stores the whole current text under the input-history group, so a
                // closed or rebuilt form reopens with what was typed.
                String name = s.toString();
                if (TextUtils.isEmpty(name)) {
                    nameClear.setVisibility(View.INVISIBLE);
                } else {
                    nameClear.setVisibility(View.VISIBLE);
                }
                PreferenceStore.getInstance().putString(getActivity(), IdentityConstants.KEY_INPUT_HISTORY,
                        IdentityConstants.KEY_NAME, name);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        numberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String number = s.toString();
                if (TextUtils.isEmpty(number)) {
                    numberClear.setVisibility(View.INVISIBLE);
                } else {
                    numberClear.setVisibility(View.VISIBLE);
                }
                PreferenceStore.getInstance().putString(getActivity(), IdentityConstants.KEY_INPUT_HISTORY,
                        IdentityConstants.KEY_IDENTITY_NUMBER, number);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        Button submitBtn = (Button) view.findViewById(ResourceIds.getId(getActivity(), "ul_btn_identity_check_submit"));
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read from the form through the helper at click time, not taken from
                // the prefilled strings, and nothing is checked here before the listener gets
                // them.
                String name = IdentityCheckHelper.getInputName(getActivity(), view);
                String identityNumber = IdentityCheckHelper.getInputIdentityNumber(getActivity(), view);
                notifySubmit(name, identityNumber);
            }
        });

        ImageButton closeBtn = (ImageButton) view.findViewById(ResourceIds.getId(getActivity(), "ul_btn_identity_check_close"));
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With remainingCount 3 the listener gets true and the forced-close handler runs;
                // with 1, 0 or the default -1 the listener only gets false.
                if (remainingCount > 1) {
                    notifyClose(true);
                    IdentityCheckHelper.handleForcedClose();
                } else {
                    notifyClose(false);
                }
            }
        });
        TextView antiAddRuleBtn = (TextView) view.findViewById(ResourceIds.getId(getActivity(), "ul_btn_identity_check_anti_addiction_rule_click"));
        antiAddRuleBtn.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        antiAddRuleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detaching first also takes the embedded view out of the container, so it can be
                // added again when this form is built again.
                detachView();
                IdentityCheckManager.getInstance().showAntiAddictionRules(getActivity(), true);
            }
        });

        TextView questionText = (TextView) view.findViewById(ResourceIds.getId(getActivity(), "ul_btn_identity_check_anti_addiction_question_click"));
        questionText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        questionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detachView();
                IdentityCheckManager.getInstance().showAntiAddictionQuestion(getActivity(), true);
            }
        });

        // Only the 8, 12 and 16 levels show a badge; any other level, including 20, leaves the
        // image as the layout defines it.
        if (ageLevel == IdentityConstants.AGE_LEVEL_8 || ageLevel == IdentityConstants.AGE_LEVEL_12 || ageLevel == IdentityConstants.AGE_LEVEL_16) {
            ImageView ageLevelImg = (ImageView) view.findViewById(ResourceIds.getId(getActivity(), "ul_iv_age_level_notice"));
            ageLevelImg.setVisibility(View.VISIBLE);
            switch (ageLevel) {
                case IdentityConstants.AGE_LEVEL_8:
                    ageLevelImg.setBackgroundResource(ResourceIds.getDrawableId(getActivity(), "ul_identity_check_game_age_level_8"));
                    break;
                case IdentityConstants.AGE_LEVEL_12:
                    ageLevelImg.setBackgroundResource(ResourceIds.getDrawableId(getActivity(), "ul_identity_check_game_age_level_12"));
                    break;
                case IdentityConstants.AGE_LEVEL_16:
                    ageLevelImg.setBackgroundResource(ResourceIds.getDrawableId(getActivity(), "ul_identity_check_game_age_level_16"));
                    break;
                default:
                    ageLevelImg.setVisibility(View.INVISIBLE);
                    break;
            }
        }
        // Returned hidden, so it stays out of sight until its visibility is changed.
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void detachView() {
        super.detachView();
        if (embeddedView != null) {
            ViewParent parent = embeddedView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(embeddedView);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (visible) {
            // re-attach the embedded content view after a configuration change
            setContentView(embeddedView);
        }
    }

    /**
     * Works both before createView, when only the field is set and createView attaches the view
     * later, and after it, when the view is attached at once.
     */
    public void setContentView(View view) {
        embeddedView = view;
        if (container != null && embeddedView != null && embeddedView.getParent() == null) {
            container.addView(embeddedView);
        }
    }
}
