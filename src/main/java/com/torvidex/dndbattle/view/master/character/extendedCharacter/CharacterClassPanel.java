/*
 * Edits one class of a character in a two-column grid: a level spinner, a hit-die choice and a
 * Remove button. A level or hit-die change writes into the CharacterClass, then asks the parent
 * ExtendedCharacterPanel to save the character and refresh all tabs. Remove leaves the removal
 * itself to the parent and then refreshes.
 */
package com.torvidex.dndbattle.view.master.character.extendedCharacter;

import com.torvidex.dndbattle.objects.impl.CharacterClass;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * One class of a character: its name, level (1 to 20) and hit die, and a button that removes it.
 * Every edit saves the character and refreshes all tabs.
 */
public class CharacterClassPanel extends JPanel {

    private final CharacterClass characterClass;
    private final ExtendedCharacterPanel parent;

    public CharacterClassPanel(CharacterClass characterClass, ExtendedCharacterPanel parent) {
        this.characterClass = characterClass;
        this.parent = parent;
        initComponents();
    }

    private void initComponents() {
        lLevel = new JLabel();
        sLevel = new JSpinner();
        lHitDie = new JLabel();
        cbHitDie = new JComboBox<>();
        bRemove = new JButton();

        // The border title is read once, so a later rename of the class does not show here until
        // the panel is rebuilt.
        setBorder(BorderFactory.createTitledBorder(characterClass.getName()));
        // Zero rows with two columns lets the grid grow by rows: Level and its spinner, Hit die
        // and its choice, then Remove alone in the first cell of the third row.
        setLayout(new GridLayout(0, 2, 5, 2));

        lLevel.setText("Level");
        add(lLevel);

        // Levels are bounded 1 to 20. A stored level outside that range makes SpinnerNumberModel
        // throw IllegalArgumentException.
        sLevel.setModel(new SpinnerNumberModel(characterClass.getLevel(), 1, 20, 1));
        sLevel.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                sLevelStateChanged(evt);
            }
        });
        add(sLevel);

        lHitDie.setText("Hit die");
        add(lHitDie);

        cbHitDie.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"d6", "d8", "d10", "d12"}));
        // A hit die of 8 selects "d8". For a value not in the list, setSelectedItem changes
        // nothing, so "d6", which the model selects when it is built, stays shown while the class
        // keeps its own value. The listener is attached afterwards, so this never saves.
        cbHitDie.setSelectedItem("d" + characterClass.getHitDie());
        cbHitDie.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                cbHitDieItemStateChanged(evt);
            }
        });
        add(cbHitDie);

        bRemove.setText("Remove");
        bRemove.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                bRemoveActionPerformed(evt);
            }
        });
        add(bRemove);

        // The class list stacks these panels in a vertical BoxLayout, which would stretch them.
        setMaximumSize(new Dimension(Integer.MAX_VALUE, getPreferredSize().height));
    }

    private void sLevelStateChanged(ChangeEvent evt) {
        characterClass.setLevel((Integer) sLevel.getValue());
        parent.saveCharacter();
        parent.updateAll();
    }

    private void cbHitDieItemStateChanged(ItemEvent evt) {
        // Only the SELECTED half of a change is handled, so each choice saves and refreshes once
        // instead of twice.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            // substring(1) drops the leading "d", so "d10" becomes 10.
            characterClass.setHitDie(Integer.parseInt(((String) cbHitDie.getSelectedItem()).substring(1)));
            parent.saveCharacter();
            parent.updateAll();
        }
    }

    private void bRemoveActionPerformed(ActionEvent evt) {
        // The refresh comes after the removal so the other tabs recompute without this class.
        parent.removeClass(characterClass);
        parent.updateAll();
    }

    private JButton bRemove;
    private JComboBox<String> cbHitDie;
    private JLabel lHitDie;
    private JLabel lLevel;
    private JSpinner sLevel;
}
