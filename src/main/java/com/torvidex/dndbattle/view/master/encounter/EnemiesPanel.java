/*
 * Builds one battle for the encounter calculator. A class picker and character list on the left
 * feed an add button; the chosen characters collect as rows on the right; the totals sit along the
 * bottom. The map keeps one row per character, so adding a character again only raises that row's
 * count. Every change calls update, which hands control to the shared EncounterCalculator. The
 * calculator supplies the party size used by getTotalXp and passes the graded difficulty back
 * through setResult.
 */
package com.torvidex.dndbattle.view.master.encounter;

import com.torvidex.dndbattle.objects.ICharacter;
import com.torvidex.dndbattle.objects.impl.character.Monster;
import com.torvidex.dndbattle.utils.EncounterXpCalculator;
import com.torvidex.dndbattle.view.comboboxes.ClassComboBox;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * One battle: the enemies with their counts, the battle's XP with the encounter multiplier, and
 * the difficulty that the calculator grades it at.
 */
public class EnemiesPanel extends JPanel implements IEncounterCombatantPanelParent {

    /**
     * The calculator shared by every battle: it provides the party size and is told to recompute
     * whenever this battle changes.
     */
    private final EncounterCalculator calculator;
    /**
     * One row per distinct character, so adding one again raises its count.
     */
    private final Map<ICharacter, EncounterCombantantPanel> characterPanelMap = new HashMap<>();

    public EnemiesPanel(EncounterCalculator calculator) {
        this.calculator = calculator;
        initComponents();
    }

    private void initComponents() {
        cbClass = new ClassComboBox();
        splCharacters = new JScrollPane();
        lCharacters = new JList<>();
        bAdd = new JButton();
        splCombatants = new JScrollPane();
        pCombatants = new JPanel();
        lExp = new JLabel();
        lResult = new JLabel();

        setLayout(new GridBagLayout());

        // Monster is selected before the listener is attached, so no event fires. The list is then
        // loaded with the matching Monster model at construction.
        cbClass.setSelectedItem(Monster.class);
        cbClass.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                cbClassItemStateChanged(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // Column 0 holds the picker above the list, column 1 the add button, and column 2 the
        // combatant rows spanning both rows; row 2 holds the XP label and the result.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(cbClass, gridBagConstraints);

        lCharacters.setModel(EncounterCalculator.getListModel(Monster.class));
        splCharacters.setViewportView(lCharacters);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // The internal padding widens the list by 100 pixels beyond its preferred width.
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(splCharacters, gridBagConstraints);

        bAdd.setText(">");
        bAdd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                bAddActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(bAdd, gridBagConstraints);

        // Zero rows and one column stack each added combatant row beneath the last.
        pCombatants.setLayout(new GridLayout(0, 1));
        splCombatants.setViewportView(pCombatants);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        add(splCombatants, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        add(lExp, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(lResult, gridBagConstraints);
    }

    private void cbClassItemStateChanged(ItemEvent evt) {
        // Only the SELECTED event swaps the model, so each change of choice reloads the list once.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            // The cast is needed because ClassComboBox returns an Object from getSelectedItem.
            lCharacters.setModel(EncounterCalculator.getListModel((Class<? extends ICharacter>) cbClass.getSelectedItem()));
        }
    }

    private void bAddActionPerformed(ActionEvent evt) {
        ICharacter selectedValue = lCharacters.getSelectedValue();
        // With nothing selected in the list, the button does nothing.
        if (selectedValue == null) {
            return;
        }
        // The map is keyed by the character itself, so a second add of the same character finds
        // its existing row.
        if (characterPanelMap.containsKey(selectedValue)) {
            // The spinner's listener calls update() for this change.
            characterPanelMap.get(selectedValue).addOne();
            return;
        }
        EncounterCombantantPanel ecp = new EncounterCombantantPanel(this, selectedValue);
        characterPanelMap.put(selectedValue, ecp);
        pCombatants.add(ecp);
        // The new row is not laid out until revalidate. Only then is update called, so the
        // recomputation counts the new row.
        pCombatants.revalidate();
        update();
    }

    /**
     * @return the XP of every enemy, times the encounter multiplier for their number and the
     * calculator's party size
     */
    public int getTotalXp() {
        // Sums the XP of each row times its count, multiplies once by the encounter multiplier,
        // and truncates. For example, rows of 50 XP times 2 and 100 XP times 1 give 200 XP for 3
        // creatures, which is then scaled by the multiplier for 3 creatures and the party size.
        int exp = 0;
        int monsters = 0;
        for (Component component : pCombatants.getComponents()) {
            // The cast holds because bAddActionPerformed is the only method here that adds to
            // pCombatants, and it adds only EncounterCombantantPanel rows.
            EncounterCombantantPanel ecp = (EncounterCombantantPanel) component;
            exp += ecp.getExp() * ecp.getAmount();
            monsters += ecp.getAmount();
        }
        return (int) (exp * EncounterXpCalculator.getMultiplier(monsters, calculator.getPartySize()));
    }

    /**
     * Shows the grade of the battle beside its current XP.
     */
    public void setResult(String result) {
        // The XP label is recomputed here, so it always matches the rows at the moment the grade
        // arrives.
        lExp.setText(getTotalXp() + " XP");
        lResult.setText(result);
    }

    @Override
    public void update() {
        // The recomputation lives in the calculator, which weighs this battle against the party.
        calculator.updateEnemies();
    }

    private JButton bAdd;
    private ClassComboBox cbClass;
    private JList<ICharacter> lCharacters;
    private JLabel lExp;
    private JLabel lResult;
    private JPanel pCombatants;
    private JScrollPane splCharacters;
    private JScrollPane splCombatants;
}
