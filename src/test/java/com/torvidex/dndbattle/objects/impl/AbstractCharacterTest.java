/*
 * Checks the character rules through Monster and Player. Covered here are ability modifiers,
 * proficiency from challenge rating or total class level, proficient saves and skills, armor class
 * built from armor, Dexterity, shield, override and conditional bonus, and the level, hit dice and
 * description built from classes. Two helpers build the inputs: one finds a shared armor by its
 * display name, the other assembles a CharacterClass.
 */
package com.torvidex.dndbattle.objects.impl;

import static com.torvidex.dndbattle.objects.enums.AbilityType.DEXTERITY;
import static com.torvidex.dndbattle.objects.enums.AbilityType.STRENGTH;
import static com.torvidex.dndbattle.objects.enums.AbilityType.WISDOM;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torvidex.dndbattle.objects.IArmor;
import com.torvidex.dndbattle.objects.enums.ChallengeRating;
import com.torvidex.dndbattle.objects.enums.SkillType;
import com.torvidex.dndbattle.objects.impl.character.Monster;
import com.torvidex.dndbattle.objects.impl.character.Player;
import com.torvidex.dndbattle.utils.Armors;

import org.junit.jupiter.api.Test;

class AbstractCharacterTest {

    private static IArmor armor(String name) {
        // The armor is matched by its toString text. If no armor has that name, get throws
        // NoSuchElementException and the test fails there.
        return Armors.getInstance().getAll().stream().filter(armor -> armor.toString().equals(name)).findFirst().get();
    }

    private static CharacterClass characterClass(String name, int level, int hitDie) {
        CharacterClass characterClass = new CharacterClass();
        characterClass.setName(name);
        characterClass.setLevel(level);
        characterClass.setHitDie(hitDie);
        return characterClass;
    }

    @Test
    void abilityModifierRoundsDown() {
        Monster monster = new Monster("Orc");
        // Pairs of score and expected modifier. Odd scores round down, including below 10: 9 gives
        // -1, not 0, and 1 gives -5.
        int[][] scoreToModifier = {{10, 0}, {11, 0}, {14, 2}, {15, 2}, {9, -1}, {8, -1}, {1, -5}, {30, 10}};
        for (int[] pair : scoreToModifier) {
            monster.setAbilityScore(STRENGTH, pair[0]);
            assertEquals(pair[1], monster.getAbilityModifier(STRENGTH), "score " + pair[0]);
        }
    }

    @Test
    void proficiencyFollowsTheRatingOrTheTotalLevel() {
        Monster monster = new Monster("Orc");
        ChallengeRating[] ratings = {ChallengeRating.CR_0, ChallengeRating.CR_1_4, ChallengeRating.CR_4, ChallengeRating.CR_5, ChallengeRating.CR_17, ChallengeRating.CR_30};
        // Ratings up to 4, fractions included, give +2; rating 5 gives +3, 17 gives +6 and 30
        // gives +9.
        int[] proficiency = {2, 2, 2, 3, 6, 9};
        for (int i = 0; i < ratings.length; i++) {
            monster.setChallengeRating(ratings[i]);
            assertEquals(proficiency[i], monster.getProficiencyScore(), ratings[i].toString());
        }
        monster.setChallengeRating(null);
        assertEquals(2, monster.getProficiencyScore(), "no rating counts as level 1");

        Player player = new Player("Mira");
        assertEquals(2, player.getProficiencyScore(), "no class counts as level 1");
        player.addCharacterClass(characterClass("Fighter", 3, 10));
        player.addCharacterClass(characterClass("Wizard", 2, 6));
        // Fighter 3 plus Wizard 2 makes total level 5, which gives +3.
        assertEquals(3, player.getProficiencyScore());
    }

    @Test
    void savingThrowsAndSkillsAddProficiencyOnlyWhenProficient() {
        Monster monster = new Monster("Goblin");
        monster.setChallengeRating(ChallengeRating.CR_1_4);
        monster.setAbilityScore(DEXTERITY, 14);
        monster.setAbilityScore(WISDOM, 12);

        // Dexterity 14 gives +2; without proficiency the save and Stealth equal that modifier, and
        // at rating 1/4 proficiency adds 2 to make 4.
        assertEquals(2, monster.getSavingThrow(DEXTERITY));
        assertEquals(2, monster.getSkillModifier(SkillType.STEALTH));
        // Passive Wisdom is 10 plus the Wisdom modifier of +1; with Perception proficiency it
        // gains 2 to reach 13.
        assertEquals(11, monster.getPassiveWisdom());
        monster.setSavingThrowProficient(DEXTERITY, true);
        monster.setSkillProficient(SkillType.STEALTH, true);
        monster.setSkillProficient(SkillType.PERCEPTION, true);
        assertEquals(4, monster.getSavingThrow(DEXTERITY));
        assertEquals(4, monster.getSkillModifier(SkillType.STEALTH));
        assertEquals(13, monster.getPassiveWisdom());
        // Initiative is the Dexterity modifier alone; the Dexterity save proficiency does not add
        // to it.
        assertEquals(2, monster.getInitiative());
        monster.setSkillProficient(SkillType.STEALTH, false);
        assertEquals(2, monster.getSkillModifier(SkillType.STEALTH));
    }

    @Test
    void armorClassCountsArmorDexterityShieldOverrideAndConditionalBonus() {
        Monster monster = new Monster("Knight");
        monster.setAbilityScore(DEXTERITY, 18);
        // Dexterity 18 gives +4. With no armor, 10 plus 4 makes 14; Leather gives 15, one more
        // than no armor, with the full +4 still counted.
        assertEquals("14", monster.getArmorClassString(), "no armor counts all Dexterity");
        monster.setArmor(armor("Leather"));
        assertEquals("15", monster.getArmorClassString());
        monster.setArmor(armor("Scale mail"));
        // Scale mail caps Dexterity at +2 and gives 16, so its base is 14.
        assertEquals("16", monster.getArmorClassString(), "medium armor counts at most +2");
        monster.setArmor(armor("Chain mail"));
        assertEquals("16", monster.getArmorClassString(), "heavy armor ignores Dexterity");
        monster.setAbilityScore(DEXTERITY, 6);
        assertEquals("16", monster.getArmorClassString(), "heavy armor ignores a Dexterity penalty too");
        monster.setUsingShield(true);
        monster.setShieldBonus(3);
        // The shield adds 3 to the 16 of chain mail; the conditional bonus then shows in
        // parentheses as 19 plus 2.
        assertEquals("19", monster.getArmorClassString());
        monster.setConditionalArmorBonus(2);
        assertEquals("19 (21)", monster.getArmorClassString());
        monster.setArmorOverride(18);
        // The override of 18 replaces the whole shielded total of 19 instead of adding the shield
        // to it, while the conditional +2 still gives 20.
        assertEquals("18 (20)", monster.getArmorClassString());
    }

    @Test
    void classesMakeTheTotalLevelHitDiceAndDescription() {
        Player player = new Player("Mira");
        CharacterClass wizard = characterClass("Wizard", 2, 6);
        player.addCharacterClass(characterClass("Fighter", 3, 10));
        player.addCharacterClass(wizard);

        assertEquals(5, player.getTotalLevel());
        // Hit dice are listed in the order the classes were added, as count and die joined by " +
        // ".
        assertEquals("3d10 + 2d6", player.getHitDice());
        assertEquals("Level 5: Fighter 3, Wizard 2", player.getDescription());

        player.removeCharacterClass(wizard);
        assertEquals(3, player.getTotalLevel());
        assertEquals("3d10", player.getHitDice());
        // After Wizard is removed the total level is 3, so proficiency falls back to +2.
        assertEquals(2, player.getProficiencyScore());
    }
}
