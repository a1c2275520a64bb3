package com.torvidex.dndbattle.utils;

import java.io.File;

/**
 * Where the program keeps its files.
 */
public final class FileManager {

    private FileManager() {
    }

    /**
     * @return the folder of the saved characters, storage.presets.home or ~/.dndbattle/presets,
     * made when missing
     */
    public static File getPresetFolder() {
        String defaultFolder = new File(System.getProperty("user.home"), ".dndbattle/presets").getPath();
        File folder = new File(Settings.getInstance().getProperty("storage.presets.home", defaultFolder));
        // Also makes missing parent folders; an existing folder is left as it is.
        folder.mkdirs();
        return folder;
    }
}
