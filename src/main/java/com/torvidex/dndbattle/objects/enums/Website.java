package com.torvidex.dndbattle.objects.enums;

/**
 * The website chosen in the settings. The choice is only stored.
 */
public enum Website {
    /**
     * No toString override, so views show the constant name as written.
     */
    ROLL20, DNDBEYOND
}
