/*
 * A singleton registry of beats, built eagerly when the class loads. It lists the .beat files in
 * data/beats, sorts their names, and parses each with Gson into a config at the same index. Lock
 * flags live in Preferences under "beat-" plus the name, and the selection under "current-beat",
 * with each setter flushing. Beat actors come from the shared libGDX pool and stay in usedBeats
 * until freeBeat or freeAllBeats hands them back.
 */
package com.albevio.chips.screen.beat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.albevio.chips.chip.Chip;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.JsonWorker;

public class Beats {
    public static final String NO_BEAT = "no-beat";

    private static Beats instance = new Beats();

    private Preferences prefs;
    private Array<String> availableBeats;
    private Array<BeatConfig> configs;
    private Array<Beat> usedBeats;

    private Beats() {
        this.prefs = GameSettings.getInstance().prefs();
        availableBeats = new Array<String>();
        configs = new Array<BeatConfig>();
        loadAvailableBeats();
        usedBeats = new Array<Beat>();
        // Forces NO_BEAT unlocked on construction, so it never appears as a purchase.
        setBeatLocked(NO_BEAT, false);
    }

    private void loadAvailableBeats() {
        findConfigFiles();
        loadConfigs();
    }

    private void findConfigFiles() {
        availableBeats.clear();
        for (FileHandle beatHandle : Gdx.files.internal("data/beats").list()) {
            if (beatHandle.extension().equals("beat")) {
                availableBeats.add(beatHandle.nameWithoutExtension());
            }
        }
        // Sorting happens before loadConfigs, so configs keeps the same index order as
        // availableBeats, which getConfig relies on.
        availableBeats.sort();
    }

    private void loadConfigs() {
        for (String configFileName : availableBeats) {
            BeatConfig config = JsonWorker.GSON.fromJson(Gdx.files.internal("data/beats/" + configFileName + ".beat").readString(), BeatConfig.class);
            configs.add(config);
        }
    }

    public static Beats getInstance() {
        return instance;
    }

    public Array<String> getAvailableBeats() {
        return availableBeats;
    }

    public Beat createBeat(String beatName) {
        Beat toReturn = Pools.get(Beat.class).obtain();
        toReturn.init(beatName, getConfig(beatName));
        usedBeats.add(toReturn);
        return toReturn;
    }

    private BeatConfig getConfig(String beatName) {
        // An unknown name gives index -1, and the lookup then fails with an index exception.
        return beatName.equals(NO_BEAT) ? BeatConfig.getDefaultConfig() : configs.get(availableBeats.indexOf(beatName, false));

    }

    public int getCost(String beatName) {
        return beatName.equals(NO_BEAT) ? 0 : getConfig(beatName).cost;
    }

    public boolean isBeatLocked(String beatName) {
        // A missing key means locked.
        return prefs.getBoolean("beat-" + beatName, true);
    }

    public void setBeatLocked(String beatName, boolean isLocked) {
        prefs.putBoolean("beat-" + beatName, isLocked);
        prefs.flush();
    }

    /**
     * Relocks every file beat and resets the selection to NO_BEAT, writing everything with a
     * single flush.
     */
    public void reset() {
        for (String beatName : getAvailableBeats()) {
            prefs.putBoolean("beat-" + beatName, true);
        }
        prefs.putBoolean(Beats.NO_BEAT, false);
        prefs.putString("current-beat", NO_BEAT);
        prefs.flush();
    }

    public void setCurrentBeat(String beatName) {
        prefs.putString("current-beat", beatName);
        prefs.flush();
    }

    public String getCurrentBeat() {
        // Returns NO_BEAT when nothing has been saved.
        return prefs.getString("current-beat", NO_BEAT);
    }

    public boolean thereIsBeat() {
        return !getCurrentBeat().equals(Beats.NO_BEAT);
    }

    public Beat createBeat(Chip chip) {
        Beat toReturn = Pools.get(Beat.class).obtain();
        toReturn.initByChip(chip);
        usedBeats.add(toReturn);
        return toReturn;
    }

    /**
     * Frees one beat that is still tracked and stops tracking it, so no beat is freed twice.
     */
    public void freeBeat(Beat beat) {
        if (usedBeats.removeValue(beat, true)) {
            beat.returnToPool();
        }
    }

    public void freeAllBeats() {
        // Frees every beat created since the last call and not freed by freeBeat, whether or not
        // it is still attached to a parent.
        Pools.get(Beat.class).freeAll(usedBeats);
        usedBeats.clear();
    }

    public Beat createRandomBeat() {
        // Picks uniformly among file beats, so NO_BEAT is never chosen.
        return createBeat(getAvailableBeats().random());
    }

    public Beat createNoBeat() {
        Beat toReturn = Pools.get(Beat.class).obtain();
        // Both sides show the "no-beat" region and the config is the shared default.
        toReturn.initByTextureRegion("beats.pack", "no-beat");
        usedBeats.add(toReturn);
        return toReturn;
    }
}
