/*
 * Holds one beat's settings as plain public fields, filled by Gson from a .beat file or taken from
 * a single lazily built default instance. isDefault checks identity with that instance, so a
 * config read from a file counts as non-default even when its values are equal.
 */
package com.albevio.chips.screen.beat;

public class BeatConfig {
    private static BeatConfig defaultConfig;

    public String imageName;
    public float widthPercent;
    public float heightPercent;
    public boolean speedFromChipCount;
    public float speed;

    public int cost;

    public float superChance;
    public float percentMuliplier;
    public float fixedProbabilityValue;

    /**
     * Built on the first call and shared afterwards. Fields not set here keep Java defaults: false
     * for speedFromChipCount and 0 for superChance.
     */
    public static BeatConfig getDefaultConfig() {
        if (defaultConfig == null) {
            defaultConfig = new BeatConfig();
            defaultConfig.imageName = "default";
            defaultConfig.widthPercent = 0.4052f;
            defaultConfig.heightPercent = 0.039f;
            defaultConfig.speed = 3f;
            defaultConfig.cost = 0;
            defaultConfig.fixedProbabilityValue = 0;
            defaultConfig.percentMuliplier = 0.05f;
        }
        return defaultConfig;
    }

    public boolean isDefault() {
        return this == defaultConfig;
    }
}
