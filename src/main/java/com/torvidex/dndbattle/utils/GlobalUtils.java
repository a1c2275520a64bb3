package com.torvidex.dndbattle.utils;

/**
 * Small helpers for the views.
 */
public final class GlobalUtils {

    private GlobalUtils() {
    }

    /**
     * @return the modifier with its sign, e.g. "+2", "+0", "-1"
     */
    public static String modifierToString(int modifier) {
        // Zero gets "+", and negatives already carry their "-".
        return modifier < 0 ? Integer.toString(modifier) : "+" + modifier;
    }
}
