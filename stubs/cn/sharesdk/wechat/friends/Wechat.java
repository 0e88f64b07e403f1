package cn.sharesdk.wechat.friends;

/**
 * Stand-in for the sign-in service's Wechat platform name.
 */
public class Wechat {
    public static final String NAME = "Wechat";
}
