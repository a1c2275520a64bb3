package com.torvidex.dndbattle.objects.impl.character;

import com.torvidex.dndbattle.objects.impl.AbstractExtendedCharacter;

/**
 * A player character. It has classes and no challenge rating.
 */
public class Player extends AbstractExtendedCharacter {

    private static final long serialVersionUID = 1L;

    public Player(String name) {
        // The challenge rating stays null; proficiency follows the class levels.
        super(name);
    }
}
