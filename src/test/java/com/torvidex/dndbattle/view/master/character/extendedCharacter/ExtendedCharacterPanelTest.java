/*
 * Checks that class edits on a player's second tab reach the first tab at once. Hit dice are
 * listed per class, and proficiency follows the summed level. Removing a class must drop its
 * panel, its entry in the player and its share of both labels. Both tabs come from one
 * CharacterPanel, and the class panels are read by index from pClasses.
 */
package com.torvidex.dndbattle.view.master.character.extendedCharacter;

import static com.torvidex.dndbattle.Fields.get;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torvidex.dndbattle.objects.impl.CharacterClass;
import com.torvidex.dndbattle.objects.impl.character.Player;
import com.torvidex.dndbattle.utils.Characters;
import com.torvidex.dndbattle.utils.Settings;
import com.torvidex.dndbattle.view.master.character.CharacterPanel;

import java.util.UUID;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;

class ExtendedCharacterPanelTest {

    /**
     * Builds a class with only a name; the test sets level and hit die later through the form.
     */
    private static CharacterClass characterClass(String name) {
        CharacterClass characterClass = new CharacterClass();
        characterClass.setName(name);
        return characterClass;
    }

    @Test
    void classEditsFollowOnTheAbilitiesTabAndRemoveTakesAClassAway() {
        Settings.getInstance().setProperty("storage.presets.timeout", 0);
        Player mira = new Player("Mira " + UUID.randomUUID());
        mira.addCharacterClass(characterClass("Fighter"));
        mira.addCharacterClass(characterClass("Wizard"));
        Characters.getInstance().add(mira);
        CharacterPanel characterPanel = new CharacterPanel(mira);
        JPanel abilities = (JPanel) characterPanel.getComponentAt(0);
        // The container is read once and reused, so the later component count relies on it staying
        // in place while its children are rebuilt.
        JPanel classes = get(characterPanel.getComponentAt(1), "pClasses");

        ((JSpinner) get(classes.getComponent(0), "sLevel")).setValue(3);
        ((JComboBox<?>) get(classes.getComponent(0), "cbHitDie")).setSelectedItem("d10");
        // Each edit rebuilds the class list, so the Wizard's panel is looked up afresh.
        ((JSpinner) get(classes.getComponent(1), "sLevel")).setValue(2);
        ((JComboBox<?>) get(classes.getComponent(1), "cbHitDie")).setSelectedItem("d6");

        // Fighter 3 with d10 and Wizard 2 with d6; the levels sum to 3 + 2 = 5, which gives
        // proficiency +3.
        assertEquals("3d10 + 2d6", ((JLabel) get(abilities, "lHitDice")).getText());
        assertEquals("+3", ((JLabel) get(abilities, "lProficiency")).getText());

        ((JButton) get(classes.getComponent(1), "bRemove")).doClick();

        assertEquals(1, classes.getComponentCount());
        assertEquals(1, mira.getCharacterClasses().size());
        assertEquals("3d10", ((JLabel) get(abilities, "lHitDice")).getText());
        // With only the Fighter left, level 3 gives proficiency +2.
        assertEquals("+2", ((JLabel) get(abilities, "lProficiency")).getText());
    }
}
