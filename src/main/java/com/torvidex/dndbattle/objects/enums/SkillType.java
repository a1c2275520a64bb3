/*
 * Pairs each skill with its display text and with the ability whose modifier a skill check starts
 * from. AbstractCharacter.getSkillModifier reads that ability through getAbilityType.
 */
package com.torvidex.dndbattle.objects.enums;

import static com.torvidex.dndbattle.objects.enums.AbilityType.*;

/**
 * The skills of the Player's Handbook, each with the ability it is rolled with.
 */
public enum SkillType {
    ACROBATICS("Acrobatics", DEXTERITY),
    ANIMAL_HANDLING("Animal Handling", WISDOM),
    ARCANA("Arcana", INTELLIGENCE),
    ATHLETICS("Athletics", STRENGTH),
    DECEPTION("Deception", CHARISMA),
    HISTORY("History", INTELLIGENCE),
    INSIGHT("Insight", WISDOM),
    INTIMIDATION("Intimidation", CHARISMA),
    INVESTIGATION("Investigation", INTELLIGENCE),
    MEDICINE("Medicine", WISDOM),
    NATURE("Nature", INTELLIGENCE),
    PERCEPTION("Perception", WISDOM),
    PERFORMANCE("Performance", CHARISMA),
    PERSUASION("Persuasion", CHARISMA),
    RELIGION("Religion", INTELLIGENCE),
    SLEIGHT_OF_HAND("Sleight of Hand", DEXTERITY),
    STEALTH("Stealth", DEXTERITY),
    SURVIVAL("Survival", WISDOM);

    private final String text;
    /**
     * Several skills share one ability, e.g. Wisdom drives Animal Handling, Insight, Medicine,
     * Perception and Survival.
     */
    private final AbilityType abilityType;

    SkillType(String text, AbilityType abilityType) {
        this.text = text;
        this.abilityType = abilityType;
    }

    public AbilityType getAbilityType() {
        return abilityType;
    }

    @Override
    public String toString() {
        // The display text is returned instead of name(), which would show SLEIGHT_OF_HAND rather
        // than "Sleight of Hand".
        return text;
    }
}
