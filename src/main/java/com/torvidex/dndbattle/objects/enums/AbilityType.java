package com.torvidex.dndbattle.objects.enums;

/**
 * The six abilities of a character, in the order of the character sheet.
 */
public enum AbilityType {
    STRENGTH, DEXTERITY, CONSTITUTION, INTELLIGENCE, WISDOM, CHARISMA;

    @Override
    public String toString() {
        // "DEXTERITY" is shown as "Dexterity"; the order also sets EnumMap iteration.
        return name().charAt(0) + name().substring(1).toLowerCase();
    }
}
