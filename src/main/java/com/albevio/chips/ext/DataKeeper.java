package com.albevio.chips.ext;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * DataKeeper is a special holder, that stores and reads {@code int}, {@code float}, {@code boolean} and {@link String} data
 * and arrays of them with specific keys.<br/>
 * <p/>
 * Note: each keeper can have his tag and do not interferes with other keepers.<br/>
 * To get any keeper use {@link DataKeepers#get(String)}<br/>
 * For example to get <b>"LoadingMessages"</b> keeper use:
 * <pre>
 * {@code DataKeepers.getInstance().get("LoadingMessages");}
 * </pre>
 * So use tag convention to avoid keeper mismatch.<br/>
 **/
public class DataKeeper {
    /**
     * Not set by DataKeepers.get, so it stays null until setTag is called.
     */
    private String tag;

    /**
     * Each value type has its own map, so one key can hold an int, a String and arrays of each at
     * once without clashing.
     */
    private ObjectMap<String, Integer> intValues = new ObjectMap<String, Integer>();
    private ObjectMap<String, Array<Integer>> intArrayValues = new ObjectMap<String, Array<Integer>>();

    private ObjectMap<String, Array<String>> stringArrayValues = new ObjectMap<String, Array<String>>();
    private ObjectMap<String, String> stringValues = new ObjectMap<String, String>();

    private ObjectMap<String, Float> floatValues = new ObjectMap<String, Float>();
    private ObjectMap<String, Array<Float>> floatArrayValues = new ObjectMap<String, Array<Float>>();

    private ObjectMap<String, Boolean> booleanValues = new ObjectMap<String, Boolean>();
    private ObjectMap<String, Array<Boolean>> booleanArrayValues = new ObjectMap<String, Array<Boolean>>();

    /**
     * Sets the tag of this keeper.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * @return current tag of keeper
     */
    public String getTag() {
        return tag;
    }

    /**
     * Puts an {@code int} key-value pair into the map, replacing any previous value for the key.
     *
     * @param key   String key of value
     * @param value int value of value
     */
    public void setInt(String key, int value) {
        intValues.put(key, value);
    }

    /**
     * Reads {@code int} from map by key
     *
     * @return int value by key <b>OR</b> default value
     */
    public int getInt(String key, int defaultValue) {
        // The containsKey check is needed: a missing key yields null from get, and unboxing that
        // null into int would throw.
        return intValues.containsKey(key) ? intValues.get(key) : defaultValue;
    }

    /**
     * Puts an {@link Array}&lt;{@link Integer}&gt; with specified {@code key}, replacing any previous array and key for it, that existed for the key.
     *
     * @param key   String key of value
     * @param value int array value of value
     */
    public void setIntArray(String key, Array<Integer> value) {
        intArrayValues.put(key, value);
    }

    /**
     * Reads an {@link Array}&lt;{@link Integer}&gt; with specified {@code key}.
     *
     * @param key String key of value
     * @return int array value by key <b>OR</b> a new empty array
     */
    public Array<Integer> getIntArray(String key) {
        // A missing key returns a fresh array that is not stored, so changes to it are lost unless
        // passed to setIntArray. A stored array is returned by reference, so changing it changes
        // the kept data.
        return intArrayValues.containsKey(key) ? intArrayValues.get(key) : new Array<Integer>();
    }

    /**
     * Adds an {@code int} {@code value} to the array &lt;{@link Integer}&gt; with specified {@code key}.
     *
     * @param key   String key of {@link Array}
     * @param value int value added to the array
     */
    public void addToIntArray(String key, int value) {
        // For a missing key this is a new, unstored array; the set call below is what keeps it.
        Array<Integer> array = getIntArray(key);
        array.add(value);
        // Needed for the first add under a key. For an existing key it stores the same array
        // again.
        setIntArray(key, array);
    }

    /**
     * Adds an array of {@code int} values to the array &lt;{@link Integer}&gt; with specified {@code key}.
     *
     * @param key   String key of {@link Array}
     * @param value array of {@code int} values added to the array
     */
    public void addToIntArray(String key, Array<Integer> value) {
        // Appends to the stored array in place, or to a new one when the key is missing.
        Array<Integer> array = getIntArray(key);
        array.addAll(value);
        setIntArray(key, array);
    }

    /**
     * Puts an {@code boolean} key-value pair into the map, replacing any previous value for the key.
     *
     * @param key   String key of value
     * @param value boolean value of value
     */
    public void setBoolean(String key, boolean value) {
        booleanValues.put(key, value);
    }

    /**
     * Reads {@code boolean} from map by key
     *
     * @return boolean value by key <b>OR</b> default value
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        // The containsKey check keeps a missing key from unboxing null into a boolean.
        return booleanValues.containsKey(key) ? booleanValues.get(key) : defaultValue;
    }

    /**
     * Puts an {@link Array}&lt;{@link Boolean}&gt; with specified {@code key}, replacing any previous array and key for it, that existed for the key.
     *
     * @param key   String key of value
     * @param value boolean array value of value
     */
    public void setBooleanArray(String key, Array<Boolean> value) {
        booleanArrayValues.put(key, value);
    }

    /**
     * Reads an {@link Array}&lt;{@link Boolean}&gt; with specified {@code key}.
     *
     * @param key String key of value
     * @return boolean array value by key <b>OR</b> a new empty array
     */
    public Array<Boolean> getBooleanArray(String key) {
        // A missing key gives a new unstored array; an existing key gives the stored array itself,
        // not a copy.
        return booleanArrayValues.containsKey(key) ? booleanArrayValues.get(key) : new Array<Boolean>();
    }

    /**
     * Adds an {@code boolean} {@code value} to the array &lt;{@link Boolean}&gt; with specified {@code key}.
     *
     * @param key   String key of {@link Array}
     * @param value boolean value added to the array
     */
    public void addToBooleanArray(String key, boolean value) {
        // The set call below stores this array when the key was missing.
        Array<Boolean> array = getBooleanArray(key);
        array.add(value);
        setBooleanArray(key, array);
    }

    /**
     * Adds an array of {@code boolean} values to the array &lt;{@link Boolean}&gt; with specified {@code key}.
     *
     * @param key   String key of {@link Array}
     * @param value array of {@code boolean} values added to the array
     */
    public void addToBooleanArray(String key, Array<Boolean> value) {
        Array<Boolean> array = getBooleanArray(key);
        array.addAll(value);
        setBooleanArray(key, array);
    }

    /**
     * Puts an {@code float} key-value pair into the map, replacing any previous value for the key.
     *
     * @param key   String key of value
     * @param value float value of value
     */
    public void setFloat(String key, float value) {
        floatValues.put(key, value);
    }

    /**
     * Reads {@code float} from map by key
     *
     * @return float value by key <b>OR</b> default value
     */
    public float getFloat(String key, float defaultValue) {
        // The containsKey check keeps a missing key from unboxing null into a float.
        return floatValues.containsKey(key) ? floatValues.get(key) : defaultValue;
    }

    /**
     * Puts an {@link Array}&lt;{@link Float}&gt; with specified {@code key}, replacing any previous array and key for it, that existed for the key.
     *
     * @param key   String key of value
     * @param value float array value of value
     */
    public void setFloatArray(String key, Array<Float> value) {
        floatArrayValues.put(key, value);
    }

    /**
     * Reads an {@link Array}&lt;{@link Float}&gt; with specified {@code key}.
     *
     * @param key String key of value
     * @return float array value by key <b>OR</b> a new empty array
     */
    public Array<Float> getFloatArray(String key) {
        // A missing key gives a new unstored array; an existing key gives the stored array itself.
        return floatArrayValues.containsKey(key) ? floatArrayValues.get(key) : new Array<Float>();
    }

    /**
     * Adds an {@code float} {@code value} to the array &lt;{@link Float}&gt; with specified {@code key}.
     *
     * @param key   String key of {@link Array}
     * @param value float value added to the array
     */
    public void addToFloatArray(String key, float value) {
        // The set call below stores this array when the key was missing.
        Array<Float> array = getFloatArray(key);
        array.add(value);
        setFloatArray(key, array);
    }

    /**
     * Adds an array of {@code float} values to the array &lt;{@link Float}&gt; with specified {@code key}.
     *
     * @param key   String key of {@link Array}
     * @param value array of {@code float} values added to the array
     */
    public void addToFloatArray(String key, Array<Float> value) {
        Array<Float> array = getFloatArray(key);
        array.addAll(value);
        setFloatArray(key, array);
    }

    /**
     * Puts an {@code String} key-value pair into the map, replacing any previous value for the key.
     *
     * @param key   String key of value
     * @param value String value of value
     */
    public void setString(String key, String value) {
        stringValues.put(key, value);
    }

    /**
     * Reads {@code String} from map by key
     *
     * @return String value by key <b>OR</b> default value
     */
    public String getString(String key, String defaultValue) {
        return stringValues.containsKey(key) ? stringValues.get(key) : defaultValue;
    }

    /**
     * Puts an {@link Array}&lt;{@link String}&gt; with specified {@code key}, replacing any previous array and key for it, that existed for the key.
     *
     * @param key   String key of value
     * @param value String array value of value
     */
    public void setStringArray(String key, Array<String> value) {
        // The array is kept by reference, so later changes by the caller show up in this keeper.
        stringArrayValues.put(key, value);
    }

    /**
     * Reads an {@link Array}&lt;{@link String}&gt; with specified {@code key}.
     *
     * @param key String key of value
     * @return String array value by key <b>OR</b> a new empty array
     */
    public Array<String> getStringArray(String key) {
        // A missing key gives a new unstored array; an existing key gives the stored array itself.
        return stringArrayValues.containsKey(key) ? stringArrayValues.get(key) : new Array<String>();
    }

    /**
     * Adds an {@code String} {@code value} to the array &lt;{@link String}&gt; with specified {@code key}.
     *
     * @param key   String key of {@link Array}
     * @param value String value added to the array
     */
    public void addToStringArray(String key, String value) {
        // The set call below stores this array when the key was missing.
        Array<String> array = getStringArray(key);
        array.add(value);
        setStringArray(key, array);
    }

    /**
     * Adds an array of {@code String} values to the array &lt;{@link String}&gt; with specified {@code key}.
     *
     * @param key   String key of {@link Array}
     * @param value array of {@code String} values added to the array
     */
    public void addToStringArray(String key, Array<String> value) {
        Array<String> array = getStringArray(key);
        array.addAll(value);
        setStringArray(key, array);
    }

    /**
     * Clears the data in the keeper. Removes all key-value entries.
     */
    public void clear() {
        // The tag is not reset, so the keeper stays registered under the same name in DataKeepers.
        intValues.clear();
        intArrayValues.clear();
        stringValues.clear();
        stringArrayValues.clear();
        floatValues.clear();
        floatArrayValues.clear();
        booleanValues.clear();
        booleanArrayValues.clear();
    }
}
