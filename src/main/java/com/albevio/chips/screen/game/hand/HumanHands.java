/*
 * Draws one player's hands image, chosen by sex and a number, sized from screen width and rotated
 * toward its seat. Instances come from a libGDX pool through createHands. It sets every field
 * before applyChanges resolves the texture and geometry. Calling a setter alone does not refresh
 * the region or size.
 */
package com.albevio.chips.screen.game.hand;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pools;
import com.albevio.chips.Chips;

public class HumanHands extends Actor {
    private TextureRegion region;
    private boolean isMale;
    private Orientation orientation;
    private int number;

    private HumanHands() {
        super();
    }

    public void setMale(boolean isMale) {
        this.isMale = isMale;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Tints with the actor's color and rotates about the origin set in applyChanges.
        if (region != null && isVisible()) {
            batch.setColor(getColor());
            batch.draw(region, getX(), getY(), getWidth() / 2, getHeight() / 2, getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }

    /**
     * The region name is the prefix, "-hands-" and the number, e.g. a woman with number 2 gives
     * "woman-hands-2".
     */
    private void applyChanges() {
        String sexPrefix;
        if (isMale) {
            sexPrefix = "man";
        } else {
            sexPrefix = "woman";
        }
        region = Chips.game().res().textures().get("game-screen.pack", sexPrefix + "-hands-" + number);
        // Both sides scale with screen width, so the shape stays fixed; on a 1280-wide screen this
        // is about 308 by 337.
        final float width = Gdx.graphics.getWidth() * 0.2408f;
        final float height = Gdx.graphics.getWidth() * 0.263f;
        // The size is the same in every case and only the rotation changes. The origin is set
        // afterward at the centre, so rotation pivots there.
        switch (orientation) {
        case BOTTOM:
            this.setSize(width, height);
            this.setRotation(0f);
            break;
        case LEFT:
            this.setSize(width, height);
            this.setRotation(-90f);
            break;
        case RIGHT:
            this.setSize(width, height);
            this.setRotation(90f);
            break;
        case TOP:
            this.setSize(width, height);
            this.setRotation(180f);
            break;
        default:
            break;
        }
        this.setOrigin(getWidth() / 2, getHeight() / 2);
    }

    public static HumanHands createHands(boolean isMale, Orientation orientation, int number) {
        HumanHands toReturn = Pools.obtain(HumanHands.class);
        toReturn.setMale(isMale);
        toReturn.setOrientation(orientation);
        toReturn.setNumber(number);
        toReturn.applyChanges();
        toReturn.setVisible(true);
        return toReturn;
    }
}
