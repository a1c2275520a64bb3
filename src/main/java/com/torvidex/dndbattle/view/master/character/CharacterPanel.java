package com.torvidex.dndbattle.view.master.character;

import com.torvidex.dndbattle.objects.impl.AbstractCharacter;
import com.torvidex.dndbattle.objects.impl.AbstractExtendedCharacter;
import com.torvidex.dndbattle.view.IUpdateablePanel;
import com.torvidex.dndbattle.view.master.character.abiliyAndSkill.AbilityAndSkillPanel;
import com.torvidex.dndbattle.view.master.character.extendedCharacter.ExtendedCharacterPanel;

import java.awt.Component;

import javax.swing.JTabbedPane;

/**
 * The editor of one character: abilities and skills, and for a character with classes the
 * extended sheet.
 */
public class CharacterPanel extends JTabbedPane {

    private final AbstractCharacter character;

    public CharacterPanel(AbstractCharacter character) {
        this.character = character;
        initComponents();
    }

    private void initComponents() {
        // Passes this panel down so the rows can call updateAll.
        addTab("Abilities and skills", new AbilityAndSkillPanel(character, this));
        // Only characters with classes get the Extended tab.
        if (character instanceof AbstractExtendedCharacter) {
            addTab("Extended", new ExtendedCharacterPanel((AbstractExtendedCharacter) character, this));
        }
    }

    /**
     * Refreshes every tab, so a change on one shows on the others.
     */
    public void updateAll() {
        // Refreshes only the direct tabs, and each tab refreshes its own rows.
        for (Component component : getComponents()) {
            if (component instanceof IUpdateablePanel) {
                ((IUpdateablePanel) component).update();
            }
        }
    }
}
