package com.torvidex.dndbattle.objects.enums;

/**
 * The size categories of a creature.
 */
public enum Size {
    TINY, SMALL, MEDIUM, LARGE, HUGE, GARGANTUAN;

    @Override
    public String toString() {
        // "GARGANTUAN" is shown as "Gargantuan".
        return name().charAt(0) + name().substring(1).toLowerCase();
    }
}
