/*
 * Builds a party from characters picked out of a class-filtered list, turns it into XP difficulty
 * thresholds, and grades one or more battles against them. Each pick adds a count row to the party
 * panel, or raises the count of the row already there. Any add or count change calls update(),
 * which sums each row's per-level thresholds times its count, shows the totals, then calls
 * updateEnemies() to grade every battle tab's XP against them. The totals and party size are kept
 * in fields between calls, so grading always reflects the latest update(). Battle tabs come from
 * the Add button, plus one created during construction.
 */
package com.torvidex.dndbattle.view.master.encounter;

import com.torvidex.dndbattle.objects.ICharacter;
import com.torvidex.dndbattle.objects.impl.character.Player;
import com.torvidex.dndbattle.utils.Characters;
import com.torvidex.dndbattle.utils.EncounterXpCalculator;
import com.torvidex.dndbattle.view.comboboxes.ClassComboBox;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.ListModel;
import javax.swing.SwingConstants;

public class EncounterCalculator extends JPanel implements IEncounterCombatantPanelParent {

    /**
     * Shared character registry; both the starting list model and the class filter read from it.
     */
    private static final Characters CHARACTERS = Characters.getInstance();
    /**
     * Renders the Total label as the summed XP of all battles over the party's daily total, e.g.
     * "1200 / 9000".
     */
    private static final String TOTAL_FORMAT = "%d / %d";

    /**
     * Keyed by the character itself, so adding the same character again raises its existing row's
     * count instead of adding a second row; lookups depend on ICharacter's equals and hashCode.
     */
    private final Map<ICharacter, EncounterCombantantPanel> friendlyCharacterPanelMap = new HashMap<>();
    private final Map<ICharacter, EncounterCombantantPanel> enemyCharacterPanelMap = new HashMap<>();
    /**
     * Every battle tab in creation order; updateEnemies grades them in this order. Sized for the
     * single battle created during construction.
     */
    private final List<EnemiesPanel> enemiesPanels = new ArrayList<>(1);

    /**
     * Party thresholds written by update() and read by updateEnemies(); they stay 0 until the
     * first update(), so a battle graded before that compares against zeros.
     */
    private int easyTotal = 0;
    private int mediumTotal = 0;
    private int hardTotal = 0;
    private int deathlyTotal = 0;
    private int dailyTotal = 0;
    /**
     * Sum of every row's count, exposed through getPartySize(); a row whose count is 0 adds
     * nothing.
     */
    private int partySize = 0;

    public EncounterCalculator() {
        initComponents();
    }

    @Override
    public void update() {
        // All totals are rebuilt from scratch on each call rather than adjusted, so lowering a
        // count is handled by the same pass as raising one.
        easyTotal = 0;
        mediumTotal = 0;
        hardTotal = 0;
        deathlyTotal = 0;
        dailyTotal = 0;
        partySize = 0;
        // Only count rows are summed and other children are skipped. Example: a level 3 row with
        // count 2 and a level 5 row with count 1 add 2 × getEasyExperience(3) +
        // getEasyExperience(5) to easyTotal, likewise for each band, and make partySize 3.
        for (Component component : pFriendlyCombatants.getComponents()) {
            if (!(component instanceof EncounterCombantantPanel)) {
                continue;
            }
            EncounterCombantantPanel ecp = (EncounterCombantantPanel) component;
            int level = ecp.getLevel();
            int amount = ecp.getAmount();

            easyTotal += EncounterXpCalculator.getEasyExperience(level) * amount;
            mediumTotal += EncounterXpCalculator.getMediumExperience(level) * amount;
            hardTotal += EncounterXpCalculator.getHardExperience(level) * amount;
            deathlyTotal += EncounterXpCalculator.getDeathlyExperience(level) * amount;
            dailyTotal += EncounterXpCalculator.getDailyExperience(level) * amount;

            partySize += amount;
        }

        lEasy.setText(Integer.toString(easyTotal));
        lMedium.setText(Integer.toString(mediumTotal));
        lHard.setText(Integer.toString(hardTotal));
        lDeathly.setText(Integer.toString(deathlyTotal));
        lDaily.setText(Integer.toString(dailyTotal));

        // Grading must come after the sums above, since updateEnemies reads the fields just set.
        updateEnemies();
    }

    /**
     * Updates the difficulty result of every battle and the total experience.
     */
    public void updateEnemies() {
        // Summed in a long, so the total over all battles is not held to int range even though
        // each battle's XP is an int.
        long totalExp = 0;
        for (EnemiesPanel enemiesPanel : enemiesPanels) {
            // Bands are tested from the lowest upward and the first upper bound the XP stays under
            // wins, so the chain reads the totals as ascending. Example: with easy 300, medium 600
            // and hard 900, an XP of 650 fails the first two tests and becomes "Medium (600-900)".
            // With no party rows every total is 0, so any XP of zero or more lands in the DAILY
            // band.
            int enemyXp = enemiesPanel.getTotalXp();
            //update result
            if (enemyXp < easyTotal) {
                // XP below the easy total counts as very easy, and only that upper bound is shown.
                enemiesPanel.setResult("Very Easy (<" + easyTotal + ')');
            } else if (enemyXp < mediumTotal) {
                enemiesPanel.setResult("Easy (" + easyTotal + '-' + mediumTotal + ')');
            } else if (enemyXp < hardTotal) {
                enemiesPanel.setResult("Medium (" + mediumTotal + '-' + hardTotal + ')');
            } else if (enemyXp < deathlyTotal) {
                enemiesPanel.setResult("Hard (" + hardTotal + '-' + deathlyTotal + ')');
            } else if (enemyXp < dailyTotal) {
                enemiesPanel.setResult("Deathly (" + deathlyTotal + '-' + dailyTotal + ')');
            } else {
                // XP at or above the daily total falls through every test above.
                enemiesPanel.setResult("DAILY!!! (>=" + dailyTotal + ')');
            }

            totalExp += enemyXp;
        }
        // Shows all battles' XP combined against the party's daily total.
        lTotal.setText(String.format(TOTAL_FORMAT, totalExp, dailyTotal));
    }

    /**
     * Copies the registry's characters of the given class into a new DefaultListModel, so later
     * registry changes are not seen until the model is refilled. The class filter handler casts
     * the list's model back to DefaultListModel and relies on this.
     */
    public static ListModel<ICharacter> getListModel(Class<? extends ICharacter> clazz) {
        DefaultListModel<ICharacter> model = new DefaultListModel<>();
        CHARACTERS.getCharacters(clazz).forEach(model::addElement);
        return model;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        cbFriendlyClass = new ClassComboBox();
        splFriendly = new JScrollPane();
        lFriendly = new JList<>();
        bAddFriendly = new JButton();
        splFriendlyCombatants = new JScrollPane();
        pFriendlyCombatants = new JPanel();
        lEasyText = new JLabel();
        lEasy = new JLabel();
        lMediumText = new JLabel();
        lMedium = new JLabel();
        lHardText = new JLabel();
        lHard = new JLabel();
        lDeathlyText = new JLabel();
        lDeathly = new JLabel();
        lDailyText = new JLabel();
        lDaily = new JLabel();
        sMiddle = new JSeparator();
        lTotal = new JLabel();
        lTotalText = new JLabel();
        tpEnemies = new JTabbedPane();
        bAddBattle = new JButton();

        // Grid columns: 0 to 2 hold the character list, the add button and the party rows, with
        // the threshold labels beneath; 3 holds the vertical separator; 4 to 6 hold the battle
        // tabs, with the Total labels and Add button in row 6.
        setLayout(new GridBagLayout());

        cbFriendlyClass.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                cbFriendlyClassItemStateChanged(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(cbFriendlyClass, gridBagConstraints);

        // Before any class is chosen, the list starts with Player characters.
        lFriendly.setModel(getListModel(Player.class));
        splFriendly.setViewportView(lFriendly);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(splFriendly, gridBagConstraints);

        bAddFriendly.setText(">");
        bAddFriendly.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                bAddFriendlyActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(bAddFriendly, gridBagConstraints);

        // One column with as many rows as party rows, so each new row stacks below the last.
        pFriendlyCombatants.setLayout(new GridLayout(0, 1));
        splFriendlyCombatants.setViewportView(pFriendlyCombatants);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(splFriendlyCombatants, gridBagConstraints);

        lEasyText.setText("Easy");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(lEasyText, gridBagConstraints);

        lEasy.setHorizontalAlignment(SwingConstants.TRAILING);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(lEasy, gridBagConstraints);

        lMediumText.setText("Medium");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(lMediumText, gridBagConstraints);

        lMedium.setHorizontalAlignment(SwingConstants.TRAILING);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(lMedium, gridBagConstraints);

        lHardText.setText("Hard");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(lHardText, gridBagConstraints);

        lHard.setHorizontalAlignment(SwingConstants.TRAILING);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(lHard, gridBagConstraints);

        lDeathlyText.setText("Deathly");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(lDeathlyText, gridBagConstraints);

        lDeathly.setHorizontalAlignment(SwingConstants.TRAILING);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(lDeathly, gridBagConstraints);

        lDailyText.setText("Daily");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        add(lDailyText, gridBagConstraints);

        lDaily.setHorizontalAlignment(SwingConstants.TRAILING);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        add(lDaily, gridBagConstraints);

        sMiddle.setOrientation(SwingConstants.VERTICAL);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        // Spans all seven rows, splitting the party side from the battle side.
        gridBagConstraints.gridheight = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        add(sMiddle, gridBagConstraints);

        lTotal.setFont(new Font("Tahoma", Font.PLAIN, 14));
        lTotal.setHorizontalAlignment(SwingConstants.CENTER);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        add(lTotal, gridBagConstraints);

        lTotalText.setFont(new Font("Tahoma", Font.PLAIN, 14));
        lTotalText.setText("Total");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        add(lTotalText, gridBagConstraints);
        tpEnemies.setTabPlacement(JTabbedPane.BOTTOM);
        // Creates the first battle tab while the form is being built; the event argument is never
        // read, so null is passed. The totals are still 0 at this point.
        bAddBattleActionPerformed(null);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        // Tabs cover rows 0 to 5, leaving row 6 for the Total labels and the Add button.
        gridBagConstraints.gridheight = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        add(tpEnemies, gridBagConstraints);

        bAddBattle.setText("Add");
        bAddBattle.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                bAddBattleActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(bAddBattle, gridBagConstraints);
    }

    // </editor-fold>
    private void cbFriendlyClassItemStateChanged(ItemEvent evt) {
        // A selection change also fires a DESELECTED event for the old item; only the SELECTED one
        // refills the list, so it is not reloaded twice.
        if (evt.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        // The cast holds because the list's model came from getListModel, which builds a
        // DefaultListModel.
        DefaultListModel<ICharacter> model = (DefaultListModel<ICharacter>) lFriendly.getModel();
        model.removeAllElements();
        lFriendly.clearSelection();
        // The combo box's selected item is cast to a character class and used as the registry
        // filter.
        CHARACTERS.getCharacters((Class<? extends ICharacter>) cbFriendlyClass.getSelectedItem()).forEach(model::addElement);
    }

    private void bAddFriendlyActionPerformed(ActionEvent evt) {
        addCharacter(lFriendly, pFriendlyCombatants);
    }

    private void bAddBattleActionPerformed(ActionEvent evt) {
        // The count taken before adding is the new tab's index, since each addTab here adds one
        // child: with two tabs open, the new one is named "Battle 3" and selected at index 2.
        int number = tpEnemies.getComponentCount();
        String name = "Battle " + (number + 1);
        EnemiesPanel panel = new EnemiesPanel(this);
        // Registered here as well so updateEnemies grades it; the panel receives this calculator.
        enemiesPanels.add(panel);
        tpEnemies.addTab(name, panel);
        //select it
        tpEnemies.setSelectedIndex(number);
    }

    /**
     * Returns without change when nothing is selected. A new character gets a fresh row starting
     * at count 1, added to the given panel; a repeat only increments its row, and that spinner
     * change already calls update() through the row's listener. The final update() is what
     * recomputes for a new row, where nothing else triggers it.
     */
    public void addCharacter(JList<ICharacter> list, JPanel panel) {
        ICharacter selectedValue = list.getSelectedValue();
        if (selectedValue == null) {
            return;
        }

        EncounterCombantantPanel ecp;
        if (friendlyCharacterPanelMap.containsKey(selectedValue)) {
            ecp = friendlyCharacterPanelMap.get(selectedValue);
            ecp.addOne();
        } else {
            ecp = new EncounterCombantantPanel(this, selectedValue);
            friendlyCharacterPanelMap.put(selectedValue, ecp);
            panel.add(ecp);
        }
        update();
    }

    /**
     * Party size as of the last update(); 0 before any rows exist.
     */
    public int getPartySize() {
        return partySize;
    }

    // Variables declaration - do not modify
    private JButton bAddBattle;
    private JButton bAddFriendly;
    private ClassComboBox cbFriendlyClass;
    private JLabel lDaily;
    private JLabel lDailyText;
    private JLabel lDeathly;
    private JLabel lDeathlyText;
    private JLabel lEasy;
    private JLabel lEasyText;
    private JList<ICharacter> lFriendly;
    private JLabel lHard;
    private JLabel lHardText;
    private JLabel lMedium;
    private JLabel lMediumText;
    private JLabel lTotal;
    private JLabel lTotalText;
    private JPanel pFriendlyCombatants;
    private JSeparator sMiddle;
    private JScrollPane splFriendly;
    private JScrollPane splFriendlyCombatants;
    private JTabbedPane tpEnemies;
    // End of variables declaration
}
