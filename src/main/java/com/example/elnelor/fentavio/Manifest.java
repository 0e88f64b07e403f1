/*
 * Constant holding the app's custom push-message permission name.
 */
package com.example.elnelor.fentavio;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.example.elnelor.fentavio.permission.JPUSH_MESSAGE";
    }
}
