/*
 * Builds a Swing editor panel for one AbstractCharacter. Three full-height columns hold one
 * AbilityPanel per AbilityType, one SavingThrowPanel per AbilityType and one SkillPanel per
 * SkillType. A fourth column stacks health, passive wisdom, initiative, proficiency, armor class,
 * hit dice, transformation, challenge rating, size, speed and notes. Each control is seeded from
 * the character, and its listener writes the new value into that same object and passes it to the
 * Characters singleton's update. Health and challenge rating changes also ask the owning
 * CharacterPanel to refresh everything, while update() re-reads derived values into the labels and
 * forwards the refresh to the child panels of the three columns.
 */
package com.torvidex.dndbattle.view.master.character.abiliyAndSkill;

import com.torvidex.dndbattle.objects.IArmor;
import com.torvidex.dndbattle.objects.enums.AbilityType;
import com.torvidex.dndbattle.objects.enums.SkillType;
import com.torvidex.dndbattle.objects.impl.AbstractCharacter;
import com.torvidex.dndbattle.objects.impl.AbstractExtendedCharacter;
import com.torvidex.dndbattle.utils.Armors;
import com.torvidex.dndbattle.utils.Characters;
import com.torvidex.dndbattle.utils.GlobalUtils;
import com.torvidex.dndbattle.view.IUpdateablePanel;
import com.torvidex.dndbattle.view.comboboxes.ChallengeRatingComboBox;
import com.torvidex.dndbattle.view.comboboxes.ClassComboBox;
import com.torvidex.dndbattle.view.comboboxes.SizeComboBox;
import com.torvidex.dndbattle.view.master.character.CharacterPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps no copy of the character's values. Labels and inputs are rendered from the character, and
 * the character is the only store the handlers write to.
 */
public class AbilityAndSkillPanel extends JPanel implements IUpdateablePanel {

    /**
     * Used only by updatePanels(JPanel), which traces each child component it visits at debug
     * level.
     */
    private static final Logger log = LoggerFactory.getLogger(AbilityAndSkillPanel.class);

    /**
     * Shared singleton fetched once when the class loads. Every handler passes the mutated
     * character to its update, so edits reach the shared store and do not stay local to this
     * panel.
     */
    private static final Characters CHARACTERS = Characters.getInstance();

    /**
     * Edited in place by every handler. It must be non-null before initComponents runs, because
     * nearly every control is seeded from it while the constructor is still executing.
     */
    private final AbstractCharacter character;
    /**
     * Owner of this panel; updatePanels() delegates to its updateAll after a health or challenge
     * rating change.
     */
    private final CharacterPanel characterPanel;

    /**
     * Field prefixes follow the component type: cb for combo box or check box, l for label, p for
     * titled panel, s for spinner, sp for scroll pane and ta for text area.
     */
    private JComboBox<IArmor> cbArmor;
    private JCheckBox cbCanTransform;
    private ChallengeRatingComboBox cbChallengeRating;
    private JCheckBox cbShield;
    private SizeComboBox cbSize;
    private ChallengeRatingComboBox cbTransformChallengeRating;
    private ClassComboBox cbTransformClass;
    private JLabel lArmor;
    private JLabel lArmorClass;
    private JLabel lExtraArmor;
    private JLabel lHitDice;
    private JLabel lInitiative;
    private JLabel lOverride;
    private JLabel lPassiveWisdomModifier;
    private JLabel lProficiency;
    private JPanel pAbility;
    private JPanel pArmorClass;
    private JPanel pChallengeRating;
    private JPanel pHealth;
    private JPanel pHitDice;
    private JPanel pInitiative;
    private JPanel pPassiveWisdom;
    private JPanel pProficiency;
    private JPanel pSavingThrow;
    private JPanel pSize;
    private JPanel pSkill;
    private JPanel pSpeed;
    private JPanel pTransform;
    private JSpinner sExtraArmor;
    private JSpinner sHealth;
    private JSpinner sOverride;
    private JSpinner sShieldBonus;
    private JSpinner sSpeed;
    private JScrollPane spNotes;
    private JTextArea taNotes;

    /**
     * Stores both references before calling initComponents. That method reads the character to
     * seed every control and hands this panel to each child row, so the order of these three
     * statements matters.
     */
    public AbilityAndSkillPanel(final AbstractCharacter character,
                                final CharacterPanel characterPanel) {
        this.character = character;
        this.characterPanel = characterPanel;
        initComponents();
    }

    /**
     * Creates all components first, then configures and places them one at a time. The outer
     * GridBagLayout has four columns: the first three span all eleven rows that the fourth column
     * uses.
     */
    private void initComponents() {
        pAbility = new JPanel();
        pSavingThrow = new JPanel();
        pSkill = new JPanel();
        pHealth = new JPanel();
        sHealth = new JSpinner();
        pPassiveWisdom = new JPanel();
        lPassiveWisdomModifier = new JLabel();
        pInitiative = new JPanel();
        lInitiative = new JLabel();
        pProficiency = new JPanel();
        lProficiency = new JLabel();
        pArmorClass = new JPanel();
        lArmor = new JLabel();
        cbArmor = new JComboBox();
        lOverride = new JLabel();
        sOverride = new JSpinner();
        lExtraArmor = new JLabel();
        sExtraArmor = new JSpinner();
        cbShield = new JCheckBox();
        lArmorClass = new JLabel();
        sShieldBonus = new JSpinner();
        pChallengeRating = new JPanel();
        cbChallengeRating = new ChallengeRatingComboBox();
        pSize = new JPanel();
        cbSize = new SizeComboBox();
        pSpeed = new JPanel();
        sSpeed = new JSpinner();
        pHitDice = new JPanel();
        lHitDice = new JLabel();
        pTransform = new JPanel();
        cbCanTransform = new JCheckBox();
        cbTransformClass = new ClassComboBox();
        cbTransformChallengeRating = new ChallengeRatingComboBox();
        spNotes = new JScrollPane();
        taNotes = new JTextArea();

        setLayout(new GridBagLayout());

        pAbility.setBorder(BorderFactory.createEtchedBorder());
        // A GridLayout with zero rows and one column stacks any number of children vertically at
        // equal heights, so the column grows with the size of the enum.
        pAbility.setLayout(new GridLayout(0, 1));

        // Rows follow the order of AbilityType.values(). Each row receives the character, its
        // ability and this panel.
        for(AbilityType abilityType : AbilityType.values()) {
            pAbility.add(new AbilityPanel(character, abilityType, this));
        }

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // A gridheight of 11 matches rows 0 to 10 used by the fourth column, so the column spans
        // the full height. If the fourth column gains or loses rows, this value and the matching
        // ones below must change with it.
        gridBagConstraints.gridheight = 11;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // ipadx adds 75 pixels to the column's minimum width; the saving throw and skill columns
        // use 125 and 175. weighty 1 lets the column take spare height, but weightx stays 0, so
        // spare width goes to the notes cell.
        gridBagConstraints.ipadx = 75;
        gridBagConstraints.weighty = 1.0;
        // Only the first column has a left inset. Later columns use 0 on the left because the
        // previous column's right inset of 5 already separates them.
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(pAbility, gridBagConstraints);

        pSavingThrow.setBorder(BorderFactory.createEtchedBorder());
        pSavingThrow.setLayout(new GridLayout(0, 1));

        // Uses the same AbilityType order as the ability column, so row n in both columns refers
        // to the same ability.
        for(AbilityType abilityType : AbilityType.values()) {
            pSavingThrow.add(new SavingThrowPanel(character, abilityType, this));
        }

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 11;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 125;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        add(pSavingThrow, gridBagConstraints);

        pSkill.setBorder(BorderFactory.createEtchedBorder());
        pSkill.setLayout(new GridLayout(0, 1));

        // One row per SkillType, in enum order; this is usually the tallest column and sets the
        // grid's preferred height.
        for (SkillType skill : SkillType.values()) {
            pSkill.add(new SkillPanel(character, skill, this));
        }

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 11;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 175;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        add(pSkill, gridBagConstraints);

        pHealth.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Health", TitledBorder.CENTER, TitledBorder.TOP));

        // SpinnerNumberModel rejects a start value outside its bounds. A stored max health below 1
        // therefore makes this constructor throw IllegalArgumentException. The null maximum leaves
        // the upper end unbounded.
        sHealth.setModel(new SpinnerNumberModel(character.getMaxHealth(), 1, null, 1));
        // The listener is attached only after the model holds the stored value, so seeding the
        // spinner does not write back to the character or trigger a refresh.
        sHealth.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                sHealthStateChanged(evt);
            }
        });

        GroupLayout pHealthLayout = new GroupLayout(pHealth);
        pHealth.setLayout(pHealthLayout);
        // The spinner stretches across the panel's width (default minimum, preferred 220,
        // unbounded maximum) but is held at its preferred height vertically. The other
        // single-control panels below use the same pattern.
        pHealthLayout.setHorizontalGroup(
                pHealthLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(sHealth, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
        );
        pHealthLayout.setVerticalGroup(
                pHealthLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(sHealth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        // Right-column cells fill their cell but keep weightx 0. Their width comes from the widest
        // preferred size in the column, not from spare space.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        add(pHealth, gridBagConstraints);

        pPassiveWisdom.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Passive Wisdom", TitledBorder.CENTER, TitledBorder.TOP));
        // Setting both the minimum and the preferred size to 100 by 40 makes GridBagLayout use
        // that box instead of the label's own size.
        pPassiveWisdom.setMinimumSize(new Dimension(100, 40));
        pPassiveWisdom.setPreferredSize(new Dimension(100, 40));

        lPassiveWisdomModifier.setHorizontalAlignment(SwingConstants.CENTER);
        // Passive wisdom is shown as a plain integer. Initiative and proficiency go through
        // GlobalUtils.modifierToString instead, and update() repeats each of these formats.
        lPassiveWisdomModifier.setText(Integer.toString(character.getPassiveWisdom()));

        GroupLayout pPassiveWisdomLayout = new GroupLayout(pPassiveWisdom);
        pPassiveWisdom.setLayout(pPassiveWisdomLayout);
        pPassiveWisdomLayout.setHorizontalGroup(
            pPassiveWisdomLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lPassiveWisdomModifier, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
        );
        // The trailing container gap takes any extra height, keeping the number at the top of the
        // box.
        pPassiveWisdomLayout.setVerticalGroup(
            pPassiveWisdomLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pPassiveWisdomLayout.createSequentialGroup()
                    .addComponent(lPassiveWisdomModifier)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // The top inset is 0 because the row above already leaves 5 pixels below itself; only row
        // 0 adds a top inset of 5.
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        add(pPassiveWisdom, gridBagConstraints);

        pInitiative.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Initiative", TitledBorder.CENTER, TitledBorder.TOP));
        pInitiative.setMinimumSize(new Dimension(100, 40));

        lInitiative.setHorizontalAlignment(SwingConstants.CENTER);
        // Formatted by the same GlobalUtils call that update() uses, so the initial text and
        // refreshed text match.
        lInitiative.setText(GlobalUtils.modifierToString(character.getInitiative()));

        GroupLayout pInitiativeLayout = new GroupLayout(pInitiative);
        pInitiative.setLayout(pInitiativeLayout);
        pInitiativeLayout.setHorizontalGroup(
            pInitiativeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lInitiative, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
        );
        pInitiativeLayout.setVerticalGroup(
            pInitiativeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lInitiative)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        add(pInitiative, gridBagConstraints);

        pProficiency.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Proficiency", TitledBorder.CENTER, TitledBorder.TOP));

        lProficiency.setHorizontalAlignment(SwingConstants.CENTER);
        lProficiency.setText(GlobalUtils.modifierToString(character.getProficiencyScore()));

        GroupLayout pProficiencyLayout = new GroupLayout(pProficiency);
        pProficiency.setLayout(pProficiencyLayout);
        pProficiencyLayout.setHorizontalGroup(
            pProficiencyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lProficiency, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
        );
        pProficiencyLayout.setVerticalGroup(
            pProficiencyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lProficiency)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        add(pProficiency, gridBagConstraints);

        pArmorClass.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Armor Class", TitledBorder.CENTER, TitledBorder.TOP));
        // The inner grid has five rows: armor choice (0), shield check box and bonus (1), override
        // (2), extra armor (3) and the resulting armor class text (4).
        pArmorClass.setLayout(new GridBagLayout());

        lArmor.setText("Armor");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        pArmorClass.add(lArmor, gridBagConstraints);

        // The model is a snapshot of the Armors list. A non-editable JComboBox ignores
        // setSelectedItem for an item not in its list, so a character armor missing from that list
        // leaves the model's default first entry selected.
        cbArmor.setModel(getArmorCbModel());
        cbArmor.setSelectedItem(character.getArmor());
        // JComboBox fires a DESELECTED event for the old item and a SELECTED event for the new
        // one. By then the model already holds the new item, so both handler runs read and store
        // the same armor.
        cbArmor.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                cbArmorItemStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // weightx 1 in the inner grid gives spare width to the second column of inputs, while the
        // labels in column 0 keep their preferred width.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        pArmorClass.add(cbArmor, gridBagConstraints);

        lOverride.setText("Override");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        pArmorClass.add(lOverride, gridBagConstraints);

        // Starts at 0 with a lower bound of 0, so the down arrow cannot step below 0. The stored
        // override then replaces that value before the listener is attached.
        sOverride.setModel(new SpinnerNumberModel(0, 0, null, 1));
        sOverride.setValue(character.getArmorOverride());
        sOverride.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                sOverrideStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        pArmorClass.add(sOverride, gridBagConstraints);

        lExtraArmor.setText("Extra armor");
        lExtraArmor.setToolTipText("Extra armor from features and traits");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        pArmorClass.add(lExtraArmor, gridBagConstraints);

        // The no-argument model starts at 0 with no bounds and a step of 1, so the extra armor
        // bonus can be negative.
        sExtraArmor.setModel(new SpinnerNumberModel());
        sExtraArmor.setValue(character.getConditionalArmorBonus());
        sExtraArmor.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                sExtraArmorStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        pArmorClass.add(sExtraArmor, gridBagConstraints);

        // The check box lands in row 1 even though it is added after row 3. Placement comes from
        // gridy, not from the order of add calls.
        cbShield.setSelected(character.isShieldWearer());
        cbShield.setText("Has a shield");
        cbShield.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                cbShieldItemStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        pArmorClass.add(cbShield, gridBagConstraints);

        // The label spans both inner columns and has weighty 1 with top alignment, so extra height
        // in the armor panel collects below the text.
        lArmorClass.setText(character.getArmorClassString());
        lArmorClass.setVerticalAlignment(SwingConstants.TOP);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        pArmorClass.add(lArmorClass, gridBagConstraints);

        // The spinner starts at the character's stored bonus. It has no bounds, so negative values
        // are accepted.
        sShieldBonus.setModel(new SpinnerNumberModel(character.getShieldBonus(), null, null, 1));
        // The spinner is enabled only while a shield is worn. cbShieldItemStateChanged keeps the
        // two controls in step after construction.
        sShieldBonus.setEnabled(character.isShieldWearer());
        sShieldBonus.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                sShieldBonusStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        pArmorClass.add(sShieldBonus, gridBagConstraints);

        // The whole armor class block occupies row 4 of the right column.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        add(pArmorClass, gridBagConstraints);

        pChallengeRating.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Challenge Rating", TitledBorder.CENTER, TitledBorder.TOP));
        // Disabling a JPanel does not disable its children, so the combo box is disabled
        // separately on the next lines.
        pChallengeRating.setEnabled(character.hasChallengeRating());

        // Seeded before the listener is attached, so the initial selection is not written back.
        cbChallengeRating.setSelectedItem(character.getChallengeRating());
        cbChallengeRating.setEnabled(character.hasChallengeRating());
        cbChallengeRating.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                cbChallengeRatingItemStateChanged(evt);
            }
        });

        GroupLayout pChallengeRatingLayout = new GroupLayout(pChallengeRating);
        pChallengeRating.setLayout(pChallengeRatingLayout);
        pChallengeRatingLayout.setHorizontalGroup(
            pChallengeRatingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(cbChallengeRating, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
        );
        // The leading flexible gap pushes the combo box to the bottom of the panel when the row is
        // taller than the combo.
        pChallengeRatingLayout.setVerticalGroup(
            pChallengeRatingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, pChallengeRatingLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(cbChallengeRating, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        // Right-column rows come from gridy, so this block (row 7) appears below hit dice (row 5)
        // and transformation (row 6) even though it is built before them.
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        add(pChallengeRating, gridBagConstraints);

        pSize.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Size", TitledBorder.CENTER, TitledBorder.TOP));
        pSize.setEnabled(character.hasChallengeRating());

        // pSize follows hasChallengeRating, but as with any JPanel the combo box inside stays
        // enabled regardless.
        cbSize.setSelectedItem(character.getSize());
        cbSize.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                cbSizeItemStateChanged(evt);
            }
        });

        GroupLayout pSizeLayout = new GroupLayout(pSize);
        pSize.setLayout(pSizeLayout);
        pSizeLayout.setHorizontalGroup(
            pSizeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(cbSize, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
        );
        pSizeLayout.setVerticalGroup(
            pSizeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(cbSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        add(pSize, gridBagConstraints);

        pSpeed.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Speed", TitledBorder.CENTER, TitledBorder.TOP));
        pSpeed.setEnabled(character.hasChallengeRating());

        // The start value of 30 is replaced at once by the stored speed. Steps add or subtract 5
        // from the current value, so a stored 32 steps to 37 or 27. Near the bottom, stepping 7
        // down would give 2, which is below the minimum of 5, so the spinner stays at 7.
        sSpeed.setModel(new SpinnerNumberModel(30, 5, null, 5));
        sSpeed.setValue(character.getSpeed());
        sSpeed.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                sSpeedStateChanged(evt);
            }
        });

        GroupLayout pSpeedLayout = new GroupLayout(pSpeed);
        pSpeed.setLayout(pSpeedLayout);
        pSpeedLayout.setHorizontalGroup(
            pSpeedLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(sSpeed, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
        );
        pSpeedLayout.setVerticalGroup(
            pSpeedLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(sSpeed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        add(pSpeed, gridBagConstraints);

        pHitDice.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Hit dice", TitledBorder.CENTER, TitledBorder.TOP));

        lHitDice.setHorizontalAlignment(SwingConstants.CENTER);
        // A non-extended character gets a single space, which keeps the label one text line tall;
        // an empty JLabel has no text height.
        lHitDice.setText(getHitDiceText());

        GroupLayout pHitDiceLayout = new GroupLayout(pHitDice);
        pHitDice.setLayout(pHitDiceLayout);
        pHitDiceLayout.setHorizontalGroup(
                pHitDiceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lHitDice, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
        );
        pHitDiceLayout.setVerticalGroup(
                pHitDiceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lHitDice)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        add(pHitDice, gridBagConstraints);

        pTransform.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Transformation", TitledBorder.CENTER, TitledBorder.TOP));
        pTransform.setEnabled(character.hasChallengeRating());

        cbCanTransform.setSelected(character.isCanTransform());
        cbCanTransform.setText("Can transform");
        cbCanTransform.setHorizontalAlignment(SwingConstants.CENTER);
        // An ActionListener fires on user clicks but not on setSelected, so seeding the check box
        // above never triggers this handler.
        cbCanTransform.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbCanTransformActionPerformed(evt);
            }
        });

        cbTransformClass.setSelectedItem(character.getTransformType());
        // The transform combos are usable only while the character can transform;
        // cbCanTransformActionPerformed toggles them afterwards.
        cbTransformClass.setEnabled(character.isCanTransform());
        cbTransformClass.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                cbTransformClassItemStateChanged(evt);
            }
        });

        cbTransformChallengeRating.setSelectedItem(character.getTransformChallengeRating());
        cbTransformChallengeRating.setEnabled(character.isCanTransform());
        cbTransformChallengeRating.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                cbTransformChallengeRatingItemStateChanged(evt);
            }
        });

        GroupLayout pTransformLayout = new GroupLayout(pTransform);
        pTransform.setLayout(pTransformLayout);
        pTransformLayout.setHorizontalGroup(
            pTransformLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(cbCanTransform, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                .addComponent(cbTransformClass, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(cbTransformChallengeRating, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Stacks the check box and the two combos top to bottom, with the look-and-feel's
        // related-component gap between them.
        pTransformLayout.setVerticalGroup(
            pTransformLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pTransformLayout.createSequentialGroup()
                    .addComponent(cbCanTransform)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cbTransformClass, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cbTransformChallengeRating, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        add(pTransform, gridBagConstraints);

        // Word wrapping keeps long notes inside the viewport width, so horizontal scrolling is
        // only needed for a single unbreakable word.
        taNotes.setColumns(20);
        taNotes.setLineWrap(true);
        taNotes.setTabSize(4);
        taNotes.setText(character.getNotes());
        taNotes.setWrapStyleWord(true);
        // Notes are saved when the area loses focus rather than on each keystroke, so one editing
        // session produces one store update.
        taNotes.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                taNotesFocusLost(evt);
            }
        });
        spNotes.setViewportView(taNotes);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // This is the only outer cell with weightx 1, so it absorbs all spare width and shares
        // spare height with the three weighted columns.
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.ipady = 50;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        add(spNotes, gridBagConstraints);
    }

    /**
     * The model holds Integer values, so the cast unboxes. After storing, the handler asks the
     * owner to refresh every view, not just this panel.
     */
    private void sHealthStateChanged(ChangeEvent evt) {
        character.setMaxHealth((int)sHealth.getValue());
        CHARACTERS.update(character);
        updatePanels();
    }

    /**
     * Filtering on SELECTED makes one user change store once, even though the combo also fires
     * DESELECTED for the previous rating.
     */
    private void cbChallengeRatingItemStateChanged(ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            character.setChallengeRating(cbChallengeRating.getSelectedItem());
            CHARACTERS.update(character);
            updatePanels();
        }
    }

    /**
     * Unchecking only disables the two combos. The stored transform type and challenge rating stay
     * on the character, so checking the box again shows the earlier choices.
     */
    private void cbCanTransformActionPerformed(ActionEvent evt) {
        boolean canTransform = cbCanTransform.isSelected();
        character.setCanTransform(canTransform);
        cbTransformChallengeRating.setEnabled(canTransform);
        cbTransformClass.setEnabled(canTransform);
        CHARACTERS.update(character);
    }

    /**
     * Same SELECTED filter as the challenge rating handler. The combo's item is cast to Class
     * before being stored as the transform type.
     */
    private void cbTransformClassItemStateChanged(ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            character.setTransformType((Class) cbTransformClass.getSelectedItem());
            CHARACTERS.update(character);
        }
    }

    /**
     * Stores the rating once per change thanks to the SELECTED filter; no other view is refreshed.
     */
    private void cbTransformChallengeRatingItemStateChanged(ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            character.setTransformChallengeRating(cbTransformChallengeRating.getSelectedItem());
            CHARACTERS.update(character);
        }
    }

    /**
     * Copies the whole text at focus loss; text typed since the last focus change is stored only
     * at this point.
     */
    private void taNotesFocusLost(FocusEvent evt) {
        character.setNotes(taNotes.getText());
        CHARACTERS.update(character);
    }

    /**
     * Only the armor class label is re-rendered. Other derived labels wait for the next update()
     * call.
     */
    private void cbArmorItemStateChanged(ItemEvent evt) {
        character.setArmor((IArmor) cbArmor.getSelectedItem());
        CHARACTERS.update(character);
        lArmorClass.setText(character.getArmorClassString());
    }

    /**
     * The check box fires one ItemEvent per toggle. Turning the shield off disables the bonus
     * spinner but keeps its stored value for when the shield returns.
     */
    private void cbShieldItemStateChanged(ItemEvent evt) {
        boolean shield = cbShield.isSelected();
        character.setUsingShield(shield);
        sShieldBonus.setEnabled(shield);
        CHARACTERS.update(character);
        lArmorClass.setText(character.getArmorClassString());
    }

    /**
     * The spinner model holds Integer values, so the cast is direct; the non-negative bound comes
     * from the model set in initComponents.
     */
    private void sOverrideStateChanged(ChangeEvent evt) {
        character.setArmorOverride((Integer)sOverride.getValue());
        CHARACTERS.update(character);
        lArmorClass.setText(character.getArmorClassString());
    }

    /**
     * Follows the same store-then-render flow as the override handler; negative values pass
     * through because the model is unbounded.
     */
    private void sExtraArmorStateChanged(ChangeEvent evt) {
        character.setConditionalArmorBonus((Integer)sExtraArmor.getValue());
        CHARACTERS.update(character);
        lArmorClass.setText(character.getArmorClassString());
    }

    /**
     * Reached only while the spinner is enabled, that is, while a shield is worn. It refreshes the
     * label and stores the character.
     */
    private void sShieldBonusStateChanged(ChangeEvent evt) {
        character.setShieldBonus((Integer)sShieldBonus.getValue());
        lArmorClass.setText(character.getArmorClassString());
        CHARACTERS.update(character);
    }

    /**
     * Stores the size with no SELECTED filter; both events of one change read the same new
     * selection.
     */
    private void cbSizeItemStateChanged(ItemEvent evt) {
        character.setSize(cbSize.getSelectedItem());
        CHARACTERS.update(character);
    }

    /**
     * Receives values the model allows: at least 5, moving in steps of 5 from wherever the stored
     * speed started.
     */
    private void sSpeedStateChanged(ChangeEvent evt) {
        character.setSpeed((Integer)sSpeed.getValue());
        CHARACTERS.update(character);
    }

    @Override
    public void update() {
        // Re-reads every derived label from the character. Editable inputs such as health, speed
        // and the combos keep what they show.
        lPassiveWisdomModifier.setText(Integer.toString(character.getPassiveWisdom()));
        lInitiative.setText(GlobalUtils.modifierToString(character.getInitiative()));
        lArmorClass.setText(character.getArmorClassString());
        lProficiency.setText(GlobalUtils.modifierToString(character.getProficiencyScore()));
        lHitDice.setText(getHitDiceText());
        // Forwards the refresh to each column's direct children. Nested components inside those
        // rows are reached only if the rows forward it themselves.
        updatePanels(pAbility);
        updatePanels(pSavingThrow);
        updatePanels(pSkill);
    }

    private String getHitDiceText() {
        // Hit dice exist only on AbstractExtendedCharacter; any other character type falls through
        // to the placeholder.
        if (character instanceof AbstractExtendedCharacter) {
            return ((AbstractExtendedCharacter)character).getHitDice();
        }
        return " ";
    }

    /**
     * Public so other panels can request a refresh of the whole character view through the owning
     * CharacterPanel.
     */
    public void updatePanels() {
        characterPanel.updateAll();
    }

    /**
     * Not recursive: it looks only at the panel's direct components, logs each one, and calls
     * update only on those implementing IUpdateablePanel.
     */
    private void updatePanels(JPanel panel) {
        for (Component component : panel.getComponents()) {
            log.debug("Attempting update of [{}]", component);
            if (component instanceof IUpdateablePanel) {
                ((IUpdateablePanel)component).update();
            }
        }
    }

    /**
     * The list is copied into an array for the DefaultComboBoxModel constructor, which keeps its
     * own copy and selects the first entry when one exists. An empty Armors list gives a model
     * with no selection, and armors added later are not shown.
     */
    private ComboBoxModel<IArmor> getArmorCbModel() {
        List<IArmor> armors = Armors.getInstance().getAll();
        IArmor[] armorArray = new IArmor[armors.size()];
        armors.toArray(armorArray);
        return new DefaultComboBoxModel<>(armorArray);
    }

}
