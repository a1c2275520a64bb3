/*
 * Builds a settings form whose controls each start from a value read from the shared Settings
 * singleton, and writes all of them back through save() whenever a control fires. The constructor
 * first formats the connection text, then initComponents lays the controls out on a GridBagLayout
 * and attaches each listener only after that control's starting value is set. Every listener
 * funnels into save(), which rewrites all keys at once and shows a restart notice when the
 * look-and-feel or preset folder value changes. selectFile runs a directory chooser that the
 * Browse handler uses to fill the preset folder field.
 */
package com.torvidex.dndbattle.view.master;

import com.torvidex.dndbattle.core.Main;
import com.torvidex.dndbattle.objects.enums.Website;
import com.torvidex.dndbattle.utils.FileManager;
import com.torvidex.dndbattle.utils.Settings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.UIManager.LookAndFeelInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps no setting values of its own beyond what its Swing controls display; between saves the
 * values live only in the Settings store.
 */
public class SettingsPanel extends javax.swing.JPanel {

    private static final Logger log = LoggerFactory.getLogger(SettingsPanel.class);
    /**
     * One Settings instance shared by every object of this class; each read in initComponents and
     * each write in save(), selectFile and the reset handler go through it.
     */
    private static final Settings SETTINGS = Settings.getInstance();

    /**
     * Takes the port as a decimal integer and the IP as text; for example, port 4000 yields "Your
     * connection is on port 4000 and your IP is: " followed by the address.
     */
    private static final String IP_FORMAT = "Your connection is on port %d and your IP is: %s";
    /**
     * Computed once in the constructor and read only by the lIp label during initComponents.
     */
    private final String ipaddressText;

    public SettingsPanel() {
        String ipText;
        try {
            // Reaching Main can fail if its class cannot be loaded; the NoClassDefFoundError is
            // caught so the panel still builds and shows a fallback message.
            ipText = String.format(IP_FORMAT, Main.getPort(), Main.getIp());
        } catch (NoClassDefFoundError e) {
            ipText = "Unable to determine IP and port";
        }
        // Must be assigned before initComponents runs, because lIp reads this field while the form
        // is built; swapping these two lines would make the label show null.
        this.ipaddressText = ipText;
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        bgRollForDeath = new javax.swing.ButtonGroup();
        lMasterTitle = new javax.swing.JLabel();
        tfMasterTitle = new javax.swing.JTextField();
        lSlaveTitle = new javax.swing.JLabel();
        tfSlaveTitle = new javax.swing.JTextField();
        bSaveSettings = new javax.swing.JButton();
        lIp = new javax.swing.JLabel();
        lLookAndFeel = new javax.swing.JLabel();
        cbLookAndFeel = new javax.swing.JComboBox();
        lRollForDeath = new javax.swing.JLabel();
        rbRollForDeath = new javax.swing.JRadioButton();
        rbAutomaticDeath = new javax.swing.JRadioButton();
        lPresetFolder = new javax.swing.JLabel();
        tfPresetFolder = new javax.swing.JTextField();
        bPresetFolder = new javax.swing.JButton();
        lWebsite = new javax.swing.JLabel();
        cbWebsite = new com.torvidex.dndbattle.view.comboboxes.WebsiteComboBox();
        bReset = new javax.swing.JButton();
        lSaveTimeout = new javax.swing.JLabel();
        sSaveTimeout = new javax.swing.JSpinner();

        // Column 0 holds labels and the Reset button, and columns 1 to 3 hold the inputs. Rows are
        // 0 and 1 for the titles, 2 look and feel, 3 death roll, 4 preset folder, 5 save timeout,
        // 6 website, 7 Reset and Save, and 8 the connection text, though the code adds them in a
        // different order.
        setLayout(new GridBagLayout());

        lMasterTitle.setText("Master frame title");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(lMasterTitle, gridBagConstraints);

        // Each text starts from its key, or from the given default when the key is absent. A text
        // field fires its action only on Enter, so typed text stays unsaved until Enter is pressed
        // or another control triggers save().
        tfMasterTitle.setText(SETTINGS.getProperty("gui.master.title", "Master"));
        tfMasterTitle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfMasterTitleActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        add(tfMasterTitle, gridBagConstraints);

        lSlaveTitle.setText("Slave frame title");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(lSlaveTitle, gridBagConstraints);

        tfSlaveTitle.setText(SETTINGS.getProperty("gui.slave.title", "Slave"));
        tfSlaveTitle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfSlaveTitleActionPerformed(evt);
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
        add(tfSlaveTitle, gridBagConstraints);

        bSaveSettings.setText("Save");
        bSaveSettings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bSaveSettingsActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        add(bSaveSettings, gridBagConstraints);

        lIp.setText(this.ipaddressText);
        lIp.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        // Only this last row has vertical weight, so it takes all spare height; the rows above
        // stay packed at the top and the text sits at the top of its cell.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(lIp, gridBagConstraints);

        lLookAndFeel.setText("Look and feel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(lLookAndFeel, gridBagConstraints);

        // The model lists installed look-and-feel names. The stored name (default Nimbus) is
        // selected before the listener is added, so building the form does not call save(). A
        // stored name missing from the list leaves the model's first entry selected, because a
        // non-editable JComboBox ignores items it does not contain.
        cbLookAndFeel.setModel(getLookAndFeelModel());
        cbLookAndFeel.setSelectedItem(SETTINGS.getProperty("gui.lookandfeel", "Nimbus"));
        cbLookAndFeel.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbLookAndFeelItemStateChanged(evt);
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
        add(cbLookAndFeel, gridBagConstraints);

        lRollForDeath.setText("Death roll style");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(lRollForDeath, gridBagConstraints);

        // Both buttons join one group so only one stays selected. Each is set from the same
        // boolean, one of them negated, and save() stores only rbRollForDeath's state, so choosing
        // automatic death writes false.
        bgRollForDeath.add(rbRollForDeath);
        rbRollForDeath.setSelected(SETTINGS.getProperty("gameplay.rollfordeath", true));
        rbRollForDeath.setText("Roll for life and death");
        rbRollForDeath.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbRollForDeathActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(rbRollForDeath, gridBagConstraints);

        bgRollForDeath.add(rbAutomaticDeath);
        rbAutomaticDeath.setSelected(!SETTINGS.getProperty("gameplay.rollfordeath", true));
        rbAutomaticDeath.setText("Automatic death");
        rbAutomaticDeath.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbAutomaticDeathActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(rbAutomaticDeath, gridBagConstraints);

        lPresetFolder.setText("Folder for presets");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(lPresetFolder, gridBagConstraints);

        // Starts from FileManager's current preset folder rather than from a Settings key; save()
        // writes this text to storage.presets.home.
        tfPresetFolder.setText(FileManager.getPresetFolder().getPath());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(tfPresetFolder, gridBagConstraints);

        bPresetFolder.setText("Browse");
        bPresetFolder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bPresetFolderActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        add(bPresetFolder, gridBagConstraints);

        lWebsite.setText("Website");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(lWebsite, gridBagConstraints);

        // The stored value must be the exact name of a Website constant, because Enum.valueOf
        // throws IllegalArgumentException for any other string; ROLL20's name is the default.
        cbWebsite.setSelectedItem(Website.valueOf(SETTINGS.getProperty("gui.website", Website.ROLL20.name())));
        cbWebsite.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbWebsiteItemStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        add(cbWebsite, gridBagConstraints);

        bReset.setText("Reset");
        bReset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bResetActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(bReset, gridBagConstraints);

        lSaveTimeout.setText("Save timeout (sec)");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(lSaveTimeout, gridBagConstraints);

        // Minimum 0, no maximum, step 1. The initial 0 is replaced at once by the stored timeout
        // (default 10), and this happens before the change listener is added, so loading the value
        // does not save.
        sSaveTimeout.setModel(new SpinnerNumberModel(Integer.valueOf(0), Integer.valueOf(0), null, Integer.valueOf(1)));
        sSaveTimeout.setValue(SETTINGS.getProperty("storage.presets.timeout", 10));
        sSaveTimeout.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                sSaveTimeoutStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        add(sSaveTimeout, gridBagConstraints);
    }// </editor-fold>                        

    /**
     * Pressing Enter in the slave title field persists every setting, as each handler below does.
     */
    private void tfSlaveTitleActionPerformed(java.awt.event.ActionEvent evt) {
        save();
    }

    private void bSaveSettingsActionPerformed(java.awt.event.ActionEvent evt) {
        save();
    }

    /**
     * Writes the current value of every control to Settings in one pass, so any single trigger
     * also saves edits made elsewhere in the form. The return value of setProperty is kept only
     * for the two keys whose change needs a restart.
     */
    private void save() {
        SETTINGS.setProperty("gui.master.title", tfMasterTitle.getText());
        SETTINGS.setProperty("gui.slave.title", tfSlaveTitle.getText());
        // setProperty returns the previous look-and-feel name. The cast holds because
        // getLookAndFeelModel fills the model only with Strings.
        Object oldLookAndFeel = SETTINGS.setProperty("gui.lookandfeel", (String) cbLookAndFeel.getSelectedItem());
        SETTINGS.setProperty("gameplay.rollfordeath", rbRollForDeath.isSelected());
        Object oldPresetFolder = SETTINGS.setProperty("storage.presets.home", tfPresetFolder.getText());
        // With the number model, getValue returns an Object holding an Integer, and the cast
        // unboxes it to int.
        SETTINGS.setProperty("storage.presets.timeout", (int) sSaveTimeout.getValue());
        // Stores the constant's name, so the valueOf call in initComponents can parse it back on
        // the next build.
        SETTINGS.setProperty("gui.website", cbWebsite.getSelectedItem().name());

        // Shows the notice when either restart-bound value was absent before or differs now; for
        // example, old "Nimbus" with new "Metal" gives true. Because || short-circuits, the folder
        // is compared only when the look and feel is unchanged, which does not alter the result.
        if (checkValues(oldLookAndFeel, cbLookAndFeel.getSelectedItem()) || checkValues(oldPresetFolder, tfPresetFolder.getText())) {
            JOptionPane.showMessageDialog(
                    this, "Some settings require a restart to take effect.",
                    "Settings saved.",
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private boolean checkValues(Object oldValue, Object newValue) {
        // True when there was no previous value or when it differs by equals. Equal values give
        // false, so saving again with unchanged values shows no dialog.
        return oldValue == null || !oldValue.equals(newValue);
    }

    private void rbRollForDeathActionPerformed(java.awt.event.ActionEvent evt) {
        save();
    }

    private void rbAutomaticDeathActionPerformed(java.awt.event.ActionEvent evt) {
        save();
    }

    /**
     * Only a confirmed directory updates the field and saves; a cancelled chooser returns null and
     * leaves both the field and Settings as they were.
     */
    private void bPresetFolderActionPerformed(java.awt.event.ActionEvent evt) {
        File newPresetFolder = selectFile();
        if (newPresetFolder != null) {
            tfPresetFolder.setText(newPresetFolder.getPath());
            save();
        }
    }

    private void bResetActionPerformed(java.awt.event.ActionEvent evt) {
        // Settings are cleared only on YES; choosing NO or CANCEL, or closing the dialog, leaves
        // them untouched.
        int option = JOptionPane.showConfirmDialog(
                this, "This will reset all presets.\nAre you sure?", "Please confirm!",
                JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (option == JOptionPane.YES_OPTION) {
            SETTINGS.clear();
        }
    }

    private void cbLookAndFeelItemStateChanged(java.awt.event.ItemEvent evt) {
        // Changing the selection fires DESELECTED for the old item and SELECTED for the new one,
        // so filtering on SELECTED saves once per change.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            save();
        }
    }

    private void tfMasterTitleActionPerformed(java.awt.event.ActionEvent evt) {
        save();
    }

    /**
     * Fires on every value change, including each arrow click, so every step rewrites all
     * settings.
     */
    private void sSaveTimeoutStateChanged(javax.swing.event.ChangeEvent evt) {
        save();
    }

    private void cbWebsiteItemStateChanged(java.awt.event.ItemEvent evt) {
        // Filters on SELECTED for the same reason as the look-and-feel handler, giving one save
        // per website change.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            save();
        }
    }

    private javax.swing.ComboBoxModel getLookAndFeelModel() {
        // Names appear in the order UIManager reports the installed look and feels; an empty array
        // gives an empty model.
        LookAndFeelInfo[] installedLookAndFeels = UIManager.getInstalledLookAndFeels();

        String[] lookAndFeelNames = new String[installedLookAndFeels.length];
        for (int i = 0; i < installedLookAndFeels.length; i++) {
            LookAndFeelInfo installedLookAndFeel = installedLookAndFeels[i];
            lookAndFeelNames[i] = installedLookAndFeel.getName();
        }
        return new javax.swing.DefaultComboBoxModel<>(lookAndFeelNames);
    }

    /**
     * @return Newly selected preset folder or null if cancelled
     */
    public File selectFile() {
        // Opens in the current preset folder, allows a single pick, and removes the accept-all
        // filter, since only directories can be chosen.
        JFileChooser chooser = new JFileChooser(FileManager.getPresetFolder());
        chooser.setMultiSelectionEnabled(false);
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        log.debug("Opening filechooser for directory [{}]", chooser.getCurrentDirectory());

        int selection = chooser.showDialog(this, "Select preset folder");
        // Any result other than approve, such as a cancel or an error, makes the method return
        // null.
        if (selection != JFileChooser.APPROVE_OPTION) {
            return null;
        }

        // Records the chosen location under gui.input.fileselection: the absolute path for a
        // directory, or the parent for a selection that is not a directory.
        File file = chooser.getSelectedFile();
        if (file != null) {
            if (file.isDirectory()) {
                SETTINGS.setProperty("gui.input.fileselection", file.getAbsolutePath());
            } else {
                SETTINGS.setProperty("gui.input.fileselection", file.getParent());
            }
        }

        // Returns the chooser's selection as given; the Browse handler shows its getPath text, not
        // the absolute path stored above.
        return chooser.getSelectedFile();
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton bPresetFolder;
    private javax.swing.JButton bReset;
    private javax.swing.JButton bSaveSettings;
    /**
     * Holds the two death-roll radio buttons, so selecting one deselects the other.
     */
    private javax.swing.ButtonGroup bgRollForDeath;
    /**
     * A raw combo box whose model holds the look-and-feel names as Strings, which the cast in
     * save() relies on.
     */
    private javax.swing.JComboBox cbLookAndFeel;
    private com.torvidex.dndbattle.view.comboboxes.WebsiteComboBox cbWebsite;
    private javax.swing.JLabel lIp;
    private javax.swing.JLabel lLookAndFeel;
    private javax.swing.JLabel lMasterTitle;
    private javax.swing.JLabel lPresetFolder;
    private javax.swing.JLabel lRollForDeath;
    private javax.swing.JLabel lSaveTimeout;
    private javax.swing.JLabel lSlaveTitle;
    private javax.swing.JLabel lWebsite;
    private javax.swing.JRadioButton rbAutomaticDeath;
    private javax.swing.JRadioButton rbRollForDeath;
    /**
     * Holds the preset save timeout in seconds as Integer values of zero or more, bounded by its
     * number model.
     */
    private javax.swing.JSpinner sSaveTimeout;
    private javax.swing.JTextField tfMasterTitle;
    private javax.swing.JTextField tfPresetFolder;
    private javax.swing.JTextField tfSlaveTitle;
    // End of variables declaration                   
}
