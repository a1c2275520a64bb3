package com.torvidex.dndbattle.utils;

/**
 * The encounter rules of the Dungeon Master's Guide: the XP thresholds of one character by level
 * and the multiplier for the number of monsters.
 */
public final class EncounterXpCalculator {

    /**
     * Per level 1 to 20: easy, medium, hard, deadly, adventuring day.
     */
    private static final int[][] THRESHOLDS = {
        {25, 50, 75, 100, 300},
        {50, 100, 150, 200, 600},
        {75, 150, 225, 400, 1200},
        {125, 250, 375, 500, 1700},
        {250, 500, 750, 1100, 3500},
        {300, 600, 900, 1400, 4000},
        {350, 750, 1100, 1700, 5000},
        {450, 900, 1400, 2100, 6000},
        {550, 1100, 1600, 2400, 7500},
        {600, 1200, 1900, 2800, 9000},
        {800, 1600, 2400, 3600, 10500},
        {1000, 2000, 3000, 4500, 11500},
        {1100, 2200, 3400, 5100, 13500},
        {1250, 2500, 3800, 5700, 15000},
        {1400, 2800, 4300, 6400, 18000},
        {1600, 3200, 4800, 7200, 20000},
        {2000, 3900, 5900, 8800, 25000},
        {2100, 4200, 6300, 9500, 27000},
        {2400, 4900, 7300, 10900, 30000},
        {2800, 5700, 8500, 12700, 40000}
    };

    /**
     * Index 0 to 7. getMultiplier's base index 1 to 6, moved by one for the party size, stays
     * inside.
     */
    private static final double[] MULTIPLIERS = {0.5, 1, 1.5, 2, 2.5, 3, 4, 5};

    private EncounterXpCalculator() {
    }

    public static int getEasyExperience(int level) {
        return getThreshold(level, 0);
    }

    public static int getMediumExperience(int level) {
        return getThreshold(level, 1);
    }

    public static int getHardExperience(int level) {
        return getThreshold(level, 2);
    }

    public static int getDeathlyExperience(int level) {
        return getThreshold(level, 3);
    }

    public static int getDailyExperience(int level) {
        return getThreshold(level, 4);
    }

    private static int getThreshold(int level, int column) {
        // Level 0 or below reads the level 1 row, and above 20 reads the level 20 row.
        return THRESHOLDS[Math.max(1, Math.min(20, level)) - 1][column];
    }

    /**
     * 1 monster x1, 2 x1.5, 3-6 x2, 7-10 x2.5, 11-14 x3, 15 or more x4; a party of fewer than 3
     * takes the next higher multiplier, a party of 6 or more the next lower.
     */
    public static double getMultiplier(int monsters, int partySize) {
        int index;
        if (monsters <= 1) {
            index = 1;
        } else if (monsters == 2) {
            index = 2;
        } else if (monsters <= 6) {
            index = 3;
        } else if (monsters <= 10) {
            index = 4;
        } else if (monsters <= 14) {
            index = 5;
        } else {
            index = 6;
        }
        if (partySize < 3) {
            index++;
        } else if (partySize >= 6) {
            index--;
        }
        // 4 monsters with a party of 2: index 3 + 1 = 4, x2.5. 1 monster with a party of 6: index
        // 0, x0.5.
        return MULTIPLIERS[index];
    }
}
