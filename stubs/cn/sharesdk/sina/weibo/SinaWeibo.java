package cn.sharesdk.sina.weibo;

/**
 * Stand-in for the sign-in service's SinaWeibo platform name.
 */
public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
