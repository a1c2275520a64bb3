/*
 * Builds and runs a Swing editor for one extended character, in five grid columns: the character's
 * classes, a separator, a scrolling form of text fields, spinners and titled text areas, another
 * separator, and a features area. Every edit handler copies one widget's value into the held
 * character and then calls saveCharacter, which passes the whole character to the Characters
 * singleton's update. Text fields and areas commit when they lose focus, spinners on every value
 * change, and the features area also on each key release. The class list is rebuilt by
 * refreshClasses at construction, on update() from IUpdateablePanel, and after removeClass, while
 * adding a class goes through the owning CharacterPanel's updateAll. The constructor must assign
 * the character before initComponents reads it, and must run initComponents before refreshClasses
 * uses pClasses.
 */
package com.torvidex.dndbattle.view.master.character.extendedCharacter;

import com.torvidex.dndbattle.objects.impl.AbstractExtendedCharacter;
import com.torvidex.dndbattle.objects.impl.CharacterClass;
import com.torvidex.dndbattle.utils.Characters;
import com.torvidex.dndbattle.utils.Settings;
import com.torvidex.dndbattle.view.IUpdateablePanel;
import com.torvidex.dndbattle.view.master.character.CharacterPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shows character details in an extended view.
 *
 */
public class ExtendedCharacterPanel extends JPanel implements IUpdateablePanel {

   /**
    * Used at debug level for every features change and at error level when the experience input
    * cannot be parsed.
    */
   private final static Logger log = LoggerFactory.getLogger(ExtendedCharacterPanel.class);
   private static final Settings SETTINGS = Settings.getInstance();

   /**
    * The one model object that every handler writes into and that saveCharacter persists; it is
    * final, so a panel is bound to a single character for its whole life.
    */
   private final AbstractExtendedCharacter character;
   /**
    * Owning panel, used only by updateAll to hand a refresh up to it.
    */
   private final CharacterPanel characterPanel;
   private JButton bAddClass;
   private JButton bExperiencePoints;
   private JLabel lAge;
   private JLabel lAlignment;
   private JLabel lBackground;
   private JLabel lClasses;
   private JLabel lExperiencePoints;
   private JLabel lEyes;
   private JLabel lFeatures;
   private JLabel lHair;
   private JLabel lHeight;
   private JLabel lPlayerName;
   private JLabel lRace;
   private JLabel lSkin;
   private JLabel lWeight;
   /**
    * Inner form laid out as a four-column grid: labels in column 0 and inputs spanning columns 1
    * to 3, with the text areas split two columns each.
    */
   private JPanel pCharacterFields;
   /**
    * Holds one CharacterClassPanel per class of the character; its contents are thrown away and
    * rebuilt by refreshClasses.
    */
   private JPanel pClasses;
   /**
    * Age spinner; its model starts at 1, has a floor of 0, no ceiling, and steps by 1.
    */
   private JSpinner sAge;
   /**
    * Experience spinner; its model has a floor of 0, no ceiling, and steps by 100, so the arrows
    * move 0 to 100 to 200.
    */
   private JSpinner sExperiencePoints;
   private JSeparator sepChar1;
   private JSeparator sepChar2;
   private JSeparator sepClass;
   private JSeparator sepFeatures;
   private JScrollPane spAlliesAndOrganisations;
   private JScrollPane spBackstory;
   private JScrollPane spBonds;
   private JScrollPane spCharacterFields;
   private JScrollPane spClasses;
   private JScrollPane spEquipment;
   private JScrollPane spFeatures;
   private JScrollPane spFlaws;
   private JScrollPane spIdeals;
   private JScrollPane spLanguages;
   private JScrollPane spPersonalityTraits;
   private JScrollPane spProficiencies;
   private JScrollPane spTreasure;
   private JTextArea taAlliesAndOrganisations;
   private JTextArea taBackstory;
   private JTextArea taBonds;
   private JTextArea taEquipment;
   private JTextArea taFeatures;
   private JTextArea taFlaws;
   private JTextArea taIdeals;
   private JTextArea taLanguages;
   private JTextArea taPersonalityTraits;
   private JTextArea taProficiencies;
   private JTextArea taTreasure;
   private JTextField tfAlignment;
   private JTextField tfBackground;
   private JTextField tfEyes;
   private JTextField tfHair;
   private JTextField tfHeight;
   private JTextField tfPlayerName;
   private JTextField tfRace;
   private JTextField tfSkin;
   private JTextField tfWeight;

   /**
    * Creates new ExtendedCharacterPanel
    *
    * @param character
    * @param characterPanel
    */
   public ExtendedCharacterPanel(AbstractExtendedCharacter character, CharacterPanel characterPanel) {
      // The character must be set before initComponents, because initComponents fills every field
      // from the character's getters.
      this.character = character;
      this.characterPanel = characterPanel;
      // initComponents creates pClasses, so it has to run before refreshClasses or removeAll would
      // hit a null panel.
      initComponents();
      refreshClasses();
   }

   /**
    * Each edit path ends here, and it always sends the entire character rather than only the
    * changed value, so several saves can happen for one user action.
    */
   public void saveCharacter() {
      Characters.getInstance().update(this.character);
   }

   @Override
   public void update() {
      // Only the class list is rebuilt; the text fields, areas and spinners keep whatever they
      // show and are not read again from the character.
      refreshClasses();
   }

   public void updateAll() {
      // Delegates to the owning CharacterPanel; adding a class uses this wider refresh, while
      // removing one only rebuilds this panel's list.
      this.characterPanel.updateAll();
   }

   /**
    * Order matters: the class leaves the model first, the smaller model is persisted, and only
    * then is the list rebuilt from it, so the removed entry's panel disappears.
    */
   public void removeClass(CharacterClass characterClass) {
      this.character.removeCharacterClass(characterClass);
      saveCharacter();

      refreshClasses();
   }

   private void refreshClasses() {
      // Clearing first is required; without it each call would append a second full set of class
      // panels after the old ones.
      this.pClasses.removeAll();
      // Because pClasses uses a vertical BoxLayout, the panels stack top to bottom in the list's
      // iteration order.
      this.character.getCharacterClasses().forEach(characterClass -> pClasses.add(new CharacterClassPanel(characterClass, this)));
      // The whole panel is laid out again, so the class column widens to its new panels.
      revalidate();
      // Repaint is needed alongside revalidate so space left by removed class panels is painted
      // over rather than showing stale pixels.
      repaint();
   }

   /**
    * This method is called from within the constructor to initialize the form.
    */
   private void initComponents() {
      // All components are created first and configured afterwards, in the order they are placed
      // into the grids.
      this.spClasses = new JScrollPane();
      this.pClasses = new JPanel();
      this.lClasses = new JLabel();
      this.bAddClass = new JButton();
      this.sepClass = new JSeparator();
      this.spCharacterFields = new JScrollPane();
      this.pCharacterFields = new JPanel();
      this.lPlayerName = new JLabel();
      this.tfPlayerName = new JTextField();
      this.lRace = new JLabel();
      this.tfRace = new JTextField();
      this.lBackground = new JLabel();
      this.tfBackground = new JTextField();
      this.lAlignment = new JLabel();
      this.tfAlignment = new JTextField();
      this.lExperiencePoints = new JLabel();
      this.sExperiencePoints = new JSpinner();
      this.bExperiencePoints = new JButton();
      this.sepChar1 = new JSeparator();
      this.lAge = new JLabel();
      this.sAge = new JSpinner();
      this.lHeight = new JLabel();
      this.tfHeight = new JTextField();
      this.lWeight = new JLabel();
      this.tfWeight = new JTextField();
      this.lEyes = new JLabel();
      this.tfEyes = new JTextField();
      this.lSkin = new JLabel();
      this.tfSkin = new JTextField();
      this.lHair = new JLabel();
      this.tfHair = new JTextField();
      this.sepChar2 = new JSeparator();
      this.spProficiencies = new JScrollPane();
      this.taProficiencies = new JTextArea();
      this.spLanguages = new JScrollPane();
      this.taLanguages = new JTextArea();
      this.spPersonalityTraits = new JScrollPane();
      this.taPersonalityTraits = new JTextArea();
      this.spIdeals = new JScrollPane();
      this.taIdeals = new JTextArea();
      this.spBonds = new JScrollPane();
      this.taBonds = new JTextArea();
      this.spFlaws = new JScrollPane();
      this.taFlaws = new JTextArea();
      this.spEquipment = new JScrollPane();
      this.taEquipment = new JTextArea();
      this.spTreasure = new JScrollPane();
      this.taTreasure = new JTextArea();
      this.spAlliesAndOrganisations = new JScrollPane();
      this.taAlliesAndOrganisations = new JTextArea();
      this.spBackstory = new JScrollPane();
      this.taBackstory = new JTextArea();
      this.sepFeatures = new JSeparator();
      this.lFeatures = new JLabel();
      this.spFeatures = new JScrollPane();
      this.taFeatures = new JTextArea();

      // Outer grid: column 0 is classes (label row 0, list row 1, button row 2), column 1 and
      // column 3 hold vertical separators, column 2 holds the form, column 4 the features.
      this.setLayout(new GridBagLayout());

      // No border on the scroll pane, so the class panels sit flush with the column.
      this.spClasses.setBorder(null);

      // Vertical BoxLayout makes each added CharacterClassPanel a new row below the previous one.
      this.pClasses.setLayout(new BoxLayout(this.pClasses, BoxLayout.Y_AXIS));
      this.spClasses.setViewportView(this.pClasses);

      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      // Internal padding adds to the component's minimum size: the list is kept at least 100
      // pixels wider and 256 pixels taller than its minimum.
      gridBagConstraints.ipadx = 100;
      gridBagConstraints.ipady = 256;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      // Only row 1 of the classes column has vertical weight, so extra height goes to the list and
      // not to the label or the button.
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5, 0, 0, 0);
      this.add(this.spClasses, gridBagConstraints);

      this.lClasses.setHorizontalAlignment(SwingConstants.CENTER);
      this.lClasses.setText("Classes");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.ipadx = 64;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      this.add(this.lClasses, gridBagConstraints);

      this.bAddClass.setText("Add Class");
      // The button opens the name dialog in bAddClassActionPerformed.
      this.bAddClass.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            bAddClassActionPerformed(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.ipadx = 21;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(5, 0, 0, 0);
      this.add(this.bAddClass, gridBagConstraints);

      // gridheight 3 lets this separator span the label, list and button rows; ipady 326 keeps its
      // minimum height tall enough to reach past the list.
      this.sepClass.setOrientation(SwingConstants.VERTICAL);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.gridheight = 3;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.ipadx = 1;
      gridBagConstraints.ipady = 326;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(0, 5, 0, 5);
      this.add(this.sepClass, gridBagConstraints);

      // Like the class list, the form's scroll pane has its border removed.
      this.spCharacterFields.setBorder(null);

      this.pCharacterFields.setLayout(new GridBagLayout());

      this.lPlayerName.setText("Player Name");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(0, 5, 0, 0);
      this.pCharacterFields.add(this.lPlayerName, gridBagConstraints);

      // The text is loaded before the focus listener is attached; edits reach the character only
      // when the field loses focus.
      this.tfPlayerName.setText(character.getPlayerName());
      this.tfPlayerName.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusLost(java.awt.event.FocusEvent evt) {
            tfPlayerNameFocusLost(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      // The input spans columns 1 to 3 so it lines up with the experience spinner plus its button
      // below.
      gridBagConstraints.gridwidth = 3;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      // weightx 1 lets input columns absorb extra width while the label column keeps its preferred
      // width.
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(0, 5, 0, 5);
      this.pCharacterFields.add(this.tfPlayerName, gridBagConstraints);

      this.lRace.setText("Race");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(5, 5, 0, 0);
      this.pCharacterFields.add(this.lRace, gridBagConstraints);

      this.tfRace.setText(this.character.getRace());
      this.tfRace.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusLost(java.awt.event.FocusEvent evt) {
            tfRaceFocusLost(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.gridwidth = 3;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 0, 5);
      this.pCharacterFields.add(this.tfRace, gridBagConstraints);

      this.lBackground.setText("Background");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(5, 5, 0, 0);
      this.pCharacterFields.add(this.lBackground, gridBagConstraints);

      this.tfBackground.setText(this.character.getBackground());
      this.tfBackground.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusLost(java.awt.event.FocusEvent evt) {
            tfBackgroundFocusLost(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.gridwidth = 3;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 0, 5);
      this.pCharacterFields.add(this.tfBackground, gridBagConstraints);

      this.lAlignment.setText("Alignment");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(5, 5, 0, 0);
      this.pCharacterFields.add(this.lAlignment, gridBagConstraints);

      this.tfAlignment.setText(this.character.getAlignment());
      this.tfAlignment.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusLost(java.awt.event.FocusEvent evt) {
            tfAlignmentFocusLost(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.gridwidth = 3;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 0, 5);
      this.pCharacterFields.add(this.tfAlignment, gridBagConstraints);

      this.lExperiencePoints.setText("Experience Points");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(5, 5, 0, 0);
      this.pCharacterFields.add(this.lExperiencePoints, gridBagConstraints);

      // Model arguments are initial value 0, minimum 0, no maximum (null) and step 100.
      this.sExperiencePoints.setModel(new SpinnerNumberModel(0, 0, null, 100));
      // The saved value is loaded before the change listener exists, so filling the spinner here
      // does not trigger a save.
      this.sExperiencePoints.setValue(this.character.getExperiencePoints());
      // Fires for every arrow click and for a committed typed value, and also when
      // bExperiencePointsActionPerformed sets the value, so each of these saves the character.
      this.sExperiencePoints.addChangeListener(new javax.swing.event.ChangeListener() {
         public void stateChanged(javax.swing.event.ChangeEvent evt) {
            sExperiencePointsStateChanged(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 4;
      // The spinner spans only columns 1 and 2 so the "+" button can take column 3 of the same
      // row.
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 0, 0);
      this.pCharacterFields.add(this.sExperiencePoints, gridBagConstraints);

      this.bExperiencePoints.setText("+");
      this.bExperiencePoints.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            bExperiencePointsActionPerformed(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 3;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.insets = new Insets(5, 5, 0, 5);
      this.pCharacterFields.add(this.bExperiencePoints, gridBagConstraints);

      // Row 5 separator spans all four columns, dividing identity fields (rows 0 to 4) from
      // physical description fields (rows 6 to 11).
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 5;
      gridBagConstraints.gridwidth = 4;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 0, 5);
      this.pCharacterFields.add(this.sepChar1, gridBagConstraints);

      this.lAge.setText("Age");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 6;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(5, 5, 0, 0);
      this.pCharacterFields.add(this.lAge, gridBagConstraints);

      // Model arguments are initial value 1, minimum 0, no maximum and step 1; the character's age
      // replaces the initial value on the next line.
      this.sAge.setModel(new SpinnerNumberModel(1, 0, null, 1));
      // As with experience, the value is set before the listener is attached so loading does not
      // save.
      this.sAge.setValue(this.character.getAge());
      this.sAge.addChangeListener(new javax.swing.event.ChangeListener() {
         public void stateChanged(javax.swing.event.ChangeEvent evt) {
            sAgeStateChanged(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 6;
      gridBagConstraints.gridwidth = 3;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 0, 5);
      this.pCharacterFields.add(this.sAge, gridBagConstraints);

      this.lHeight.setText("Height");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 7;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(5, 5, 0, 0);
      this.pCharacterFields.add(this.lHeight, gridBagConstraints);

      this.tfHeight.setText(this.character.getHeight());
      this.tfHeight.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusLost(java.awt.event.FocusEvent evt) {
            tfHeightFocusLost(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 7;
      gridBagConstraints.gridwidth = 3;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 0, 5);
      this.pCharacterFields.add(this.tfHeight, gridBagConstraints);

      this.lWeight.setText("Weight");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 8;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(5, 5, 0, 0);
      this.pCharacterFields.add(this.lWeight, gridBagConstraints);

      this.tfWeight.setText(this.character.getWeight());
      this.tfWeight.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusLost(java.awt.event.FocusEvent evt) {
            tfWeightFocusLost(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 8;
      gridBagConstraints.gridwidth = 3;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 0, 5);
      this.pCharacterFields.add(this.tfWeight, gridBagConstraints);

      this.lEyes.setText("Eyes");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 9;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(5, 5, 0, 0);
      this.pCharacterFields.add(this.lEyes, gridBagConstraints);

      this.tfEyes.setText(this.character.getEyes());
      this.tfEyes.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusLost(java.awt.event.FocusEvent evt) {
            tfEyesFocusLost(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 9;
      gridBagConstraints.gridwidth = 3;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 0, 5);
      this.pCharacterFields.add(this.tfEyes, gridBagConstraints);

      this.lSkin.setText("Skin");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 10;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(5, 5, 0, 0);
      this.pCharacterFields.add(this.lSkin, gridBagConstraints);

      this.tfSkin.setText(this.character.getSkin());
      this.tfSkin.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusLost(java.awt.event.FocusEvent evt) {
            tfSkinFocusLost(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 10;
      gridBagConstraints.gridwidth = 3;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 0, 5);
      this.pCharacterFields.add(this.tfSkin, gridBagConstraints);

      this.lHair.setText("Hair");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 11;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(5, 5, 0, 0);
      this.pCharacterFields.add(this.lHair, gridBagConstraints);

      this.tfHair.setText(this.character.getHair());
      this.tfHair.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusLost(java.awt.event.FocusEvent evt) {
            tfHairFocusLost(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 11;
      gridBagConstraints.gridwidth = 3;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 0, 5);
      this.pCharacterFields.add(this.tfHair, gridBagConstraints);

      // Row 12 separator divides the single-line fields from the titled text areas that fill rows
      // 13 to 19.
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 12;
      gridBagConstraints.gridwidth = 4;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.insets = new Insets(5, 5, 0, 0);
      this.pCharacterFields.add(this.sepChar2, gridBagConstraints);

      // Each text area sits in a scroll pane with a titled border built on a black one-pixel
      // rounded LineBorder, the title centred on the top edge.
      this.spProficiencies.setBorder(BorderFactory.createTitledBorder(new LineBorder(Color.BLACK, 1, true), "Other proficiencies", TitledBorder.CENTER, TitledBorder.TOP));

      // Twenty columns sets the preferred width; line wrap with word style breaks lines at word
      // boundaries, so text wraps instead of scrolling sideways.
      this.taProficiencies.setColumns(20);
      this.taProficiencies.setLineWrap(true);
      this.taProficiencies.setText(this.character.getProficiencies());
      this.taProficiencies.setWrapStyleWord(true);
      // The area paints no background of its own, so what lies behind it shows through.
      this.taProficiencies.setOpaque(false);
      this.taProficiencies.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusLost(java.awt.event.FocusEvent evt) {
            taProficienciesFocusLost(evt);
         }
      });
      this.spProficiencies.setViewportView(this.taProficiencies);

      // Proficiencies takes row 13, columns 0 to 1, beside languages in columns 2 to 3; grid rows
      // come from gridy, not from the order components are added.
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 13;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      // Every text area has weight 1 in both directions, so rows 13 to 19 and both halves share
      // extra space evenly.
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 0, 0);
      this.pCharacterFields.add(this.spProficiencies, gridBagConstraints);

      this.spLanguages.setBorder(BorderFactory.createTitledBorder(new LineBorder(Color.BLACK, 1, true), "Languages", TitledBorder.CENTER, TitledBorder.TOP));

      this.taLanguages.setColumns(20);
      this.taLanguages.setLineWrap(true);
      this.taLanguages.setText(this.character.getLanguages());
      this.taLanguages.setWrapStyleWord(true);
      this.taLanguages.setOpaque(false);
      this.taLanguages.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusLost(java.awt.event.FocusEvent evt) {
            taLanguagesFocusLost(evt);
         }
      });
      this.spLanguages.setViewportView(this.taLanguages);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 13;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 0, 5);
      this.pCharacterFields.add(this.spLanguages, gridBagConstraints);

      this.spPersonalityTraits.setBorder(BorderFactory.createTitledBorder(new LineBorder(Color.BLACK, 1, true), "Personality traits", TitledBorder.CENTER, TitledBorder.TOP));

      this.taPersonalityTraits.setColumns(20);
      this.taPersonalityTraits.setLineWrap(true);
      this.taPersonalityTraits.setText(this.character.getPersonalityTraits());
      this.taPersonalityTraits.setWrapStyleWord(true);
      this.taPersonalityTraits.setOpaque(false);
      this.taPersonalityTraits.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusLost(java.awt.event.FocusEvent evt) {
            taPersonalityTraitsFocusLost(evt);
         }
      });
      this.spPersonalityTraits.setViewportView(this.taPersonalityTraits);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      // Personality traits is placed at row 16 even though it is added before equipment (row 14)
      // and allies (row 15); the left half runs proficiencies, equipment, allies, traits, ideals,
      // bonds, flaws from row 13 to 19.
      gridBagConstraints.gridy = 16;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 0, 0);
      this.pCharacterFields.add(this.spPersonalityTraits, gridBagConstraints);

      this.spIdeals.setBorder(BorderFactory.createTitledBorder(new LineBorder(Color.BLACK, 1, true), "Ideals", TitledBorder.CENTER, TitledBorder.TOP));

      this.taIdeals.setColumns(20);
      this.taIdeals.setLineWrap(true);
      this.taIdeals.setText(this.character.getIdeals());
      this.taIdeals.setWrapStyleWord(true);
      this.taIdeals.setOpaque(false);
      this.taIdeals.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusLost(java.awt.event.FocusEvent evt) {
            taIdealsFocusLost(evt);
         }
      });
      this.spIdeals.setViewportView(this.taIdeals);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 17;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 0, 0);
      this.pCharacterFields.add(this.spIdeals, gridBagConstraints);

      this.spBonds.setBorder(BorderFactory.createTitledBorder(new LineBorder(Color.BLACK, 1, true), "Bonds", TitledBorder.CENTER, TitledBorder.TOP));

      this.taBonds.setColumns(20);
      this.taBonds.setLineWrap(true);
      this.taBonds.setText(this.character.getBonds());
      this.taBonds.setWrapStyleWord(true);
      this.taBonds.setOpaque(false);
      this.taBonds.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusLost(java.awt.event.FocusEvent evt) {
            taBondsFocusLost(evt);
         }
      });
      this.spBonds.setViewportView(this.taBonds);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 18;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 0, 0);
      this.pCharacterFields.add(this.spBonds, gridBagConstraints);

      this.spFlaws.setBorder(BorderFactory.createTitledBorder(new LineBorder(Color.BLACK, 1, true), "Flaws", TitledBorder.CENTER, TitledBorder.TOP));

      this.taFlaws.setColumns(20);
      this.taFlaws.setLineWrap(true);
      this.taFlaws.setText(this.character.getFlaws());
      this.taFlaws.setWrapStyleWord(true);
      this.taFlaws.setOpaque(false);
      this.taFlaws.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusLost(java.awt.event.FocusEvent evt) {
            taFlawsFocusLost(evt);
         }
      });
      this.spFlaws.setViewportView(this.taFlaws);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 19;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 0, 0);
      this.pCharacterFields.add(this.spFlaws, gridBagConstraints);

      this.spEquipment.setBorder(BorderFactory.createTitledBorder(new LineBorder(Color.BLACK, 1, true), "Equipment", TitledBorder.CENTER, TitledBorder.TOP));
      this.spEquipment.setToolTipText("");

      this.taEquipment.setColumns(20);
      this.taEquipment.setLineWrap(true);
      this.taEquipment.setText(this.character.getEquipment());
      this.taEquipment.setWrapStyleWord(true);
      this.taEquipment.setOpaque(false);
      this.taEquipment.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusLost(java.awt.event.FocusEvent evt) {
            taEquipmentFocusLost(evt);
         }
      });
      this.spEquipment.setViewportView(this.taEquipment);

      // Equipment and treasure share row 14, each taking two of the four form columns.
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 14;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 0, 0);
      this.pCharacterFields.add(this.spEquipment, gridBagConstraints);

      this.spTreasure.setBorder(BorderFactory.createTitledBorder(new LineBorder(Color.BLACK, 1, true), "Treasure", TitledBorder.CENTER, TitledBorder.TOP));

      this.taTreasure.setColumns(20);
      this.taTreasure.setLineWrap(true);
      this.taTreasure.setText(this.character.getTreasure());
      this.taTreasure.setWrapStyleWord(true);
      this.taTreasure.setOpaque(false);
      this.taTreasure.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusLost(java.awt.event.FocusEvent evt) {
            taTreasureFocusLost(evt);
         }
      });
      this.spTreasure.setViewportView(this.taTreasure);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 14;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 0, 5);
      this.pCharacterFields.add(this.spTreasure, gridBagConstraints);

      this.spAlliesAndOrganisations.setBorder(BorderFactory.createTitledBorder(new LineBorder(Color.BLACK, 1, true), "Allies & organisations", TitledBorder.CENTER, TitledBorder.TOP));

      this.taAlliesAndOrganisations.setColumns(20);
      this.taAlliesAndOrganisations.setLineWrap(true);
      // The getter and setter names are used as they stand on the character type.
      this.taAlliesAndOrganisations.setText(this.character.getAliesAndOrganizations());
      this.taAlliesAndOrganisations.setWrapStyleWord(true);
      this.taAlliesAndOrganisations.setOpaque(false);
      this.taAlliesAndOrganisations.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusLost(java.awt.event.FocusEvent evt) {
            taAlliesAndOrganisationsFocusLost(evt);
         }
      });
      this.spAlliesAndOrganisations.setViewportView(this.taAlliesAndOrganisations);

      // Allies take the left half of row 15, the first of the five rows backstory spans on the
      // right.
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 15;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 0, 0);
      this.pCharacterFields.add(this.spAlliesAndOrganisations, gridBagConstraints);

      this.spBackstory.setBorder(BorderFactory.createTitledBorder(new LineBorder(Color.BLACK, 1, true), "Backstory", TitledBorder.CENTER, TitledBorder.TOP));
      this.spBackstory.setToolTipText("");

      this.taBackstory.setColumns(20);
      this.taBackstory.setLineWrap(true);
      this.taBackstory.setText(this.character.getBackstory());
      this.taBackstory.setWrapStyleWord(true);
      this.taBackstory.setOpaque(false);
      this.taBackstory.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusLost(java.awt.event.FocusEvent evt) {
            taBackstoryFocusLost(evt);
         }
      });
      this.spBackstory.setViewportView(this.taBackstory);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 15;
      gridBagConstraints.gridwidth = 2;
      // gridheight 5 makes backstory cover rows 15 to 19, so it stands beside allies, personality
      // traits, ideals, bonds and flaws.
      gridBagConstraints.gridheight = 5;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 0, 5);
      this.pCharacterFields.add(this.spBackstory, gridBagConstraints);

      this.spCharacterFields.setViewportView(this.pCharacterFields);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.gridheight = 3;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      // The form has weightx 0.75 and the features area 0.25, so extra width splits 3 to 1; for
      // 400 spare pixels the form gains 300 and features 100, and the classes column, with no
      // weight, gains none.
      gridBagConstraints.weightx = 0.75;
      gridBagConstraints.weighty = 1.0;
      this.add(this.spCharacterFields, gridBagConstraints);

      // Mirrors sepClass in column 3, spanning all three rows between the form and the features
      // column.
      this.sepFeatures.setOrientation(SwingConstants.VERTICAL);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 3;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.gridheight = 3;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.ipadx = 1;
      gridBagConstraints.ipady = 326;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(0, 5, 0, 5);
      this.add(this.sepFeatures, gridBagConstraints);

      // The label sits in row 0 of column 4, level with the Classes label in column 0.
      this.lFeatures.setHorizontalAlignment(SwingConstants.CENTER);
      this.lFeatures.setText("Features & Traits");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 4;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.ipadx = 19;
      gridBagConstraints.insets = new Insets(0, 6, 0, 0);
      this.add(this.lFeatures, gridBagConstraints);

      this.taFeatures.setColumns(20);
      this.taFeatures.setLineWrap(true);
      // Five rows sets a preferred height; unlike the form's areas this one keeps its default
      // opaque background.
      this.taFeatures.setRows(5);
      this.taFeatures.setText(this.character.getFeaturesAndTraits());
      this.taFeatures.setWrapStyleWord(true);
      this.taFeatures.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusLost(java.awt.event.FocusEvent evt) {
            taFeaturesFocusLost(evt);
         }
      });
      // Commits on every key release as well as on focus loss, so each keystroke saves the whole
      // character and writes a debug log line.
      this.taFeatures.addKeyListener(new java.awt.event.KeyAdapter() {
         public void keyReleased(java.awt.event.KeyEvent evt) {
            taFeaturesKeyReleased(evt);
         }
      });
      this.spFeatures.setViewportView(this.taFeatures);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 4;
      gridBagConstraints.gridy = 1;
      // gridheight 2 makes the features area fill rows 1 and 2, matching the height of the class
      // list plus the Add Class button.
      gridBagConstraints.gridheight = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      // Keeps the features area at least 100 pixels wider than its minimum width.
      gridBagConstraints.ipadx = 100;
      gridBagConstraints.weightx = 0.25;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5, 0, 0, 0);
      this.add(this.spFeatures, gridBagConstraints);
   }

   /**
    * A cancelled dialog returns null, and an empty name is ignored. A name of only spaces is
    * accepted, because isEmpty does not trim. The new class is added, saved and shown, and every
    * tab is refreshed.
    */
   private void bAddClassActionPerformed(java.awt.event.ActionEvent evt) {
      // With this overload the dialog returns the typed text, or null when cancelled or closed.
      String input = JOptionPane.showInputDialog(this, "What is the name of the class?", "Class name", JOptionPane.QUESTION_MESSAGE);
      if (input != null && !input.isEmpty()) {
         CharacterClass characterClass = new CharacterClass();
         characterClass.setName(input);
         this.character.addCharacterClass(characterClass);
         // The model is persisted before the owning panel is refreshed, so that refresh sees the
         // new class already saved.
         saveCharacter();
         updateAll();
      }
   }

   private void sExperiencePointsStateChanged(javax.swing.event.ChangeEvent evt) {
      // The cast relies on the spinner holding an Integer, which the Integer-based model keeps as
      // it steps.
      this.character.setExperiencePoints((Integer) this.sExperiencePoints.getValue());
      saveCharacter();
   }

   private void sAgeStateChanged(javax.swing.event.ChangeEvent evt) {
      // Every age step saves immediately, so holding an arrow saves once per value passed.
      this.character.setAge((Integer) this.sAge.getValue());
      saveCharacter();
   }

   private void taProficienciesFocusLost(java.awt.event.FocusEvent evt) {
      // Each text area handler follows the same shape: copy the whole text into the character,
      // then persist the whole character.
      this.character.setProficiencies(this.taProficiencies.getText());
      saveCharacter();
   }

   private void taLanguagesFocusLost(java.awt.event.FocusEvent evt) {
      this.character.setLanguages(this.taLanguages.getText());
      saveCharacter();
   }

   private void taPersonalityTraitsFocusLost(java.awt.event.FocusEvent evt) {
      this.character.setPersonalityTraits(this.taPersonalityTraits.getText());
      saveCharacter();
   }

   private void taIdealsFocusLost(java.awt.event.FocusEvent evt) {
      this.character.setIdeals(this.taIdeals.getText());
      saveCharacter();
   }

   private void taBondsFocusLost(java.awt.event.FocusEvent evt) {
      this.character.setBonds(this.taBonds.getText());
      saveCharacter();
   }

   private void taFlawsFocusLost(java.awt.event.FocusEvent evt) {
      this.character.setFlaws(this.taFlaws.getText());
      saveCharacter();
   }

   private void taEquipmentFocusLost(java.awt.event.FocusEvent evt) {
      this.character.setEquipment(this.taEquipment.getText());
      saveCharacter();
   }

   private void taTreasureFocusLost(java.awt.event.FocusEvent evt) {
      this.character.setTreasure(this.taTreasure.getText());
      saveCharacter();
   }

   private void taAlliesAndOrganisationsFocusLost(java.awt.event.FocusEvent evt) {
      this.character.setAliesAndOrganizations(this.taAlliesAndOrganisations.getText());
      saveCharacter();
   }

   private void taFeaturesKeyReleased(java.awt.event.KeyEvent evt) {
      // Reuses the focus handler with a null event; taFeaturesFocusLost never reads its event
      // argument, so null is accepted.
      this.taFeaturesFocusLost(null);
   }

   private void taBackstoryFocusLost(java.awt.event.FocusEvent evt) {
      this.character.setBackstory(this.taBackstory.getText());
      saveCharacter();
   }

   private void taFeaturesFocusLost(java.awt.event.FocusEvent evt) {
      // The full features text is logged each time, including once for every key release.
      log.debug("Changing features of [{}] to [{}]", this.character, this.taFeatures.getText());
      this.character.setFeaturesAndTraits(this.taFeatures.getText());
      saveCharacter();
   }

   private void tfPlayerNameFocusLost(java.awt.event.FocusEvent evt) {
      // Single-line fields store their text exactly as typed, with no trimming and empty text
      // allowed.
      this.character.setPlayerName(this.tfPlayerName.getText());
      saveCharacter();
   }

   private void tfRaceFocusLost(java.awt.event.FocusEvent evt) {
      this.character.setRace(this.tfRace.getText());
      saveCharacter();
   }

   private void tfBackgroundFocusLost(java.awt.event.FocusEvent evt) {
      this.character.setBackground(this.tfBackground.getText());
      saveCharacter();
   }

   private void tfAlignmentFocusLost(java.awt.event.FocusEvent evt) {
      this.character.setAlignment(this.tfAlignment.getText());
      saveCharacter();
   }

   private void tfHeightFocusLost(java.awt.event.FocusEvent evt) {
      this.character.setHeight(this.tfHeight.getText());
      saveCharacter();
   }

   private void tfWeightFocusLost(java.awt.event.FocusEvent evt) {
      this.character.setWeight(this.tfWeight.getText());
      saveCharacter();
   }

   private void tfEyesFocusLost(java.awt.event.FocusEvent evt) {
      this.character.setEyes(this.tfEyes.getText());
      saveCharacter();
   }

   private void tfSkinFocusLost(java.awt.event.FocusEvent evt) {
      this.character.setSkin(this.tfSkin.getText());
      saveCharacter();
   }

   private void tfHairFocusLost(java.awt.event.FocusEvent evt) {
      this.character.setHair(this.tfHair.getText());
      saveCharacter();
   }

   private void bExperiencePointsActionPerformed(java.awt.event.ActionEvent evt) {
      // With null options the dialog shows a free text field prefilled with 1 and returns the
      // typed String, or null on cancel, which makes the String cast hold.
      String input = (String) JOptionPane.showInputDialog(this,
              "How much experience would you like to add?",
              "Add experience",
              JOptionPane.QUESTION_MESSAGE,
              null,
              null,
              1);
      if (input != null) {
         try {
            // The parsed amount is added to the current total, so a negative number lowers it; for
            // a total of 300 and input "50" the character becomes 350. Input such as "abc", "" or
            // "1.5" throws NumberFormatException and leaves the total unchanged.
            this.character.setExperiencePoints(this.character.getExperiencePoints() + Integer.parseInt(input));
            // Setting the spinner to the new total fires its change listener, which writes the
            // same value back and saves; in the 300 plus 50 case that is one save there and
            // another below.
            this.sExperiencePoints.setValue(this.character.getExperiencePoints());
         } catch (NumberFormatException e) {
            // The failure is only logged; the user gets no message and the spinner keeps its old
            // value.
            log.error("Error parsing user input [{}] to integer", input, e);
         }
      }
      // This save runs outside the null check, so it also happens after a cancelled dialog or an
      // input that failed to parse.
      saveCharacter();
   }

}
