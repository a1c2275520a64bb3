/*
 * Shows one saving-throw row: a check box that carries the ability's name and marks proficiency,
 * and a label with the saving-throw bonus. Toggling the box writes the proficiency into the
 * character, saves the character through Characters and asks the parent panel to refresh every
 * row, which calls update here.
 */
package com.torvidex.dndbattle.view.master.character.abiliyAndSkill;

import com.torvidex.dndbattle.objects.enums.AbilityType;
import com.torvidex.dndbattle.objects.impl.AbstractCharacter;
import com.torvidex.dndbattle.utils.Characters;
import com.torvidex.dndbattle.utils.GlobalUtils;
import com.torvidex.dndbattle.view.IUpdateablePanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One saving throw row: the proficiency check box with the ability's name, and the saving throw.
 */
public class SavingThrowPanel extends JPanel implements IUpdateablePanel {

    private final AbstractCharacter character;
    private final AbilityType abilityType;
    private final AbilityAndSkillPanel parent;

    public SavingThrowPanel(AbstractCharacter character, AbilityType abilityType, AbilityAndSkillPanel parent) {
        this.character = character;
        this.abilityType = abilityType;
        this.parent = parent;
        initComponents();
    }

    private void initComponents() {
        cbProficient = new JCheckBox();
        lSavingThrow = new JLabel();

        setLayout(new BorderLayout(5, 0));

        cbProficient.setText(abilityType.toString());
        // The box starts from the character's stored proficiency. Its listener is attached
        // afterwards, and setSelected does not fire ActionEvents anyway, so building the row never
        // saves the character.
        cbProficient.setSelected(character.isSavingThrowProficient(abilityType));
        cbProficient.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbProficientActionPerformed(evt);
            }
        });
        add(cbProficient, BorderLayout.CENTER);

        // Fills the bonus label before it is added, so the row shows a value from the start rather
        // than after the first toggle.
        update();
        add(lSavingThrow, BorderLayout.EAST);
    }

    private void cbProficientActionPerformed(ActionEvent evt) {
        // Proficiency is written before saving and refreshing, so the refreshed rows read the new
        // state; for example, a +2 save with a proficiency score of 2 shows +4 once checked.
        character.setSavingThrowProficient(abilityType, cbProficient.isSelected());
        Characters.getInstance().update(character);
        parent.updatePanels();
    }

    @Override
    public void update() {
        lSavingThrow.setText(GlobalUtils.modifierToString(character.getSavingThrow(abilityType)));
    }

    private JCheckBox cbProficient;
    private JLabel lSavingThrow;
}
