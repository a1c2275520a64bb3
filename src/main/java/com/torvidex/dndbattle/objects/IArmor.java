package com.torvidex.dndbattle.objects;

/**
 * A kind of armor. toString is the name shown to the user.
 */
public interface IArmor {

    /**
     * Before Dexterity and shield; AbstractCharacter adds those to this.
     */
    int getBaseArmorClass();

    /**
     * @return how much of the given Dexterity modifier counts towards the armor class
     */
    int getDexterityBonus(int dexterityModifier);
}
