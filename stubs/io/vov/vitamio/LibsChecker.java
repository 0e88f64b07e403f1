package io.vov.vitamio;

import android.app.Activity;

/**
 * Stand-in for the video player's native-codec check: the stand-in player plays through
 * Android's own player, so there is nothing to install.
 */
public class LibsChecker {
    public static boolean checkVitamioLibs(Activity activity) {
        // Always true in this stub; Vitamio's can return false while its libraries are set up.
        return true;
    }
}
