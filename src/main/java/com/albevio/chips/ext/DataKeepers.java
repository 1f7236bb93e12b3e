package com.albevio.chips.ext;

import com.badlogic.gdx.utils.ObjectMap;

/**
This class holds {@link DataKeeper}s by name in a {@link ObjectMap hash map}, to get them later.<br/>
Open {@link DataKeeper DataKeeper} docs to get more information.
 */

public class DataKeepers {
    /**
     * Created once when the class loads, so every caller shares the same set of keepers.
     */
    private static DataKeepers instance = new DataKeepers();

    private ObjectMap<String, DataKeeper> keepers = new ObjectMap<String, DataKeeper>();

    /**
     * @return instance of keepers. To get the keeper use
     * <pre>
     * {@code DataKeepers.getInstance().get(tag);}
     * </pre>
     */
    public static DataKeepers getInstance() {
        return instance;
    }

    /**
     * @return keeper by specified tag <b>OR</b> create a new keeper and put them to the {@link #keepers}, to get it later.
     */
    public DataKeeper get(String tag) {
        // Creates the keeper on first request, so get never returns null and each tag maps to one
        // instance.
        if (!keepers.containsKey(tag))
            keepers.put(tag, new DataKeeper());
        return keepers.get(tag);
    }

    /**
     * remove a keeper by given tag
     */
    public void remove(String tag) {
        // A later get with this tag returns a new, empty keeper. Holders of the old reference keep
        // the removed one.
        keepers.remove(tag);
    }

    /**
     *Clears the map of {@link #keepers}. Removes all key-value entries.
     */
    public void clear() {
        keepers.clear();
    }
}
