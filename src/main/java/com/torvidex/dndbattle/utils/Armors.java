package com.torvidex.dndbattle.utils;

import com.torvidex.dndbattle.objects.IArmor;

import java.util.Arrays;
import java.util.List;

/**
 * The armors of the Player's Handbook. Light armor counts all Dexterity, medium armor up to +2,
 * heavy armor none.
 */
public final class Armors {

    /**
     * Made when the class loads; AbstractCharacter takes its default armor from it.
     */
    private static final Armors INSTANCE = new Armors();

    private Armors() {
    }

    public static Armors getInstance() {
        return INSTANCE;
    }

    /**
     * @return every armor, "None" first
     */
    public List<IArmor> getAll() {
        // NONE must stay first: AbstractCharacter takes index 0 as the armor of a new character.
        // The list has a fixed size.
        return Arrays.asList(Armor.values());
    }

    /**
     * An enum, so a saved character's armor is read back as the same armor by its name.
     */
    private enum Armor implements IArmor {
        /**
         * Integer.MAX_VALUE means Dexterity is not capped.
         */
        NONE("None", 10, Integer.MAX_VALUE),
        PADDED("Padded", 11, Integer.MAX_VALUE),
        LEATHER("Leather", 11, Integer.MAX_VALUE),
        STUDDED_LEATHER("Studded leather", 12, Integer.MAX_VALUE),
        HIDE("Hide", 12, 2),
        CHAIN_SHIRT("Chain shirt", 13, 2),
        SCALE_MAIL("Scale mail", 14, 2),
        BREASTPLATE("Breastplate", 14, 2),
        HALF_PLATE("Half plate", 15, 2),
        RING_MAIL("Ring mail", 14, 0),
        CHAIN_MAIL("Chain mail", 16, 0),
        SPLINT("Splint", 17, 0),
        PLATE("Plate", 18, 0);

        private final String text;
        private final int baseArmorClass;
        private final int maxDexterityBonus;

        Armor(String text, int baseArmorClass, int maxDexterityBonus) {
            this.text = text;
            this.baseArmorClass = baseArmorClass;
            this.maxDexterityBonus = maxDexterityBonus;
        }

        @Override
        public int getBaseArmorClass() {
            return baseArmorClass;
        }

        /**
         * Heavy armor (a maximum of 0) ignores Dexterity, a penalty too.
         */
        @Override
        public int getDexterityBonus(int dexterityModifier) {
            // Half plate (max 2) with Dexterity +4 gives +2, and with -1 gives -1. Plate with -1
            // gives 0.
            return maxDexterityBonus == 0 ? 0 : Math.min(dexterityModifier, maxDexterityBonus);
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
