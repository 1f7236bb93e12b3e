/*
 * Holds a background's price, read by Gson from its JSON file.
 */
package com.albevio.chips.screen.background;

public class BackgroundConfig {
    public int cost;
}
