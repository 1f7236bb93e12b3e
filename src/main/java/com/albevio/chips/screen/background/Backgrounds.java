/*
 * A single shared catalog of backgrounds. At creation it scans data/backgrounds for files with the
 * extension "background", uses each file name without its extension as the background name and
 * parses the file's JSON as its config, then sorts the names. Opened state and the current choice
 * are kept in preferences under "background-<name>" and "current-background", and each write is
 * flushed. The first sorted name is marked opened at creation and is the fallback current
 * background.
 */
package com.albevio.chips.screen.background;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.albevio.chips.Chips;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.JsonWorker;

import ua.com.lorletia.sgf.resource.TextureManager;

public class Backgrounds {

    private Array<String> availableBackgrounds;
    private ObjectMap<String, BackgroundConfig> configs;
    private Preferences prefs = GameSettings.getInstance().prefs();
    /**
     * Created when the class loads, so GameSettings and the Chips game must be ready before the
     * first getInstance call.
     */
    private static Backgrounds instance = new Backgrounds();
    private TextureManager tm = Chips.game().res().textures();

    private Backgrounds() {
        findAvailableBackgrounds();
        // Needs at least one background file, since first() throws on an empty Array.
        setBackgroundOpened(getAvailableBackgrounds().first(), true);
    }

    private void findAvailableBackgrounds() {
        availableBackgrounds = new Array<String>();
        configs = new ObjectMap<String, BackgroundConfig>();
        for (FileHandle backgroundFileHandle : Gdx.files.internal("data/backgrounds").list()) {
            if (backgroundFileHandle.extension().equals("background")) {
                availableBackgrounds.add(backgroundFileHandle.nameWithoutExtension());
                configs.put(backgroundFileHandle.nameWithoutExtension(), JsonWorker.GSON.fromJson(backgroundFileHandle.readString(),  BackgroundConfig.class));
            }
        }
        // Names are sorted as strings, so "1", "10", "2" come in that order.
        availableBackgrounds.sort();
    }

    public static Backgrounds getInstance() {
        return instance;
    }

    public Array<String> getAvailableBackgrounds() {
        return availableBackgrounds;
    }

    public TextureRegion getBackground(String name) {
        return tm.get("game-backgrounds.pack", name);
    }

    public int getCost(String name) {
        // Only works for names found by the scan, since other names have no config.
        return configs.get(name).cost;
    }

    public boolean isBackgroundOpened(String backgroundName) {
        // A name that has never been stored counts as locked.
        return prefs.getBoolean("background-"+backgroundName, false);
    }

    public void setBackgroundOpened(String backgroundName, boolean isOpened) {
        prefs.putBoolean("background-" + backgroundName, isOpened);
        prefs.flush();
    }

    /**
     * Locks every background, then reopens the first one and makes it current, so the state
     * matches a fresh install.
     */
    public void reset() {
        String firstBackground = availableBackgrounds.first();
        for (String backgroundName : getAvailableBackgrounds()) {
            prefs.putBoolean("background-" + backgroundName, false);
        }
        prefs.putBoolean("background-" + firstBackground, true);
        prefs.putString("current-background", firstBackground);
        prefs.flush();
    }

    public void setCurrentBackground(String backgroundName) {
        prefs.putString("current-background", backgroundName);
        prefs.flush();
    }

    public TextureRegion getCurrentBackground() {
        // Falls back to the first sorted name when no choice has been stored.
        return getBackground(prefs.getString("current-background", availableBackgrounds.first()));
    }

    public String getCurrentBackgroundName() {
        return prefs.getString("current-background", availableBackgrounds.first());
    }
}
