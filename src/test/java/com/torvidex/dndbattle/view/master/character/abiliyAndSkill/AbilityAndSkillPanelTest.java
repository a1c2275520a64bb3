/*
 * Edits a fresh monster through the first tab of a CharacterPanel and checks the derived labels:
 * modifier, initiative, saving throw, skills and armor class. Rows for abilities, saving throws
 * and skills are found by enum ordinal within their panels. With the save timeout at 0 and the
 * monster added to Characters, a second CharacterPanel for the same monster must show the stored
 * shield bonus and armor class.
 */
package com.torvidex.dndbattle.view.master.character.abiliyAndSkill;

import static com.torvidex.dndbattle.Fields.get;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torvidex.dndbattle.objects.enums.AbilityType;
import com.torvidex.dndbattle.objects.enums.ChallengeRating;
import com.torvidex.dndbattle.objects.enums.SkillType;
import com.torvidex.dndbattle.objects.impl.character.Monster;
import com.torvidex.dndbattle.utils.Characters;
import com.torvidex.dndbattle.utils.Settings;
import com.torvidex.dndbattle.view.master.character.CharacterPanel;

import java.awt.Component;
import java.util.UUID;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;

class AbilityAndSkillPanelTest {

    private static String text(Object panel, String label) {
        return ((JLabel) get(panel, label)).getText();
    }

    /**
     * Assumes each rows panel holds one component per enum constant, in declaration order.
     */
    private static Component row(AbilityAndSkillPanel panel, String rows, int index) {
        return ((JPanel) get(panel, rows)).getComponent(index);
    }

    @Test
    void editsAreComputedShownAndKept() {
        Settings.getInstance().setProperty("storage.presets.timeout", 0);
        Monster goblin = new Monster("Goblin " + UUID.randomUUID());
        Characters.getInstance().add(goblin);
        AbilityAndSkillPanel panel = (AbilityAndSkillPanel) new CharacterPanel(goblin).getComponentAt(0);
        Component dexterity = row(panel, "pAbility", AbilityType.DEXTERITY.ordinal());
        Component stealth = row(panel, "pSkill", SkillType.STEALTH.ordinal());

        ((JSpinner) get(dexterity, "sScore")).setValue(14);
        ((JComboBox<?>) get(panel, "cbChallengeRating")).setSelectedItem(ChallengeRating.CR_1_4);
        ((JCheckBox) get(stealth, "cbProficient")).doClick();

        // Dexterity 14 gives (14 - 10) / 2 = +2, which also sets initiative, the dexterity save
        // and acrobatics, none of them proficient.
        assertEquals("+2", text(dexterity, "lModifier"));
        assertEquals("+2", text(panel, "lInitiative"));
        assertEquals("+2", text(row(panel, "pSavingThrow", AbilityType.DEXTERITY.ordinal()), "lSavingThrow"));
        assertEquals("+2", text(row(panel, "pSkill", SkillType.ACROBATICS.ordinal()), "lSkill"));
        // Stealth adds a +2 proficiency bonus for challenge rating 1/4 to the +2 modifier.
        assertEquals("+4", text(stealth, "lSkill"));

        JComboBox<?> armor = get(panel, "cbArmor");
        armor.setSelectedIndex(2);
        assertEquals("Leather", armor.getSelectedItem().toString());
        // Leather with the +2 dexterity modifier gives 13, so the armor itself adds 11.
        assertEquals("13", text(panel, "lArmorClass"));
        ((JCheckBox) get(panel, "cbShield")).doClick();
        ((JSpinner) get(panel, "sShieldBonus")).setValue(3);
        ((JSpinner) get(panel, "sExtraArmor")).setValue(2);
        // 16 is 13 plus the shield bonus of 3; the bracketed 18 adds the extra armor of 2.
        assertEquals("16 (18)", text(panel, "lArmorClass"));

        AbilityAndSkillPanel reopened = (AbilityAndSkillPanel) new CharacterPanel(goblin).getComponentAt(0);
        assertEquals(3, ((JSpinner) get(reopened, "sShieldBonus")).getValue());
        assertEquals("16 (18)", text(reopened, "lArmorClass"));
    }
}
