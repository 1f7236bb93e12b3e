/*
 * Handles the profile button: on click, it asks the settings screen to open its profile panel and
 * then runs the SettingsListener click handling, created with GameScreen's class.
 */
package com.albevio.chips.screen.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.albevio.chips.Chips;
import com.albevio.chips.screen.settings.SettingsListener;
import com.albevio.chips.screen.settings.SettingsScreen;

public class ProfileListener extends SettingsListener {

    public ProfileListener(){
        super(GameScreen.class);
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        Chips.game().sm().getScreen(SettingsScreen.class).showProfilePanel();
        super.clicked(event, x, y);
    }
}
