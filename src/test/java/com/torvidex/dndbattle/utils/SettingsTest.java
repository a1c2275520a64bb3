/*
 * Exercises Settings as a file-backed store of typed values. A missing key returns the given
 * default, setProperty returns the earlier value as text, and a new Settings reads what another
 * one wrote; clear is expected to leave the file empty.
 */
package com.torvidex.dndbattle.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SettingsTest {

    @Test
    void typedValuesFallBackToDefaultsAndAreWrittenAndReadBack() {
        Settings settings = new Settings();
        // Starts from an empty file so every key below is absent.
        settings.clear();

        assertEquals("Master", settings.getProperty("gui.master.title", "Master"));
        assertTrue(settings.getProperty("gameplay.rollfordeath", true));
        assertEquals(10, settings.getProperty("storage.presets.timeout", 10));

        assertNull(settings.setProperty("gui.master.title", "Table"));
        assertNull(settings.setProperty("gameplay.rollfordeath", false));
        assertNull(settings.setProperty("storage.presets.timeout", 3));
        // The earlier 3 comes back as the string "3", showing that values are stored as text.
        assertEquals("3", settings.setProperty("storage.presets.timeout", 4));

        Settings reloaded = new Settings();
        assertEquals("Table", reloaded.getProperty("gui.master.title", "Master"));
        assertFalse(reloaded.getProperty("gameplay.rollfordeath", true));
        assertEquals(4, reloaded.getProperty("storage.presets.timeout", 10));
    }

    @Test
    void clearEmptiesTheFile() {
        Settings settings = new Settings();
        settings.setProperty("gui.slave.title", "Players");

        settings.clear();

        assertTrue(new Settings().isEmpty());
    }
}
