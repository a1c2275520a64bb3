package com.torvidex.dndbattle.objects.impl;

import java.io.Serializable;

/**
 * One class of a character, with its level and the hit die it gives.
 */
public class CharacterClass implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * A new class starts at level 1 with a d8; nothing here limits either value.
     */
    private int level = 1;
    private int hitDie = 8;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getHitDie() {
        return hitDie;
    }

    public void setHitDie(int hitDie) {
        this.hitDie = hitDie;
    }
}
