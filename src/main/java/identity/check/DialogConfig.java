/*
 * Holds the settings that the identity-check dialogs read: check level, date and time-slot lists,
 * a remaining count, closing behaviour, an age badge level, which sections to show or hide, an
 * optional result and an embedded view. Instances are made through ConfigBuilder, whose defaults
 * fill any field the caller leaves alone. The config's own setters are protected, so code outside
 * the package and its subclasses can only read it. build() hands over list and object references
 * as they are, so changing a list after build also changes the config.
 */
package identity.check;

import android.view.View;

import com.eclipsesource.json.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DialogConfig {
    private int level;
    private List<Calendar> dates;
    private List<Integer> timeSlots;
    private List<Integer> allowedDays;
    /**
     * Defaults to -1 through the builder; IdentityCheckDialog treats values above 1 as a forced
     * close and anything else, including -1, as a plain close.
     */
    private int remainingCount;
    private boolean closable;
    private boolean cancelable;
    private int ageLevel;
    private boolean showQuestion;
    private boolean hideIdReason;
    private boolean hideRecharge;
    private boolean showAgeTip;

    /**
     * Title, message and extras payload; null unless the builder's setResult was called.
     */
    private CheckResult result;
    /**
     * View that IdentityCheckDialog can place in its container; may be null.
     */
    private View contentView;

    /**
     * Mutable holder for the name and identity number a user typed; both fields are null until
     * set.
     */
    public static class IdentityInput {
        private String name;
        private String identityNumber;

        public String getName() {
            return name;
        }

        public String getIdentityNumber() {
            return identityNumber;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIdentityNumber(String identityNumber) {
            this.identityNumber = identityNumber;
        }
    }

    /**
     * Plain holder with no validation; any of its fields may be null.
     */
    public static class CheckResult {

        public JsonObject getExtras() {
            return extras;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        private JsonObject extras;

        private String title;

        private String message;

        public void setExtras(JsonObject extras) {
            this.extras = extras;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Collects settings with chained setters and turns them into a DialogConfig; each call to
     * build makes a new config from the builder's current state.
     */
    public static class ConfigBuilder {
        /**
         * Unless changed, a built config has the high level, is closable and cancelable, and has a
         * remaining count of -1, an age level of 0, no result and no content view.
         */
        private int level = IdentityConstants.LEVEL_HIGH;
        private boolean closable = true;
        private boolean cancelable = true;
        private int remainingCount = -1;
        private List<Calendar> dates;
        private List<Integer> timeSlots;
        private List<Integer> allowedDays;
        private boolean hideIdReason;
        private boolean showQuestion;
        private boolean hideRecharge;
        private boolean showAgeTip;

        private CheckResult result;
        private int ageLevel;
        private View contentView;

        /**
         * Seeds the lists so that a config built with no setters has allowed days 1, 6 and 7, an
         * empty dates list and the single time slot 20; recharge is hidden by default, the ID
         * reason is shown and the question is not.
         */
        public ConfigBuilder() {
            allowedDays = new ArrayList<>();
            allowedDays.add(1);
            allowedDays.add(6);
            allowedDays.add(7);
            dates = new ArrayList<>();
            timeSlots = new ArrayList<>();
            timeSlots.add(20);
            hideIdReason = false;
            showQuestion = false;
            hideRecharge = true;
        }

        public ConfigBuilder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        /**
         * Copies every builder field into a fresh config through its protected setters; the lists
         * are shared by reference, so several builds from one builder give configs that share the
         * same list objects.
         */
        public DialogConfig build() {
            DialogConfig config = new DialogConfig();
            config.setLevel(level);
            config.setClosable(closable);
            config.setCancelable(cancelable);
            config.setDates(dates);
            config.setAllowedDays(allowedDays);
            config.setTimeSlots(timeSlots);
            config.setShowAgeTip(showAgeTip);
            config.setAgeLevel(ageLevel);
            config.setRemainingCount(remainingCount);
            config.setShowQuestion(showQuestion);
            config.setHideRecharge(hideRecharge);
            config.setHideIdReason(hideIdReason);
            config.setContentView(contentView);
            config.setResult(result);
            return config;
        }

        public ConfigBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ConfigBuilder setRemainingCount(int remainingCount) {
            this.remainingCount = remainingCount;
            return this;
        }

        public ConfigBuilder setHideIdReason(boolean hideIdReason) {
            this.hideIdReason = hideIdReason;
            return this;
        }

        /**
         * Accepts null, which replaces the default empty list, so getDates can then return null.
         */
        public ConfigBuilder setDates(List<Calendar> dates) {
            this.dates = dates;
            return this;
        }

        public ConfigBuilder setLevel(int level) {
            this.level = level;
            return this;
        }

        public ConfigBuilder setResult(CheckResult result) {
            this.result = result;
            return this;
        }

        public ConfigBuilder setShowAgeTip(boolean showAgeTip) {
            this.showAgeTip = showAgeTip;
            return this;
        }

        public ConfigBuilder setHideRecharge(boolean hideRecharge) {
            this.hideRecharge = hideRecharge;
            return this;
        }

        public ConfigBuilder setClosable(boolean closable) {
            this.closable = closable;
            return this;
        }

        public ConfigBuilder setAgeLevel(int ageLevel) {
            this.ageLevel = ageLevel;
            return this;
        }

        public ConfigBuilder setShowQuestion(boolean showQuestion) {
            this.showQuestion = showQuestion;
            return this;
        }

        /**
         * Unlike the other list setters, a null or empty list is ignored and the previous slots
         * remain; for example setTimeSlots(new ArrayList<>()) leaves the default [20].
         */
        public ConfigBuilder setTimeSlots(List<Integer> timeSlots) {
            if (timeSlots != null && timeSlots.size() > 0) {
                this.timeSlots = timeSlots;
            }
            return this;
        }

        /**
         * Null or an empty list is stored as given, replacing the default days.
         */
        public ConfigBuilder setAllowedDays(List<Integer> allowedDays) {
            this.allowedDays = allowedDays;
            return this;
        }
    }

    /**
     * The protected setters are what ConfigBuilder.build uses, and they store values without
     * checks.
     */
    protected void setAllowedDays(List<Integer> allowedDays) {
        this.allowedDays = allowedDays;
    }

    public View getContentView() {
        return contentView;
    }

    public int getRemainingCount() {
        return remainingCount;
    }

    public List<Calendar> getDates() {
        return dates;
    }

    public int getLevel() {
        return level;
    }

    public CheckResult getResult() {
        return result;
    }

    public int getAgeLevel() {
        return ageLevel;
    }

    public List<Integer> getTimeSlots() {
        return timeSlots;
    }

    public List<Integer> getAllowedDays() {
        return allowedDays;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isHideIdReason() {
        return hideIdReason;
    }

    public boolean isShowAgeTip() {
        return showAgeTip;
    }

    public boolean isHideRecharge() {
        return hideRecharge;
    }

    public boolean isClosable() {
        return closable;
    }

    public boolean isShowQuestion() {
        return showQuestion;
    }

    protected void setContentView(View contentView) {
        this.contentView = contentView;
    }

    protected void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    protected void setRemainingCount(int remainingCount) {
        this.remainingCount = remainingCount;
    }

    protected void setHideIdReason(boolean hideIdReason) {
        this.hideIdReason = hideIdReason;
    }

    protected void setDates(List<Calendar> dates) {
        this.dates = dates;
    }

    protected void setLevel(int level) {
        this.level = level;
    }

    protected void setResult(CheckResult result) {
        this.result = result;
    }

    protected void setShowAgeTip(boolean showAgeTip) {
        this.showAgeTip = showAgeTip;
    }

    protected void setHideRecharge(boolean hideRecharge) {
        this.hideRecharge = hideRecharge;
    }

    protected void setClosable(boolean closable) {
        this.closable = closable;
    }

    protected void setAgeLevel(int ageLevel) {
        this.ageLevel = ageLevel;
    }

    protected void setShowQuestion(boolean showQuestion) {
        this.showQuestion = showQuestion;
    }

    protected void setTimeSlots(List<Integer> timeSlots) {
        this.timeSlots = timeSlots;
    }
}
