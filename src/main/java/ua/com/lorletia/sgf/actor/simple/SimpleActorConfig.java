/*
 * Plain fields filled by the JSON reader; a field's default stands when its key is absent.
 */
package ua.com.lorletia.sgf.actor.simple;

import com.badlogic.gdx.utils.Array;

/**
 * One node of an actor definition (data/actors/<name>.json). Sizes are fractions of the screen;
 * x and y place the actor's centre as fractions of its parent's size (the screen for a root). A
 * missing region draws nothing; a text is a translation key.
 */
public class SimpleActorConfig {
    public String name;
    public String packName;
    public String regionName;
    /**
     * 0 means the region's pixel width is used (height likewise); a fraction applies only when
     * positive.
     */
    public float width;
    public float height;
    public float x = 0.5f;
    public float y = 0.5f;
    public String text;
    public String font = "Roboto-Black";
    /** Font size as a fraction of the screen height. */
    public float fontSize = 0.03f;
    /**
     * Read with Color.valueOf as RRGGBBAA hex; the default is opaque white.
     */
    public String textColor = "ffffffff";
    public Array<SimpleActorConfig> children = new Array<SimpleActorConfig>();
}
