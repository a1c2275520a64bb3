/*
 * Drives the master settings form through its components and checks each edit twice: in the shared
 * Settings, and in a second SettingsPanel built afterwards, which must load the same values into
 * its controls. The connection label is expected to contain the port and end with the address from
 * Main.
 */
package com.torvidex.dndbattle.view.master;

import static com.torvidex.dndbattle.Fields.get;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvidex.dndbattle.core.Main;
import com.torvidex.dndbattle.objects.enums.Website;
import com.torvidex.dndbattle.utils.FileManager;
import com.torvidex.dndbattle.utils.Settings;

import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class SettingsPanelTest {

    @Test
    void everyEditIsStoredAndShownAgainInANewForm() {
        Settings settings = Settings.getInstance();
        // Clearing first keeps values left by earlier tests out of the checks.
        settings.clear();
        // Stored look and feel and preset folder, unchanged by these edits: no restart notice.
        settings.setProperty("gui.lookandfeel", "Metal");
        // Stored as the current preset folder, so the form sees no change there either.
        settings.setProperty("storage.presets.home", FileManager.getPresetFolder().getPath());
        SettingsPanel panel = new SettingsPanel();

        JTextField masterTitle = get(panel, "tfMasterTitle");
        masterTitle.setText("DM Screen");
        // Fires the field's action, which the check below expects to store the title.
        masterTitle.postActionEvent();
        ((JRadioButton) get(panel, "rbAutomaticDeath")).doClick();
        ((JSpinner) get(panel, "sSaveTimeout")).setValue(3);
        ((javax.swing.JComboBox<?>) get(panel, "cbWebsite")).setSelectedItem(Website.DNDBEYOND);

        assertEquals("DM Screen", settings.getProperty("gui.master.title", "Master"));
        assertFalse(settings.getProperty("gameplay.rollfordeath", true));
        assertEquals(3, settings.getProperty("storage.presets.timeout", 10));
        // The website is stored under the enum constant's name.
        assertEquals("DNDBEYOND", settings.getProperty("gui.website", "ROLL20"));

        SettingsPanel reopened = new SettingsPanel();
        assertEquals("DM Screen", ((JTextField) get(reopened, "tfMasterTitle")).getText());
        assertTrue(((JRadioButton) get(reopened, "rbAutomaticDeath")).isSelected());
        assertEquals(3, ((JSpinner) get(reopened, "sSaveTimeout")).getValue());
        assertEquals(Website.DNDBEYOND, ((javax.swing.JComboBox<?>) get(reopened, "cbWebsite")).getSelectedItem());
        // Metal was stored before the first form was built, so the reopened form shows a value
        // that no edit touched.
        assertEquals("Metal", ((javax.swing.JComboBox<?>) get(reopened, "cbLookAndFeel")).getSelectedItem());
        String ipText = ((JLabel) get(reopened, "lIp")).getText();
        assertTrue(ipText.contains(Integer.toString(Main.getPort())) && ipText.endsWith(Main.getIp()), ipText);
    }
}
