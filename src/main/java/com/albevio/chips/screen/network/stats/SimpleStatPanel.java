/*
 * Draws one fixed-size row for the stats screen over a stretched background image: a nickname on
 * the left and a strip of chip previews starting at the middle. It starts with placeholder text
 * and chips, which NetworkStatsScreen replaces through setNickname and setChips.
 */
package com.albevio.chips.screen.network.stats;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.albevio.chips.Chips;
import com.albevio.chips.chip.ChipPreviewList;
import com.albevio.chips.chip.ChipStorage;
import com.albevio.chips.common.ui.UiUtils;

public class SimpleStatPanel extends Group
{
    /**
     * Computed once when the class loads, from the screen size at that moment, so graphics must be
     * ready before first use; e.g. 720x1280 gives 648x192.
     */
    public static final float WIDTH = (Gdx.graphics.getWidth() * 0.9f);
    public static final float HEIGHT = Gdx.graphics.getHeight() * 0.15f;

    private ChipPreviewList chipViewPanel;
    private Label nickname;
    private TextureRegion background;

    public SimpleStatPanel()
    {
        // setSize runs first because both init methods centre their actors against getHeight().
        setSize(WIDTH, HEIGHT);

        background = Chips.game().res().textures().get("comp-stats-screen.pack", "stats-lining");

        initNickname();
        initChipViewPanel();

        // Sample content until real stats are set
        setNickname("SampleNick");
        Array<String> cRegion = new Array<String>();
        cRegion.add("1box-1");
        cRegion.add("1box-2");
        cRegion.add("1box-3");

        setChips(cRegion);
    }

    private void initNickname()
    {
        nickname = UiUtils.createRobotoBlackLabel("", Gdx.graphics.getWidth() / 20, Color.BLACK);
        nickname.setPosition(20.0f, (getHeight() - nickname.getPrefHeight()) / 2.0f);

        addActor(nickname);
    }

    private void initChipViewPanel()
    {
        chipViewPanel = new ChipPreviewList();
        // The strip is 0.4 of the panel height; e.g. HEIGHT 192 gives 76.8, placed at y 57.6 to
        // centre it.
        chipViewPanel.setHeight(HEIGHT / 3 * (1.2f));
        chipViewPanel.setPosition(WIDTH / 2f, (getHeight() - chipViewPanel.getHeight()) / 2.0f);

        addActor(chipViewPanel);
    }

    public void setNickname(String nickname)
    {
        this.nickname.setText(nickname);
    }

    public void setChips(Array<String> chips)
    {
        // Region names such as "1box-1" are turned into texture regions by ChipStorage.
        chipViewPanel.setChipRegions(ChipStorage.getInstance().getChipRegions(chips));
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha)
    {
        // Hidden panels draw neither background nor children; the background is drawn first so the
        // children appear over it.
        if(isVisible())
        {
            batch.draw(background, getX(), getY(), getWidth(), getHeight());
            super.draw(batch, parentAlpha);
        }
    }
}
