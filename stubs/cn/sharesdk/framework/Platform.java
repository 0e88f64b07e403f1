package cn.sharesdk.framework;

/**
 * Stand-in for a sign-in platform (QQ, Weibo, WeChat). It holds no account, so it is never valid
 * and every sign-in attempt is reported to the listener as an error.
 */
public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    /**
     * Never true here; in ShareSDK, true once authorised.
     */
    public boolean isValid() {
        return false;
    }

    public void removeAccount() {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(name + ": sign-in is not available"));
        }
    }
}
