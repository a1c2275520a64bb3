/*
 * Shows one character as a row with its name, a count spinner and its description, and reports the
 * level, XP and count that the parent uses in its sums. Each change in the count, whether typed or
 * made through addOne, calls the parent's update(), which then reads getLevel and getAmount from
 * every row. Name and description are read once, when the row is built.
 */
package com.torvidex.dndbattle.view.master.encounter;

import com.torvidex.dndbattle.objects.ICharacter;
import com.torvidex.dndbattle.objects.IExtendedCharacter;
import com.torvidex.dndbattle.objects.enums.ChallengeRating;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *
 * @see EncounterCalculator
 */
public class EncounterCombantantPanel extends JPanel {

    private final IEncounterCombatantPanelParent parent;
    private final ICharacter character;

    public EncounterCombantantPanel(IEncounterCombatantPanelParent parent, ICharacter character) {
        this.parent = parent;
        this.character = character;
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        lName = new JLabel();
        sAmount = new JSpinner();
        lDescription = new JLabel();

        lName.setText(character.getName());

        // Starts at 1 with no upper limit and a step of 1; 0 is allowed, so a row can stay while
        // adding nothing to the parent's totals.
        sAmount.setModel(new SpinnerNumberModel(1, 0, null, 1));
        sAmount.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                sAmountStateChanged(evt);
            }
        });

        lDescription.setText(character.getDescription());

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(lDescription, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(lName)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(sAmount, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lName)
                                        .addComponent(sAmount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lDescription)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    // </editor-fold>
    private void sAmountStateChanged(ChangeEvent evt) {
        // Any count change triggers the parent's full recomputation, not just this row's share.
        parent.update();
    }

    /**
     * Characters with class levels use their total level. Others take the level of their challenge
     * rating, or level 1 without one.
     */
    public int getLevel() {
        // Checked first, so an IExtendedCharacter's total level wins over any challenge rating it
        // also has.
        if (character instanceof IExtendedCharacter) {
            return ((IExtendedCharacter) character).getTotalLevel();
        }
        return character.getChallengeRating() == null ? 1 : character.getChallengeRating().getLevel();
    }

    /**
     * Uses the character's own challenge rating; without one, a rating is looked up from
     * getLevel(), so a character with neither class levels nor a rating is treated as level 1.
     */
    public int getExp() {
        ChallengeRating cr = character.getChallengeRating();
        if (cr == null) {
            cr = ChallengeRating.getForLevel(getLevel());
        }
        return cr.getExp();
    }

    public int getAmount() {
        // The cast holds because the spinner model was built from Integer values.
        return (Integer) sAmount.getValue();
    }

    public void addOne() {
        // setValue fires the spinner's change listener, so this also makes the parent recompute.
        sAmount.setValue((Integer) sAmount.getValue() + 1);
    }

    // Variables declaration - do not modify
    private JLabel lDescription;
    private JLabel lName;
    private JSpinner sAmount;
    // End of variables declaration
}
