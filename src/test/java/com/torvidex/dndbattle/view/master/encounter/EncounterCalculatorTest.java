/*
 * Checks the encounter calculator from the party thresholds down to the graded battles, and tests
 * EncounterXpCalculator and ChallengeRating on their own. Party rows add per-level thresholds
 * times each row's amount. Each battle tab totals monster XP times a multiplier chosen by monster
 * count and party size, and is graded against the party thresholds; lTotal compares the sum over
 * all battles with the daily budget. Characters are added to the shared Characters, with the save
 * timeout at 0, before the panels are built.
 */
package com.torvidex.dndbattle.view.master.encounter;

import static com.torvidex.dndbattle.Fields.get;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torvidex.dndbattle.objects.enums.ChallengeRating;
import com.torvidex.dndbattle.objects.impl.CharacterClass;
import com.torvidex.dndbattle.objects.impl.character.Monster;
import com.torvidex.dndbattle.objects.impl.character.Player;
import com.torvidex.dndbattle.utils.Characters;
import com.torvidex.dndbattle.utils.EncounterXpCalculator;
import com.torvidex.dndbattle.utils.Settings;

import java.util.UUID;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

class EncounterCalculatorTest {

    /**
     * Adds the player to Characters so that lists built afterwards contain it.
     */
    private static Player levelThreePlayer(String name) {
        CharacterClass fighter = new CharacterClass();
        fighter.setName("Fighter");
        fighter.setLevel(3);
        Player player = new Player(name + ' ' + UUID.randomUUID());
        player.addCharacterClass(fighter);
        Characters.getInstance().add(player);
        return player;
    }

    /**
     * Selects the character in the named list, then presses the button; passing false leaves the
     * list unscrolled.
     */
    private static void add(Object panel, String list, String button, Object character) {
        ((JList<?>) get(panel, list)).setSelectedValue(character, false);
        ((JButton) get(panel, button)).doClick();
    }

    private static String text(Object panel, String label) {
        return ((JLabel) get(panel, label)).getText();
    }

    @Test
    void partyThresholdsGradeEveryBattleAndTheTotalAgainstTheDailyBudget() {
        Settings.getInstance().setProperty("storage.presets.timeout", 0);
        Player mira = levelThreePlayer("Mira");
        Player bran = levelThreePlayer("Bran");
        Monster goblin = new Monster("Goblin " + UUID.randomUUID());
        goblin.setChallengeRating(ChallengeRating.CR_1_4);
        Characters.getInstance().add(goblin);
        EncounterCalculator calculator = new EncounterCalculator();

        add(calculator, "lFriendly", "bAddFriendly", mira);
        // Adding Mira again raises her row's amount instead of adding a row, hence 2 rows for a
        // party of 3.
        add(calculator, "lFriendly", "bAddFriendly", mira);
        add(calculator, "lFriendly", "bAddFriendly", bran);
        assertEquals(2, ((JPanel) get(calculator, "pFriendlyCombatants")).getComponentCount());
        // Level 3 thresholds per character are 75, 150, 225 and 400 XP with a daily 1200, each
        // multiplied by the 3 party members.
        assertEquals("225", text(calculator, "lEasy"));
        assertEquals("450", text(calculator, "lMedium"));
        assertEquals("675", text(calculator, "lHard"));
        assertEquals("1200", text(calculator, "lDeathly"));
        assertEquals("3600", text(calculator, "lDaily"));

        JTabbedPane battles = get(calculator, "tpEnemies");
        EnemiesPanel battle = (EnemiesPanel) battles.getComponentAt(0);
        add(battle, "lCharacters", "bAdd", goblin);
        add(battle, "lCharacters", "bAdd", goblin);
        add(battle, "lCharacters", "bAdd", goblin);
        // Three CR 1/4 goblins give 3 × 50 = 150 XP, doubled for three monsters against a party of
        // three.
        assertEquals(300, battle.getTotalXp());
        // 300 is at least the easy 225 and below the medium 450.
        assertEquals("Easy (225-450)", text(battle, "lResult"));
        assertEquals("300 / 3600", text(calculator, "lTotal"));

        // Bran's count at 0 keeps the row; a party of 2 raises the multiplier to x2.5.
        EncounterCombantantPanel branRow = (EncounterCombantantPanel) ((JPanel) get(calculator, "pFriendlyCombatants")).getComponent(1);
        ((JSpinner) get(branRow, "sAmount")).setValue(0);
        // The party is now 2: easy is 2 × 75 = 150, and the battle becomes 150 × 2.5 = 375, which
        // lies between medium 300 and hard 450.
        assertEquals("150", text(calculator, "lEasy"));
        assertEquals("Medium (300-450)", text(battle, "lResult"));

        ((JButton) get(calculator, "bAddBattle")).doClick();
        assertEquals("Battle 2", battles.getTitleAt(1));
        EnemiesPanel second = (EnemiesPanel) battles.getComponentAt(1);
        add(second, "lCharacters", "bAdd", goblin);
        // One goblin against a party of 2 uses x1.5: 50 × 1.5 = 75, under the easy 150.
        assertEquals("Very Easy (<150)", text(second, "lResult"));
        assertEquals("Medium (300-450)", text(battle, "lResult"));
        // 375 + 75 = 450 against a daily budget of 2 × 1200.
        assertEquals("450 / 2400", text(calculator, "lTotal"));
    }

    @Test
    void thresholdsHoldTheLevelToOneToTwenty() {
        // Easy, medium, hard, deadly and daily XP for one character; levels below 1 use the
        // level-1 values and levels above 20 use the level-20 values.
        int[] levelOne = {25, 50, 75, 100, 300};
        int[] levelTwenty = {2800, 5700, 8500, 12700, 40000};
        for (int level : new int[]{-1, 0, 1, 20, 21}) {
            int[] expected = level <= 1 ? levelOne : levelTwenty;
            assertEquals(expected[0], EncounterXpCalculator.getEasyExperience(level));
            assertEquals(expected[1], EncounterXpCalculator.getMediumExperience(level));
            assertEquals(expected[2], EncounterXpCalculator.getHardExperience(level));
            assertEquals(expected[3], EncounterXpCalculator.getDeathlyExperience(level));
            assertEquals(expected[4], EncounterXpCalculator.getDailyExperience(level));
        }
    }

    @Test
    void multiplierFollowsTheMonstersAndThePartySize() {
        int[] monsters = {1, 2, 3, 6, 7, 10, 11, 14, 15, 40};
        // Normal holds for parties of 3 and 5; a party of 2 moves each count one step up the
        // table, and a party of 6 moves it one step down, giving x0.5 for a lone monster.
        double[] normal = {1, 1.5, 2, 2, 2.5, 2.5, 3, 3, 4, 4};
        double[] smallParty = {1.5, 2, 2.5, 2.5, 3, 3, 4, 4, 5, 5};
        double[] largeParty = {0.5, 1, 1.5, 1.5, 2, 2, 2.5, 2.5, 3, 3};
        for (int i = 0; i < monsters.length; i++) {
            assertEquals(normal[i], EncounterXpCalculator.getMultiplier(monsters[i], 3));
            assertEquals(normal[i], EncounterXpCalculator.getMultiplier(monsters[i], 5));
            assertEquals(smallParty[i], EncounterXpCalculator.getMultiplier(monsters[i], 2));
            assertEquals(largeParty[i], EncounterXpCalculator.getMultiplier(monsters[i], 6));
        }
    }

    @Test
    void aPlayerIsWorthTheRatingOfItsLevel() {
        // Levels below the scale map to CR 1, and levels above it map to CR 30.
        assertEquals(ChallengeRating.CR_1, ChallengeRating.getForLevel(0));
        assertEquals(ChallengeRating.CR_3, ChallengeRating.getForLevel(3));
        assertEquals(ChallengeRating.CR_30, ChallengeRating.getForLevel(31));
        // CR 1/8 also counts as level 1.
        assertEquals(1, ChallengeRating.CR_1_8.getLevel());
        // A level 3 player is rated CR 3, worth 700 XP; an empty lambda is passed as the row's
        // first argument.
        assertEquals(700, new EncounterCombantantPanel(() -> { }, levelThreePlayer("Anna")).getExp());

        Monster shade = new Monster("Shade");
        shade.setChallengeRating(null);
        EncounterCombantantPanel row = new EncounterCombantantPanel(() -> { }, shade);
        assertEquals(1, row.getLevel(), "no rating counts as level 1");
        // Level 1 maps to CR 1, which is worth 200 XP.
        assertEquals(200, row.getExp());
    }
}
