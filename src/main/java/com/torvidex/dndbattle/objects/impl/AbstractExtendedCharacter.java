/*
 * Adds classes to a character: the levels of its CharacterClass entries sum to a total level. That
 * total replaces the challenge rating as the source of the proficiency bonus. Because the
 * inherited saving throws, skill modifiers and passive Wisdom all call getProficiencyScore, they
 * follow the class levels too. The class list also builds the hit dice and description strings.
 * The remaining fields are free text and numbers from the character sheet; they are only stored
 * and serialized, and none of them affects the derived values.
 */
package com.torvidex.dndbattle.objects.impl;

import com.torvidex.dndbattle.objects.IExtendedCharacter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A character with classes and the details of a full character sheet. Proficiency follows the
 * total level of the classes.
 */
public abstract class AbstractExtendedCharacter extends AbstractCharacter implements IExtendedCharacter {

    private static final long serialVersionUID = 1L;

    /**
     * Entries may repeat, and the order of adding is the order shown in getHitDice and
     * getDescription.
     */
    private final List<CharacterClass> characterClasses = new ArrayList<>();
    /**
     * Stored as entered; getTotalLevel reads only the classes, never this value.
     */
    private int experiencePoints;
    private int age;
    /**
     * These sheet fields are null until set.
     */
    private String playerName;
    private String race;
    private String background;
    private String alignment;
    private String height;
    private String weight;
    private String eyes;
    private String skin;
    private String hair;
    private String proficiencies;
    private String languages;
    private String personalityTraits;
    private String ideals;
    private String bonds;
    private String flaws;
    private String equipment;
    private String treasure;
    private String aliesAndOrganizations;
    private String backstory;
    private String featuresAndTraits;

    protected AbstractExtendedCharacter(String name) {
        super(name);
    }

    public List<CharacterClass> getCharacterClasses() {
        // The field itself is returned, so changes made through it alter the total level and the
        // proficiency bonus.
        return characterClasses;
    }

    public void addCharacterClass(CharacterClass characterClass) {
        characterClasses.add(characterClass);
    }

    public void removeCharacterClass(CharacterClass characterClass) {
        // CharacterClass keeps Object's equals, so only the same instance is removed, and only its
        // first occurrence.
        characterClasses.remove(characterClass);
    }

    @Override
    public int getTotalLevel() {
        // An empty list gives 0.
        return characterClasses.stream().mapToInt(CharacterClass::getLevel).sum();
    }

    /**
     * @return the hit dice of each class, e.g. "3d10 + 2d6"
     */
    public String getHitDice() {
        // A new class has level 1 and hit die 8, so it adds "1d8". With no classes the result is
        // the empty string.
        return characterClasses.stream()
                .map(characterClass -> characterClass.getLevel() + "d" + characterClass.getHitDie())
                .collect(Collectors.joining(" + "));
    }

    /**
     * The proficiency bonus for the total level, at least level 1.
     */
    @Override
    public int getProficiencyScore() {
        // The floor of 1 gives a character without classes +2. Example: a total of 9 gives 2 + 8 /
        // 4 = 4.
        return getProficiencyScore(Math.max(1, getTotalLevel()));
    }

    /**
     * @return the total level and each class with its level, e.g. "Level 3: Fighter 3"
     */
    @Override
    public String getDescription() {
        // With no classes the text ends after the colon: "Level 0: ".
        return "Level " + getTotalLevel() + ": " + characterClasses.stream()
                .map(characterClass -> characterClass.getName() + ' ' + characterClass.getLevel())
                .collect(Collectors.joining(", "));
    }

    public int getExperiencePoints() {
        return experiencePoints;
    }

    public void setExperiencePoints(int experiencePoints) {
        this.experiencePoints = experiencePoints;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getRace() {
        return race;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getAlignment() {
        return alignment;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getEyes() {
        return eyes;
    }

    public void setEyes(String eyes) {
        this.eyes = eyes;
    }

    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public String getHair() {
        return hair;
    }

    public void setHair(String hair) {
        this.hair = hair;
    }

    public String getProficiencies() {
        return proficiencies;
    }

    public void setProficiencies(String proficiencies) {
        this.proficiencies = proficiencies;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public String getPersonalityTraits() {
        return personalityTraits;
    }

    public void setPersonalityTraits(String personalityTraits) {
        this.personalityTraits = personalityTraits;
    }

    public String getIdeals() {
        return ideals;
    }

    public void setIdeals(String ideals) {
        this.ideals = ideals;
    }

    public String getBonds() {
        return bonds;
    }

    public void setBonds(String bonds) {
        this.bonds = bonds;
    }

    public String getFlaws() {
        return flaws;
    }

    public void setFlaws(String flaws) {
        this.flaws = flaws;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getTreasure() {
        return treasure;
    }

    public void setTreasure(String treasure) {
        this.treasure = treasure;
    }

    public String getAliesAndOrganizations() {
        return aliesAndOrganizations;
    }

    public void setAliesAndOrganizations(String aliesAndOrganizations) {
        this.aliesAndOrganizations = aliesAndOrganizations;
    }

    public String getBackstory() {
        return backstory;
    }

    public void setBackstory(String backstory) {
        this.backstory = backstory;
    }

    public String getFeaturesAndTraits() {
        return featuresAndTraits;
    }

    public void setFeaturesAndTraits(String featuresAndTraits) {
        this.featuresAndTraits = featuresAndTraits;
    }
}
