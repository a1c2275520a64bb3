package com.torvidex.dndbattle.objects;

import com.torvidex.dndbattle.objects.enums.ChallengeRating;

/**
 * A character of the table, player or monster.
 */
public interface ICharacter {

    /**
     * Set at construction in AbstractCharacter, and no setter changes it.
     */
    String getName();

    /**
     * @return one short line about the character
     */
    String getDescription();

    /**
     * @return the challenge rating, or null for a character without one
     */
    ChallengeRating getChallengeRating();
}
