/*
 * Asks a first-time player for a name and a sex, then saves them and moves on to the menu. The
 * layout comes from a prepared actor tree whose children are found by name. The name is typed
 * through the platform's text input dialog, not directly into the field. Pressing male or female
 * is what commits the name; with an empty name only a message dialog appears.
 */
package com.albevio.chips.screen.name;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.albevio.chips.Chips;
import com.albevio.chips.common.AchieveSettings;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.menu.MenuScreen;

import ua.com.lorletia.sgf.actor.simple.SimpleActor;
import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

public class NameScreen extends AbstractScreen {

    private TextField nameField;

    private boolean messageListenerClosed = true;

    public NameScreen() {
        super("name-screen");

        addActorToCenter(Chips.game().res().actors().getActor("name-screen"));
        findByName("male").addListener(new SexClickListener(true));
        findByName("female").addListener(new SexClickListener(false));

        nameField = UiUtils.insertStandardTextfieldIntoActor((Group) findByName("name-panel"));
        // Removing the field's own listeners stops direct focus and typing, so the panel's
        // listener and its text dialog are the only way to change the name.
        nameField.clearListeners();
        findByName("name-panel").addListener(new MessageListener());

        checkForLogo();
    }

    private void checkForLogo() {
        SimpleActor logoActor = (SimpleActor) findByName("logo");
        // The logo region is chosen by language, so for a language code X the common pack must
        // hold a region named logo-X.
        logoActor.setRegion(Chips.game().res().textures().get("common.pack", "logo-" + Chips.game().lc().getCurrentLanguage()));
    }

    class SexClickListener extends ClickListener {

        private boolean isMale;

        public SexClickListener(boolean isMale) {
            this.isMale = isMale;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // A name made only of spaces counts as filled in, since only null and the empty string
            // are rejected.
            if (nameField.getText() != null && !nameField.getText().equals("")) {
                setSexAndSaveMyPlayer();
                AchieveSettings.getInstance().setInstallTime(System.currentTimeMillis());
                Chips.game().sm().showScreen(MenuScreen.class);
            } else {
                new MessageDialog(Chips.game().lc().translate("Введите ваше имя!"), Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 3)
                        .show(getStage());
            }
        }

        private void setSexAndSaveMyPlayer() {
            Player myPlayer = GameSettings.getInstance().loadMyPlayer();
            myPlayer.setName(nameField.getText());
            myPlayer.setMale(isMale);
            GameSettings.getInstance().saveMyPlayer(myPlayer);
        }
    }

    class MessageListener extends ClickListener implements Input.TextInputListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // The flag stops a second dialog from opening while one is already up; only input or
            // canceled clear it again.
            if (messageListenerClosed) {
                String title = Chips.game().lc().translate("Введите сообщение");
                Gdx.input.setOnscreenKeyboardVisible(true);
                Gdx.input.getTextInput(this, title, nameField.getText());
                messageListenerClosed = false;
            }
        }

        @Override
        public void input(String text) {
            messageListenerClosed = true;
            nameField.setText(text);
        }

        @Override
        public void canceled() {
            messageListenerClosed = true;
            // Cancelling empties the name, so the player must enter it again before a sex button
            // will accept it.
            nameField.clear();
        }
    }

}
