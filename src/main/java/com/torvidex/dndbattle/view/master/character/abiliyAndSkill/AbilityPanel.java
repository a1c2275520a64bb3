/*
 * Shows one ability row: the ability's name, a spinner for its score and a label for its modifier.
 * Moving the spinner writes the score into the character, saves the character through Characters
 * and asks the parent AbilityAndSkillPanel to refresh every row. That refresh calls update here,
 * and in the other rows, to recompute displayed values from the character.
 */
package com.torvidex.dndbattle.view.master.character.abiliyAndSkill;

import com.torvidex.dndbattle.objects.enums.AbilityType;
import com.torvidex.dndbattle.objects.impl.AbstractCharacter;
import com.torvidex.dndbattle.utils.Characters;
import com.torvidex.dndbattle.utils.GlobalUtils;
import com.torvidex.dndbattle.view.IUpdateablePanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * One ability row: its name, its score (1 to 30) and its modifier.
 */
public class AbilityPanel extends JPanel implements IUpdateablePanel {

    private final AbstractCharacter character;
    private final AbilityType abilityType;
    private final AbilityAndSkillPanel parent;

    public AbilityPanel(AbstractCharacter character, AbilityType abilityType, AbilityAndSkillPanel parent) {
        this.character = character;
        this.abilityType = abilityType;
        this.parent = parent;
        initComponents();
    }

    private void initComponents() {
        lName = new JLabel();
        sScore = new JSpinner();
        lModifier = new JLabel();

        // The name takes the spare width; the spinner and modifier keep their preferred sizes.
        setLayout(new GridBagLayout());

        lName.setText(abilityType.toString());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        add(lName, gridBagConstraints);

        // The spinner starts at the character's stored score and is bounded 1 to 30 in steps of 1.
        // SpinnerNumberModel throws IllegalArgumentException if the stored score lies outside that
        // range.
        sScore.setModel(new SpinnerNumberModel(character.getAbilityScore(abilityType), 1, 30, 1));
        sScore.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                sScoreStateChanged(evt);
            }
        });
        add(sScore);

        lModifier.setHorizontalAlignment(SwingConstants.CENTER);
        // update only needs lModifier to exist, so the modifier text is filled before the label is
        // added; without this call the label would stay blank until the first edit.
        update();
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        add(lModifier, gridBagConstraints);
    }

    private void sScoreStateChanged(ChangeEvent evt) {
        // The score is written before saving, and both come before the parent refresh, so the
        // other rows recompute from the new value. The cast matches the Integer values of the
        // SpinnerNumberModel.
        character.setAbilityScore(abilityType, (Integer) sScore.getValue());
        Characters.getInstance().update(character);
        parent.updatePanels();
    }

    @Override
    public void update() {
        lModifier.setText(GlobalUtils.modifierToString(character.getAbilityModifier(abilityType)));
    }

    private JLabel lModifier;
    private JLabel lName;
    private JSpinner sScore;
}
