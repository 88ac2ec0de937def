/*
 * Shared integer codes, preference keys and dialog tags used across the identity-check code.
 */
package identity.check;

/**
 * 通用常量
 */
public class IdentityConstants {

    /**
     * User type codes, where 0 means the type is not known.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_ADULT = 1;
    public static final int TYPE_MINOR = 2;

    public static final int ACTION_CONTINUE = 1;

    public static final int ACTION_EXIT = 2;

    /**
     * Check levels ordered from none to high; ConfigBuilder defaults to LEVEL_HIGH.
     */
    public static final int LEVEL_NONE = 0;

    public static final int LEVEL_LOW = 1;

    public static final int LEVEL_MID = 2;

    public static final int LEVEL_HIGH = 3;

    // 返回时间的地址
    public static final String RETURN_TIME_URL = "http://api.example/returntime";

    /**
     * KEY_NAME and KEY_IDENTITY_NUMBER are the entry keys that IdentityCheckDialog writes inside
     * the KEY_INPUT_HISTORY group on every edit and reads back to prefill the form.
     */
    public static final String KEY_IDENTITY_NUMBER = "identityNumber";

    public static final String KEY_NAME = "name";

    public static final String HISTORY_PREFIX = "history_";

    public static final String KEY_IDENTITY_INFO = "identityInfo";

    public static final String KEY_INPUT_HISTORY = "identityInputHistory";

    public static final String KEY_OFFICIAL_AUTH_HOST = "officialAuthHost";

    public static final String KEY_OFFICIAL_AUTH_APP_ID = "officialAuthAppId";

    public static final String KEY_OFFICIAL_AUTH_BIZ_ID = "officialAuthBizId";

    /**
     * IdentityCheckDialog draws an age badge for 8, 12 and 16 only; 20 gets none there.
     */
    public static final int AGE_LEVEL_8 = 8;

    public static final int AGE_LEVEL_12 = 12;

    public static final int AGE_LEVEL_16 = 16;

    public static final int AGE_LEVEL_20 = 20;

    public static final String PLAY_TIME_END_DIALOG_TAG = "playTimeEndDialogTag";

    public static final String FORBIDDEN_TIME_DIALOG_TAG = "forbiddenTimeDialogTag";

    public static final int FLAG_OFF = 0;


    public static final int FLAG_ON = 1;
}
