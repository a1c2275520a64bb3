/*
 * Holds the program's settings as a Properties table, loaded from ~/.dndbattle/settings.properties
 * the first time getInstance is called. The typed getters turn the stored strings into values.
 * Each setProperty and clear rewrites the whole file at once.
 */
package com.torvidex.dndbattle.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The settings of the program, kept in ~/.dndbattle/settings.properties. The file is read when
 * the settings are first used and written again on every change.
 */
public class Settings extends Properties {

    private static final long serialVersionUID = 1L;
    private static final Logger log = LoggerFactory.getLogger(Settings.class);
    private static Settings instance;

    private final File file = new File(System.getProperty("user.home"), ".dndbattle/settings.properties");

    /**
     * When the file is missing or cannot be read, the settings start empty and callers get their
     * defaults.
     */
    Settings() {
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                load(in);
            } catch (IOException e) {
                log.error("Unable to read settings from [{}]", file, e);
            }
        }
    }

    public static synchronized Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }

    public boolean getProperty(String key, boolean defaultValue) {
        // Any stored text other than "true", in any case, reads as false.
        return Boolean.parseBoolean(getProperty(key, Boolean.toString(defaultValue)));
    }

    public int getProperty(String key, int defaultValue) {
        // A stored value that is not a whole number makes Integer.parseInt throw
        // NumberFormatException.
        return Integer.parseInt(getProperty(key, Integer.toString(defaultValue)));
    }

    /**
     * @return the previous value, or null when there was none
     */
    @Override
    public synchronized Object setProperty(String key, String value) {
        Object previous = super.setProperty(key, value);
        save();
        return previous;
    }

    public Object setProperty(String key, boolean value) {
        // The overloads turn the value into text and go through the saving setProperty above.
        return setProperty(key, Boolean.toString(value));
    }

    public Object setProperty(String key, int value) {
        return setProperty(key, Integer.toString(value));
    }

    @Override
    public synchronized void clear() {
        super.clear();
        save();
    }

    private void save() {
        // Makes the folder on the first save, since the file may not exist yet.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // store writes every entry, without a comment line.
            store(out, null);
        } catch (IOException e) {
            log.error("Unable to write settings to [{}]", file, e);
        }
    }
}
