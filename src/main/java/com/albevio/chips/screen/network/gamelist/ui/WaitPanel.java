/*
 * Full-screen overlay with a dark shadow texture, a loading indicator centred on it, and an
 * optional white caption centred horizontally just below the indicator.
 */
package com.albevio.chips.screen.network.gamelist.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.albevio.chips.Chips;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.common.ui.actors.GroupTextureRegionActor;
import com.albevio.chips.screen.network.connect.ConnectLoader;

public class WaitPanel extends GroupTextureRegionActor {

    public WaitPanel() {
        this("");
    }

    public WaitPanel(String description) {
        super(Chips.game().res().textures().get("common.pack", "dark-shadow"));

        setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        ConnectLoader connectLoader = new ConnectLoader();
        // The indicator is centred using the panel size set just above, so setSize must come
        // first.
        connectLoader.setPosition((getWidth() - connectLoader.getWidth()) / 2, (getHeight() - connectLoader.getHeight()) / 2);
        addActor(connectLoader);

        Label descriptionLabel = UiUtils.createRobotoBlackLabel(description, Gdx.graphics.getWidth() / 20, Color.WHITE);
        // The label's y is the indicator's bottom minus the label's preferred height, so the
        // label's top meets the indicator's bottom edge; the default constructor passes an empty
        // caption.
        descriptionLabel.setPosition((Gdx.graphics.getWidth() - descriptionLabel.getPrefWidth()) / 2, connectLoader.getY() - descriptionLabel.getPrefHeight());
        addActor(descriptionLabel);
    }
}
