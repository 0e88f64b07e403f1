package com.zaltetro.smack.util;

/**
 * Stand-in for the chat protocol library's address helper.
 */
public class StringUtils {
    /** The name part of an address such as name@host/resource: what stands before '@'. */
    public static String parseName(String address) {
        if (address == null) {
            return null;
        }
        int at = address.indexOf('@');
        return at < 0 ? address : address.substring(0, at);
    }
}
