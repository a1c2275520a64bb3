package com.torvidex.dndbattle.objects.impl.character;

import com.torvidex.dndbattle.objects.enums.ChallengeRating;
import com.torvidex.dndbattle.objects.impl.AbstractCharacter;

/**
 * A creature of the enemy side, rated by its challenge rating.
 */
public class Monster extends AbstractCharacter {

    private static final long serialVersionUID = 1L;

    public Monster(String name) {
        super(name);
        // Starts at CR 1, so proficiency and description have a rating from the start.
        setChallengeRating(ChallengeRating.CR_1);
    }
}
