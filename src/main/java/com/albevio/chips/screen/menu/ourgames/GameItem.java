/*
 * Builds one fixed-size row for a game list: a square clickable icon on the left, then two stacked
 * translated white labels, a larger title over a smaller subtitle. The row and icon sizes come
 * from the screen size. The icon is exposed so a caller can attach its own click listener to it.
 */
package com.albevio.chips.screen.menu.ourgames;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.albevio.chips.Chips;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.common.ui.actions.DefActions;

public class GameItem extends Table {

    /**
     * Read once when the class loads, so Gdx.graphics must already be set up by then; on a
     * 720-pixel-wide screen this comes to about 652.5, and the icon is a square with HEIGHT on
     * each side.
     */
    public final static float WIDTH = Gdx.graphics.getWidth() * 0.9062f;
    public final static float HEIGHT = Gdx.graphics.getHeight() * 0.1503f;

    private Table textTable;
    private Image iconImage;

    public GameItem(TextureRegion icon, String topLabel, String bottomLabel) {
        size(WIDTH, HEIGHT);
        left();

        iconImage = new Image(icon);

        DefActions.forActor(iconImage).decIncOnClick(-0.03f);
        add(iconImage).size(HEIGHT, HEIGHT).left();

        initText(topLabel, bottomLabel);
    }

    private void initText(String topText, String bottomText) {
        textTable = new Table();
        textTable.left();
        add(textTable).expandX();

        Label topLabel = UiUtils.createRobotoBlackLabel(Chips.game().lc().translate(topText), Gdx.graphics.getWidth() / 15, Color.WHITE);
        textTable.add(topLabel);

        Label bottomLabel = UiUtils.createRobotoBlackLabel(Chips.game().lc().translate(bottomText), Gdx.graphics.getWidth() / 20, Color.WHITE);
        textTable.row();
        textTable.add(bottomLabel);
    }

    public Image getIconImage() {
        return iconImage;
    }

}
