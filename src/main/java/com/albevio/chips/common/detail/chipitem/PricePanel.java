/*
 * Pooled table showing a cost label followed by a coin, with an optional background texture. The
 * constructor builds the label and obtains one pooled coin, then reset lays them out. Each later
 * pool free calls reset again, which re-adds the same two actors after the Table reset. setCost
 * and setTextColor change only the label.
 */
package com.albevio.chips.common.detail.chipitem;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.albevio.chips.Chips;
import com.albevio.chips.common.detail.Coin;

import ua.com.lorletia.sgf.GraphicUtils;

public class PricePanel extends Table implements Pool.Poolable {
    public static final float WIDTH = Gdx.graphics.getWidth() * 0.1757f;
    public static final float HEIGHT = Gdx.graphics.getWidth() * 0.0651f;
    private static Pool<PricePanel> chipPricePool = Pools.get(PricePanel.class);
    /**
     * Fixed at construction; pooled instances come from the no-argument constructor, so they
     * always get a background.
     */
    private boolean needBackground;
    private Label costLabel;
    private Coin coin;

    public PricePanel() {
        this(true);
    }

    public PricePanel(boolean needBackground) {
        this.needBackground = needBackground;
        setSize(WIDTH, HEIGHT);
        initCostLabel();
        coin = Coin.createCoin();
        // The coin is a square with a side of 75% of the panel height.
        coin.setSize(HEIGHT * 0.75f, HEIGHT * 0.75f);
        reset();
    }

    private void initCostLabel() {
        Label.LabelStyle lStyle = new Label.LabelStyle();
        // Font size is a thirtieth of screen width; a 720 px wide screen gives 24.
        lStyle.font = Chips.game().res().fonts().getFont("Roboto-Black", Gdx.graphics.getWidth() / 30);
        lStyle.fontColor = Color.BLACK;
        // Placeholder text, shown until setCost is called.
        costLabel = new Label("123", lStyle);
        costLabel.setAlignment(Align.center);
    }

    public static PricePanel createPrice() {
        return chipPricePool.obtain();
    }

    public void returnToPool() {
        chipPricePool.free(this);
    }

    public void setCost(int cost) {
        costLabel.setText("" + cost);
    }

    public void setTextColor(Color color) {
        // Each panel builds its own style in initCostLabel, so this recolors only this panel's
        // label.
        costLabel.getStyle().fontColor = color;
    }

    @Override
    public void reset() {
        super.reset();
        left();
        // The label is pushed right and the coin left within their expanded cells, so the two meet
        // in the middle.
        add(costLabel).expandY().expandX().right().padRight(3);
        add(coin).expandX().expandY().left();
        if (needBackground) {
            setBackground(GraphicUtils.toDrawable(Chips.game().res().textures().get("common.pack", "price-background")));
        }
    }
}
