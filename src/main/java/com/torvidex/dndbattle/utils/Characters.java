/*
 * Keeps every saved character in memory, mapped to the file it is written to in the preset folder.
 * The first getInstance reads all .character files, in sorted order, and registers a shutdown
 * hook. add picks a new file and writes at once. update delays the write on one daemon scheduler
 * thread, and a newer update replaces a delayed write that has not run yet. Every method that
 * touches the maps is synchronized on the instance, so the caller's thread and the saver thread
 * never change them at the same time.
 */
package com.torvidex.dndbattle.utils;

import com.torvidex.dndbattle.objects.ICharacter;
import com.torvidex.dndbattle.objects.impl.AbstractCharacter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The characters saved in the preset folder, one file each, read when first used. A save waits
 * storage.presets.timeout seconds; saves still waiting when the program ends are written then.
 */
public class Characters {

    private static final Logger log = LoggerFactory.getLogger(Characters.class);
    private static final String EXTENSION = ".character";
    private static Characters instance;

    /**
     * Insertion order is kept, so getCharacters lists characters in file-name order, with added
     * ones after them.
     */
    private final Map<AbstractCharacter, File> characterFiles = new LinkedHashMap<>();
    private final Map<AbstractCharacter, ScheduledFuture<?>> waitingSaves = new HashMap<>();
    /**
     * A daemon thread does not keep the program running; writes still waiting at exit are done by
     * the shutdown hook instead.
     */
    private final ScheduledExecutorService saver = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "character-saver");
        thread.setDaemon(true);
        return thread;
    });
    private final File folder = FileManager.getPresetFolder();

    Characters() {
        File[] files = folder.listFiles((dir, fileName) -> fileName.endsWith(EXTENSION));
        // Sorting the files makes the load order the same on every start.
        Arrays.sort(files);
        for (File file : files) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                // A file that cannot be read is logged and skipped; it stays in the folder but is
                // not listed.
                characterFiles.put((AbstractCharacter) in.readObject(), file);
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                log.error("Unable to read character from [{}]", file, e);
            }
        }
        // At exit the hook writes at once every character whose delayed save has not run.
        Runtime.getRuntime().addShutdownHook(new Thread(this::saveWaiting, "character-saver-exit"));
    }

    public static synchronized Characters getInstance() {
        if (instance == null) {
            instance = new Characters();
        }
        return instance;
    }

    /**
     * @return the characters of exactly that class
     */
    public synchronized List<AbstractCharacter> getCharacters(Class<? extends ICharacter> clazz) {
        // The class must match exactly, so subclasses of clazz are not included.
        return characterFiles.keySet().stream()
                .filter(character -> character.getClass() == clazz)
                .collect(Collectors.toList());
    }

    /**
     * Adds a new character and saves it at once in a file of its own.
     */
    public synchronized void add(AbstractCharacter character) {
        try {
            // createTempFile gives each character a unique file name, so two characters with the
            // same name never share a file.
            characterFiles.put(character, File.createTempFile("character", EXTENSION, folder));
        } catch (IOException e) {
            log.error("Unable to make a file for [{}] in [{}]", character, folder, e);
            // When no file can be made, the character is not added and nothing is saved.
            return;
        }
        save(character);
    }

    /**
     * Saves the character after storage.presets.timeout seconds, or at once for 0. A save of the
     * same character that is still waiting is replaced.
     */
    public synchronized void update(AbstractCharacter character) {
        ScheduledFuture<?> waiting = waitingSaves.remove(character);
        if (waiting != null) {
            // cancel(false) does not interrupt a save that has already started; that save
            // finishes.
            waiting.cancel(false);
        }
        // The setting is read on every call, so a change applies from the next update. A negative
        // value also saves at once.
        int timeout = Settings.getInstance().getProperty("storage.presets.timeout", 10);
        if (timeout <= 0) {
            save(character);
        } else {
            // The task calls the synchronized save, so it waits for any call in progress on this
            // instance.
            waitingSaves.put(character, saver.schedule(() -> save(character), timeout, TimeUnit.SECONDS));
        }
    }

    private synchronized void saveWaiting() {
        // The keys are copied first because save removes entries from waitingSaves while this loop
        // runs.
        new ArrayList<>(waitingSaves.keySet()).forEach(this::save);
    }

    private synchronized void save(AbstractCharacter character) {
        // Removing the entry here keeps the shutdown hook from writing this character again.
        waitingSaves.remove(character);
        File file = characterFiles.get(character);
        // The whole character is written again each time, replacing the file's earlier content.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(character);
        } catch (IOException e) {
            log.error("Unable to save [{}] to [{}]", character, file, e);
        }
    }
}
