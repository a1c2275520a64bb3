/*
 * Checks that characters saved through one Characters instance can be read back by a new one, and
 * that the storage.presets.timeout setting delays writes. At 0 an update is stored at once; at 1
 * storage still holds the state from add until the wait ends, and then holds the latest update.
 * Both tests set the timeout on the shared Settings instance before building Characters.
 */
package com.torvidex.dndbattle.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torvidex.dndbattle.objects.enums.AbilityType;
import com.torvidex.dndbattle.objects.impl.AbstractCharacter;
import com.torvidex.dndbattle.objects.impl.character.Monster;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class CharactersTest {

    /**
     * Builds a new Characters so the monster is read from storage, not from the instance that
     * wrote it; get() throws if no monster has that name, which fails the test.
     */
    private static AbstractCharacter reload(String name) {
        return new Characters().getCharacters(Monster.class).stream()
                .filter(character -> character.getName().equals(name)).findFirst().get();
    }

    @Test
    void anAddedCharacterIsReadBackByAFreshLoad() {
        Settings.getInstance().setProperty("storage.presets.timeout", 0);
        Characters characters = new Characters();
        Monster monster = new Monster(UUID.randomUUID().toString());
        monster.setArmor(Armors.getInstance().getAll().get(2));
        characters.add(monster);
        // Changed after add, so only the update call can carry dexterity 14 into storage.
        monster.setAbilityScore(AbilityType.DEXTERITY, 14);
        characters.update(monster);

        AbstractCharacter loaded = reload(monster.getName());
        assertEquals(14, loaded.getAbilityScore(AbilityType.DEXTERITY));
        assertEquals(monster.getArmor(), loaded.getArmor());
    }

    @Test
    void anUpdateIsSavedOnlyAfterTheTimeout() throws InterruptedException {
        Settings.getInstance().setProperty("storage.presets.timeout", 1);
        Characters characters = new Characters();
        Monster monster = new Monster(UUID.randomUUID().toString());
        characters.add(monster);

        monster.setMaxHealth(5);
        characters.update(monster);
        monster.setMaxHealth(7);
        characters.update(monster);
        // 1 is the max health stored at add, so neither update has reached storage yet.
        assertEquals(1, reload(monster.getName()).getMaxHealth(), "not saved before the timeout");

        // Waits past the timeout; the later of the two updates, 7, is the one that ends up stored.
        Thread.sleep(1500);
        assertEquals(7, reload(monster.getName()).getMaxHealth());
    }
}
