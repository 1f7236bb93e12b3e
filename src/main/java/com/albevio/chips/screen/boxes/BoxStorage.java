/*
 * Keeps one shared catalogue of albums ("boxes"). Box numbers come from the file names under
 * data/chips, and Box and BoxConfig objects are created on first request and cached by number.
 * Lock flags and the current box number live in the game's Preferences, so they survive restarts.
 * When a box is unlocked for the first time and the player holds none of its chips, the player is
 * given up to three of them and saved.
 */
package com.albevio.chips.screen.boxes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.player.Player;

public class BoxStorage {

    /**
     * Game mode values are only stored and returned here; BoxesScreen switches back to
     * MODE_ALL_OPENED_BOXES when it returns to the bid screen.
     */
    public static final int MODE_ALL_OPENED_BOXES = 1;
    public static final int MODE_SELECTED_BOX = 2;
    /**
     * Created eagerly when the class loads, so the constructor's file listing and preference
     * access run at that moment.
     */
    private static BoxStorage instance = new BoxStorage();


    /**
     * Stays null until the first getBoxNumbers call, then holds the sorted numbers for the rest of
     * the run.
     */
    private Array<Integer> boxNumbers;
    private ObjectMap<Integer, Box> boxes;
    private ObjectMap<Integer, BoxConfig> configs;
    private Preferences prefs;
    /**
     * Counts every entry in the data/chips directory, whatever its name, so it can differ from the
     * size of getBoxNumbers.
     */
    int totalBoxCount;
    private int gameMode = MODE_ALL_OPENED_BOXES;

    private BoxStorage() {
        boxes = new ObjectMap<Integer, Box>();
        configs = new ObjectMap<Integer, BoxConfig>();
        //we play with opened box by default
        setBoxLocked(1, false);
        // Assigning prefs after unlocking box 1 is harmless, because setBoxLocked reads
        // preferences through GameSettings rather than through this field.
        prefs = GameSettings.getInstance().prefs();
        totalBoxCount = Gdx.files.internal("data/chips").list().length;
    }

    public static BoxStorage getInstance() {
        return instance;
    }

    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
    }

    public int getGameMode() {
        return gameMode;
    }

    public void setCurrentBoxNumber(int number) {
        prefs.putInteger("current-box", number);
        prefs.flush();
    }

    public int getCurrentBoxNumber() {
        // Falls back to box 1 when no current box has been saved yet.
        return prefs.getInteger("current-box", 1);
    }

    public Box getCurrentBox() {
        return getBox(getCurrentBoxNumber());
    }

    public Box getBox(int boxNumber) {
        Box toReturn = boxes.get(boxNumber);
        if (toReturn == null) {
            toReturn = new Box(boxNumber);
            boxes.put(boxNumber, toReturn);
        }
        return toReturn;
    }

    public Array<Box> getAvailableBoxes() {
        Array<Box> toReturn = new Array<Box>();

        for (int boxNumber : getBoxNumbers()) {
            if (!isBoxLocked(boxNumber)) {
                toReturn.add(getBox(boxNumber));
            }
        }

        return toReturn;
    }

    public BoxConfig getConfig(int boxNumber) {
        if (!configs.containsKey(boxNumber)) {
            configs.put(boxNumber, BoxConfig.loadByNumber(boxNumber));
        }
        return configs.get(boxNumber);
    }

    public Array<Integer> getBoxNumbers() {
        if (boxNumbers == null) {
            boxNumbers = new Array<>();
            for (FileHandle boxHandle : Gdx.files.internal("data/chips/").list()) {
                // Drops the last three characters of the name without its extension and parses the
                // rest, so a stem "5xyz" gives 5. A non-numeric remainder throws
                // NumberFormatException.
                boxNumbers.add(Integer.parseInt(boxHandle.nameWithoutExtension()
                        .substring(0, boxHandle.nameWithoutExtension().length() - 3)));
            }
            // Sorting makes the order ascending by number rather than the order the directory
            // listing returns.
            boxNumbers.sort();
        }

        return boxNumbers;
    }

    public void setBoxLocked(int boxNumber, boolean locked) {
        setBoxLocked(boxNumber, locked, true, GameSettings.getInstance().loadMyPlayer());
    }

    public void setBoxLocked(int boxNumber, boolean locked, boolean flushMyPlayer, Player myPlayer) {
        // An unseen box counts as locked (default true), so a box's first unlock is detected as a
        // change from locked.
        boolean previouslyLocked = GameSettings.getInstance().prefs().getBoolean(boxNumber + "box", true);
        GameSettings.getInstance().prefs().putBoolean(boxNumber + "box", locked);
        GameSettings.getInstance().prefs().flush();

        // Counts must be refreshed before getChipCountForBox is read below.
        myPlayer.updateBoxChipCount();
        if (!locked && myPlayer.getChipCountForBox(boxNumber) == 0 && previouslyLocked) {
            Box box = getBox(boxNumber);
            // Gives at most three chips: a box with 2 chips gives both, and one with 10 gives its
            // first three full names.
            int end = Math.min(3, box.getChipCount());
            for (int i = 0; i < end; i++) {
                myPlayer.addChipName(box.getFullChipNames().get(i));
            }

            // The player is saved only when chips were given; callers batching several unlocks
            // pass false and flush later.
            if (flushMyPlayer) {
                GameSettings.getInstance().saveMyPlayer(myPlayer);
            } else {
                GameSettings.getInstance().saveMyPlayerWithoutFlush(myPlayer);
            }
        }
    }

    public boolean isBoxLocked(int boxNumber) {
        return GameSettings.getInstance().prefs().getBoolean(boxNumber + "box", true);
    }

    /**
     * Locks every known box, resets the current box to 1 and flushes, then unlocks box 1. That
     * unlock reseeds box 1's chips if the player holds none.
     */
    public void reset() {
        Preferences prefs = GameSettings.getInstance().prefs();
        for (int boxNumber : getBoxNumbers()) {
            prefs.putBoolean(boxNumber + "box", true);
        }
        prefs.putInteger("current-box", 1);
        prefs.flush();

        setBoxLocked(1, false);
    }

    public int getTotalBoxCount() {
        return totalBoxCount;
    }

    public int getUnlockedBoxCount() {
        int result = 0;
        for (int boxNumber : getBoxNumbers()) {
            if (!isBoxLocked(boxNumber)) {
                result++;
            }
        }

        return result;
    }

}
