/*
 * Stores a character's base values and derives its game numbers from them on each call, so nothing
 * derived is cached or can go stale. Ability scores give modifiers, and the modifiers feed saving
 * throws, skills, initiative, passive Wisdom and armor class. The proficiency bonus added for
 * proficient saves and skills comes from getProficiencyScore, which subclasses may override. Unset
 * values have defaults: ability score 10, health 1, Medium size, speed 30, shield bonus 2. The
 * whole object is serializable, so every field here is written with it.
 */
package com.torvidex.dndbattle.objects.impl;

import com.torvidex.dndbattle.objects.IArmor;
import com.torvidex.dndbattle.objects.ICharacter;
import com.torvidex.dndbattle.objects.enums.AbilityType;
import com.torvidex.dndbattle.objects.enums.ChallengeRating;
import com.torvidex.dndbattle.objects.enums.Size;
import com.torvidex.dndbattle.objects.enums.SkillType;
import com.torvidex.dndbattle.utils.Armors;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * A character with abilities, skills and combat values. The derived values (modifiers, saving
 * throws, skills, armor class) are computed from the stored ones on every call.
 */
public abstract class AbstractCharacter implements ICharacter, Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    /**
     * An ability that was never set is absent from this map and reads as 10 through
     * getAbilityScore.
     */
    private final Map<AbilityType, Integer> abilityScores = new EnumMap<>(AbilityType.class);
    private final Set<AbilityType> savingThrowProficiencies = EnumSet.noneOf(AbilityType.class);
    private final Set<SkillType> skillProficiencies = EnumSet.noneOf(SkillType.class);
    private int maxHealth = 1;
    private ChallengeRating challengeRating;
    private Size size = Size.MEDIUM;
    private int speed = 30;
    // Armors lists "None" first.
    private IArmor armor = Armors.getInstance().getAll().get(0);
    /**
     * A value of 0 or less means the armor class is computed from armor, Dexterity and shield.
     */
    private int armorOverride;
    private int conditionalArmorBonus;
    private boolean shieldWearer;
    /**
     * This bonus counts only while shieldWearer is true.
     */
    private int shieldBonus = 2;
    private boolean canTransform;
    private Class transformType;
    private ChallengeRating transformChallengeRating;
    private String notes;

    protected AbstractCharacter(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return size + ", CR " + challengeRating;
    }

    @Override
    public String toString() {
        return name;
    }

    public int getAbilityScore(AbilityType abilityType) {
        // The default of 10 gives a modifier of 0.
        return abilityScores.getOrDefault(abilityType, 10);
    }

    public void setAbilityScore(AbilityType abilityType, int score) {
        abilityScores.put(abilityType, score);
    }

    public int getAbilityModifier(AbilityType abilityType) {
        // floorDiv rounds down, so odd scores below 10 come out right: 9 gives floorDiv(-1, 2) =
        // -1, where plain division would give 0; 15 gives 2.
        return Math.floorDiv(getAbilityScore(abilityType) - 10, 2);
    }

    public boolean isSavingThrowProficient(AbilityType abilityType) {
        return savingThrowProficiencies.contains(abilityType);
    }

    public void setSavingThrowProficient(AbilityType abilityType, boolean proficient) {
        if (proficient) {
            savingThrowProficiencies.add(abilityType);
        } else {
            savingThrowProficiencies.remove(abilityType);
        }
    }

    public int getSavingThrow(AbilityType abilityType) {
        // Example: Dexterity 14 with proficiency at CR 1 gives 2 + 2 = 4.
        return getAbilityModifier(abilityType) + (isSavingThrowProficient(abilityType) ? getProficiencyScore() : 0);
    }

    public boolean isSkillProficient(SkillType skillType) {
        return skillProficiencies.contains(skillType);
    }

    public void setSkillProficient(SkillType skillType, boolean proficient) {
        if (proficient) {
            skillProficiencies.add(skillType);
        } else {
            skillProficiencies.remove(skillType);
        }
    }

    public int getSkillModifier(SkillType skillType) {
        // The skill's own ability supplies the modifier, e.g. Stealth uses Dexterity.
        return getAbilityModifier(skillType.getAbilityType()) + (isSkillProficient(skillType) ? getProficiencyScore() : 0);
    }

    /**
     * The proficiency bonus for the level of the challenge rating, or for level 1 without one.
     */
    public int getProficiencyScore() {
        // CR 0 and the fractional ratings have level 1, so they get +2, the same as having no
        // rating.
        return getProficiencyScore(challengeRating == null ? 1 : challengeRating.getLevel());
    }

    protected static int getProficiencyScore(int level) {
        // Integer division steps the bonus up every four levels: levels 1-4 give 2, 5-8 give 3,
        // 17-20 give 6, 30 gives 9.
        return 2 + (level - 1) / 4;
    }

    public int getInitiative() {
        // The armor's Dexterity bonus in getArmorClass is also based on this value.
        return getAbilityModifier(AbilityType.DEXTERITY);
    }

    public int getPassiveWisdom() {
        // Example: Wisdom 12 with Perception proficiency at CR 1 gives 10 + 1 + 2 = 13.
        return 10 + getSkillModifier(SkillType.PERCEPTION);
    }

    /**
     * The override when above 0, else the armor with the Dexterity it allows and the shield while
     * one is worn. The conditional bonus is not part of it.
     */
    private int getArmorClass() {
        if (armorOverride > 0) {
            return armorOverride;
        }
        // Example: Breastplate (14) with Dexterity modifier +3 capped at +2, plus a shield of 2,
        // gives 18.
        return armor.getBaseArmorClass() + armor.getDexterityBonus(getInitiative()) + (shieldWearer ? shieldBonus : 0);
    }

    /**
     * @return the armor class, followed by the total with the conditional bonus when that is not 0,
     * e.g. "15 (17)"
     */
    public String getArmorClassString() {
        int armorClass = getArmorClass();
        if (conditionalArmorBonus == 0) {
            return Integer.toString(armorClass);
        }
        // A negative conditional bonus lowers the bracketed total, e.g. 15 with -2 gives "15
        // (13)".
        return armorClass + " (" + (armorClass + conditionalArmorBonus) + ')';
    }

    public boolean hasChallengeRating() {
        return challengeRating != null;
    }

    @Override
    public ChallengeRating getChallengeRating() {
        return challengeRating;
    }

    public void setChallengeRating(ChallengeRating challengeRating) {
        this.challengeRating = challengeRating;
    }

    public int getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(int maxHealth) {
        this.maxHealth = maxHealth;
    }

    public Size getSize() {
        return size;
    }

    public void setSize(Size size) {
        this.size = size;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public IArmor getArmor() {
        return armor;
    }

    public void setArmor(IArmor armor) {
        this.armor = armor;
    }

    public int getArmorOverride() {
        return armorOverride;
    }

    public void setArmorOverride(int armorOverride) {
        this.armorOverride = armorOverride;
    }

    public int getConditionalArmorBonus() {
        return conditionalArmorBonus;
    }

    public void setConditionalArmorBonus(int conditionalArmorBonus) {
        this.conditionalArmorBonus = conditionalArmorBonus;
    }

    public boolean isShieldWearer() {
        return shieldWearer;
    }

    public void setUsingShield(boolean shieldWearer) {
        this.shieldWearer = shieldWearer;
    }

    public int getShieldBonus() {
        return shieldBonus;
    }

    public void setShieldBonus(int shieldBonus) {
        this.shieldBonus = shieldBonus;
    }

    public boolean isCanTransform() {
        return canTransform;
    }

    public void setCanTransform(boolean canTransform) {
        this.canTransform = canTransform;
    }

    public Class getTransformType() {
        return transformType;
    }

    public void setTransformType(Class transformType) {
        this.transformType = transformType;
    }

    public ChallengeRating getTransformChallengeRating() {
        return transformChallengeRating;
    }

    public void setTransformChallengeRating(ChallengeRating transformChallengeRating) {
        this.transformChallengeRating = transformChallengeRating;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
