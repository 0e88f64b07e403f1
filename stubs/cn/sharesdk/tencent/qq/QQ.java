package cn.sharesdk.tencent.qq;

/**
 * Stand-in for the sign-in service's QQ platform name.
 */
public class QQ {
    public static final String NAME = "QQ";
}
