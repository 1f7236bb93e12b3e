/*
 * Builds and draws a scene2d group from a SimpleActorConfig tree. The constructor loads the
 * region, sizes the actor from screen fractions or the region, and translates its text. It then
 * builds each child config into a nested SimpleActor and positions it inside the new parent.
 * Drawing tints both region and text with the actor's colour and the parent alpha.
 */
package ua.com.lorletia.sgf.actor.simple;

import com.albevio.chips.Chips;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A group that draws its region stretched over its bounds, then its optional centred text, then
 * its children. Built from a SimpleActorConfig, whose children become named child actors. Scale
 * and rotation pivot on the centre.
 */
public class SimpleActor extends Group {

    /**
     * Kept after construction, because updatePosition reads x and y from it and setText reads font
     * and fontSize.
     */
    private SimpleActorConfig config;
    private TextureRegion region;
    private String text = "";
    private String shownText = "";
    /**
     * Loaded with the first non-empty text and then kept, so later texts keep that font.
     */
    private BitmapFont font;
    private Color textColor;

    public SimpleActor(String packName, String regionName) {
        this(regionConfig(packName, regionName));
    }

    public SimpleActor(SimpleActorConfig config) {
        this.config = config;
        setName(config.name);
        if (config.regionName != null) {
            // Loaded before setSize, because the size falls back to the region's pixel size.
            region = Chips.game().res().textures().get(config.packName, config.regionName);
        }
        // A fraction is of the whole screen, not of the parent: width 0.25 on an 800-pixel screen
        // gives 200, and width 0 with a 64-pixel region gives 64.
        setSize(config.width > 0 ? Gdx.graphics.getWidth() * config.width : region != null ? region.getRegionWidth() : 0,
                config.height > 0 ? Gdx.graphics.getHeight() * config.height : region != null ? region.getRegionHeight() : 0);
        textColor = Color.valueOf(config.textColor);
        if (config.text != null) {
            setText(config.text);
        }
        for (int i = 0; i < config.children.size; i++) {
            SimpleActor child = new SimpleActor(config.children.get(i));
            addActor(child);
            // The child's own constructor placed it against the screen, since it had no parent
            // then; now it is placed again against this group's size, which is already set.
            child.updatePosition();
        }
        updatePosition();
    }

    private static SimpleActorConfig regionConfig(String packName, String regionName) {
        SimpleActorConfig config = new SimpleActorConfig();
        config.packName = packName;
        config.regionName = regionName;
        return config;
    }

    public void setRegion(TextureRegion region) {
        this.region = region;
    }

    public void setRegion(String packName, String regionName) {
        setRegion(Chips.game().res().textures().get(packName, regionName));
    }

    /**
     * Keeps the text as given (getText returns it) and shows its translation.
     */
    public void setText(String text) {
        this.text = text == null ? "" : text;
        // Translated once here, so a later language change shows only after setText is called
        // again.
        shownText = Chips.game().lc().translate(this.text);
        if (font == null && shownText.length() > 0) {
            // 0.03 on a 720-pixel-high screen gives 21.6, cast down to a 21-pixel font.
            font = Chips.game().res().fonts().getFont(config.font, (int) (Gdx.graphics.getHeight() * config.fontSize));
        }
    }

    public String getText() {
        return text;
    }

    /**
     * Puts the centre back where the config says, inside the parent SimpleActor or the screen.
     */
    public void updatePosition() {
        Actor parent = getParent();
        float areaWidth = parent instanceof SimpleActor ? parent.getWidth() : Gdx.graphics.getWidth();
        float areaHeight = parent instanceof SimpleActor ? parent.getHeight() : Gdx.graphics.getHeight();
        // In parent space: in a 200×100 parent, x 0.5 and y 0.5 place a 50×20 actor at (75, 40).
        setPosition(areaWidth * config.x - getWidth() / 2, areaHeight * config.y - getHeight() / 2);
    }

    @Override
    protected void sizeChanged() {
        // Also runs for the constructor's setSize, so scale and rotation always pivot on the
        // centre.
        setOrigin(getWidth() / 2, getHeight() / 2);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if (isTransform()) {
            applyTransform(batch, computeTransform());
        }
        // With a transform the batch already holds the group's position, so drawing starts at the
        // local origin.
        float x = isTransform() ? 0 : getX();
        float y = isTransform() ? 0 : getY();
        Color c = getColor();
        if (region != null) {
            batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
            batch.draw(region, x, y, getWidth(), getHeight());
        }
        if (shownText.length() > 0) {
            // The font comes from a shared cache, so its colour is set on every draw; multiplying
            // by the actor's colour lets alpha actions fade the text too.
            font.setColor(textColor.r * c.r, textColor.g * c.g, textColor.b * c.b, textColor.a * c.a * parentAlpha);
            // y is the top of the text, so height 100 and text height 20 put the text between y +
            // 40 and y + 60.
            float textHeight = font.getMultiLineBounds(shownText).height;
            font.drawMultiLine(batch, shownText, x, y + (getHeight() + textHeight) / 2, getWidth(), HAlignment.CENTER);
        }
        drawChildren(batch, parentAlpha);
        if (isTransform()) {
            resetTransform(batch);
        }
    }
}
