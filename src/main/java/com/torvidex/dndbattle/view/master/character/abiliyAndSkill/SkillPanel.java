/*
 * Shows one skill row: a check box with the skill's name that marks proficiency, and a label with
 * the skill modifier. Toggling the box writes the proficiency into the character, saves the
 * character through Characters and has the parent panel refresh every row; that refresh calls
 * update here.
 */
package com.torvidex.dndbattle.view.master.character.abiliyAndSkill;

import com.torvidex.dndbattle.objects.enums.SkillType;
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
 * One skill row: the proficiency check box with the skill's name, and the skill modifier.
 */
public class SkillPanel extends JPanel implements IUpdateablePanel {

    private final AbstractCharacter character;
    private final SkillType skillType;
    private final AbilityAndSkillPanel parent;

    public SkillPanel(AbstractCharacter character, SkillType skillType, AbilityAndSkillPanel parent) {
        this.character = character;
        this.skillType = skillType;
        this.parent = parent;
        initComponents();
    }

    private void initComponents() {
        cbProficient = new JCheckBox();
        lSkill = new JLabel();

        setLayout(new BorderLayout(5, 0));

        cbProficient.setText(skillType.toString());
        // The box starts from the stored proficiency, and setSelected fires no ActionEvent, so
        // opening the editor does not save the character.
        cbProficient.setSelected(character.isSkillProficient(skillType));
        cbProficient.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbProficientActionPerformed(evt);
            }
        });
        add(cbProficient, BorderLayout.CENTER);

        // Fills the modifier label before it is added, so a value appears as soon as the row is
        // shown.
        update();
        add(lSkill, BorderLayout.EAST);
    }

    private void cbProficientActionPerformed(ActionEvent evt) {
        // The order matters: write, then save, then refresh, so every row recomputes from the
        // stored state. For example, a skill showing +2 shows +4 after checking when the
        // proficiency score is 2.
        character.setSkillProficient(skillType, cbProficient.isSelected());
        Characters.getInstance().update(character);
        parent.updatePanels();
    }

    @Override
    public void update() {
        lSkill.setText(GlobalUtils.modifierToString(character.getSkillModifier(skillType)));
    }

    private JCheckBox cbProficient;
    private JLabel lSkill;
}
