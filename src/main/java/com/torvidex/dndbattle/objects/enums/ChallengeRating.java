package com.torvidex.dndbattle.objects.enums;

/**
 * Challenge ratings with the experience a creature of that rating is worth (DMG).
 */
public enum ChallengeRating {
    /**
     * All fractions carry level 1. Declaration order matters: getForLevel finds CR_n at index n +
     * 3, so no entry may be inserted or moved.
     */
    CR_0("0", 1, 10),
    CR_1_8("1/8", 1, 25),
    CR_1_4("1/4", 1, 50),
    CR_1_2("1/2", 1, 100),
    CR_1("1", 1, 200),
    CR_2("2", 2, 450),
    CR_3("3", 3, 700),
    CR_4("4", 4, 1100),
    CR_5("5", 5, 1800),
    CR_6("6", 6, 2300),
    CR_7("7", 7, 2900),
    CR_8("8", 8, 3900),
    CR_9("9", 9, 5000),
    CR_10("10", 10, 5900),
    CR_11("11", 11, 7200),
    CR_12("12", 12, 8400),
    CR_13("13", 13, 10000),
    CR_14("14", 14, 11500),
    CR_15("15", 15, 13000),
    CR_16("16", 16, 15000),
    CR_17("17", 17, 18000),
    CR_18("18", 18, 20000),
    CR_19("19", 19, 22000),
    CR_20("20", 20, 25000),
    CR_21("21", 21, 33000),
    CR_22("22", 22, 41000),
    CR_23("23", 23, 50000),
    CR_24("24", 24, 62000),
    CR_25("25", 25, 75000),
    CR_26("26", 26, 90000),
    CR_27("27", 27, 105000),
    CR_28("28", 28, 120000),
    CR_29("29", 29, 135000),
    CR_30("30", 30, 155000);

    private final String text;
    private final int level;
    private final int exp;

    ChallengeRating(String text, int level, int exp) {
        this.text = text;
        this.level = level;
        this.exp = exp;
    }

    public int getExp() {
        return exp;
    }

    /**
     * The rating as a level: 0 and the fractions count as level 1.
     */
    public int getLevel() {
        return level;
    }

    /**
     * The whole rating equal to the level, the level held to 1..30. CR_1 stands at index 4.
     */
    public static ChallengeRating getForLevel(int level) {
        // Level 5 gives index 8, CR_5. 0 or a negative level gives CR_1, and 40 gives CR_30.
        return values()[Math.max(1, Math.min(30, level)) + 3];
    }

    @Override
    public String toString() {
        // The text shown to the user, e.g. "1/8", not the constant name.
        return text;
    }
}
