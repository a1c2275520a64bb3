package com.torvidex.dndbattle.objects;

/**
 * A character with class levels.
 */
public interface IExtendedCharacter extends ICharacter {

    /**
     * @return the sum of the class levels
     */
    int getTotalLevel();
}
