/*
 * Applies the look and feel named by the gui.lookandfeel setting, "Nimbus" by default, then opens
 * the master window on the Swing event thread. It also gives the fixed connection port and this
 * machine's address.
 */
package com.torvidex.dndbattle.core;

import com.torvidex.dndbattle.utils.Settings;
import com.torvidex.dndbattle.view.master.MasterFrame;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UIManager.LookAndFeelInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts the master window with the look and feel of the settings.
 */
public final class Main {

    private static final Logger log = LoggerFactory.getLogger(Main.class);
    private static final int PORT = 4242;

    private Main() {
    }

    public static void main(String[] args) {
        String lookAndFeel = Settings.getInstance().getProperty("gui.lookandfeel", "Nimbus");
        // Installed look and feels are matched by display name; when none matches, the default
        // look and feel stays.
        for (LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
            if (info.getName().equals(lookAndFeel)) {
                try {
                    // This runs before invokeLater below, so the master window's components are
                    // created with the chosen look and feel.
                    UIManager.setLookAndFeel(info.getClassName());
                } catch (ReflectiveOperationException | javax.swing.UnsupportedLookAndFeelException e) {
                    log.error("Unable to apply look and feel [{}]", lookAndFeel, e);
                }
            }
        }
        // The frame is built and shown on the event dispatch thread, where Swing components must
        // be used.
        SwingUtilities.invokeLater(() -> new MasterFrame().setVisible(true));
    }

    /**
     * @return the port that the program names for connections
     */
    public static int getPort() {
        return PORT;
    }

    /**
     * @return this machine's address
     */
    public static String getIp() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            log.error("Unable to determine the address of this machine", e);
            // On failure the caller gets the text "unknown" instead of an address, so it never
            // sees null.
            return "unknown";
        }
    }
}
