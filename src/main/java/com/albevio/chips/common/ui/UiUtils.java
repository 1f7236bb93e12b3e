/*
 * Builds the shared scene2d widgets used across the game's screens: FAQ, back and settings
 * buttons, text buttons, labels, text fields and a message dialog. Each button factory first
 * creates a region actor through Actors. It then places the actor from a layout saved earlier in
 * Positioner, attaches the shared click-sound listener, and adds a press-scale effect through
 * DefActions. The add variants also put the result on a screen. Fonts are sized as fractions of
 * the screen height, and the static setup reads the game's resources, so this class must first be
 * used after the game and its graphics exist.
 */
package com.albevio.chips.common.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.albevio.chips.Chips;
import com.albevio.chips.common.Sounds;
import com.albevio.chips.common.ui.actions.DefActions;
import com.albevio.chips.common.ui.actors.Actors;
import com.albevio.chips.common.ui.positioner.Positioner;
import com.albevio.chips.screen.faq.FaqListener;
import com.albevio.chips.screen.settings.SettingsListener;

import ua.com.lorletia.sgf.GraphicUtils;
import ua.com.lorletia.sgf.TextUtils;
import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

public class UiUtils {

    /**
     * Only the title font is set on this style; other window style fields keep their defaults.
     */
    private static Window.WindowStyle dialogStyle;
    private static MessageDialog messageDialog;
    private static PlaySoundListener playSoundListener;

    static {
        dialogStyle = new Window.WindowStyle();
        // The title font is 4% of the screen height, truncated to an int; for example, a 1080 px
        // high screen gives 43.
        dialogStyle.titleFont = Chips.game().res().fonts().getFont("Roboto-Black", (int) (Gdx.graphics.getHeight()*0.04f));

        // One listener instance is added to every actor these factories make, so a click on any of
        // them plays the click sound.
        playSoundListener = new PlaySoundListener();
    }

    public static Window.WindowStyle getDialogStyle(){
        return dialogStyle;
    }

    /**
     * A single MessageDialog is kept. A later call detaches it from its current parent and makes a
     * new one with the message, then resizes it, centers it on the screen and shows it on the
     * given stage.
     */
    public static void showMessageDialog(Stage stage, String message, int width, int height){
        if (messageDialog == null) {
            messageDialog = new MessageDialog(message) ;
        } else {
            messageDialog.remove();
            messageDialog = new MessageDialog(message);
        }
        messageDialog.setSize(width, height);
        // The dialog is centered from its own size, so setSize must come first; for example, a
        // 600x300 dialog on a 1920x1080 screen lands at (660, 390).
        messageDialog.setPosition((Gdx.graphics.getWidth()- messageDialog.getWidth())/2,
                (Gdx.graphics.getHeight()-messageDialog.getHeight())/2);

        messageDialog.show(stage);
    }

    public static TextField insertStandardTextfieldIntoActor(Group actor){
        return insertTextFieldIntoActor(actor, Chips.game().res().textures().get("common.pack", "name-field"));
    }

    /**
     * The field is sized to fill the given group and added to it as a child; the returned field is
     * how the caller reads the entered text. Its font is 5% of the screen height, for example 54
     * on a 1080 px screen.
     */
    public static TextField insertTextFieldIntoActor(Group actor, TextureRegion backgroundRegion){
        TextField.TextFieldStyle textStyle = new TextField.TextFieldStyle();
        textStyle.font = Chips.game().res().fonts().getFont("Roboto-Black", (int) (Gdx.graphics.getHeight()*0.05f));
        textStyle.fontColor = Color.BLACK;
        textStyle.cursor = GraphicUtils.toDrawable(Chips.game().res().textures().get("common.pack", "text-cursor"));
        TextField nameField = new TextField("", textStyle);
        // The height is first set to the font's cap height for the background call below; the
        // setSize that follows then replaces both dimensions with the group's size.
        nameField.setHeight(textStyle.font.getCapHeight());
        TextUtils.setTextureRegionAsBackground(textStyle.font, nameField, backgroundRegion, 2);
        TextUtils.setMaximumInputText(nameField, 10);
        nameField.setMessageText("");
        nameField.setSize(actor.getWidth(), actor.getHeight());
        actor.addActor(nameField);
        return nameField;
    }

    public static Actor addFaqButton(AbstractScreen screen){
        Actor faqActor = createFaqButton(screen);
        screen.addActor(faqActor);
        return faqActor;
    }

    public static Actor createFaqButton(AbstractScreen screen){
        Actor faqActor = Actors.createRegionActor("common.pack", "faq").actor();
        faqActor.addListener(playSoundListener);
        faqActor.setName("faq");

        // A layout named "faq" must have been saved in Positioner beforehand, or applyConfig
        // throws IllegalStateException; actor() hands the placed actor back so the FAQ listener
        // can be attached in the same chain.
        Positioner.forActor(faqActor)
                .applyConfig("faq").actor()
                .addListener(new FaqListener(screen));

        // A value of -0.1 scales the button to 0.9 while it is held down.
        DefActions.forActor(faqActor)
                .decIncOnClick(-0.1f);

        return faqActor;
    }

    public static Actor addGoBackButton(AbstractScreen screen){
        Actor goBackActor = createGoBackButton();
        screen.addActor(goBackActor);
        return goBackActor;
    }

    public static Actor createGoBackButton(){
        Actor goBackActor = Actors.createRegionActor("common.pack", "back").actor();
        goBackActor.addListener(playSoundListener);

        Positioner.forActor(goBackActor).applyConfig("go-back");

        DefActions.forActor(goBackActor)
                .decIncOnClick(-0.1f);

        return goBackActor;
    }

    /**
     * SettingsListener receives the screen's class rather than the screen instance, together with
     * the flag.
     */
    public static Actor addSettingsButton(AbstractScreen screen, boolean needUpdateScreenOnReturn){
        Actor settingsActor = createSettingsButton(screen, needUpdateScreenOnReturn);
        screen.addActor(settingsActor);
        return settingsActor;
    }

    public static Actor createSettingsButton(AbstractScreen screen, boolean needUpdateScreenOnReturn){
        Actor settingsActor = Actors.createRegionActor("common.pack", "settings").actor();
        settingsActor.addListener(playSoundListener);

        Positioner.forActor(settingsActor)
                .applyConfig("settings").actor()
                .addListener(new SettingsListener(screen.getClass(), needUpdateScreenOnReturn));

        DefActions.forActor(settingsActor)
                .decIncOnClick(-0.1f);

        return settingsActor;
    }

    /**
     * Same as the two-argument form with needUpdateScreenOnReturn set to false.
     */
    public static Actor addSettingsButton(AbstractScreen screen){
        return addSettingsButton(screen, false);
    }

    /**
     * fontSize is used as given in pixels, unlike the other fonts here, which scale with the
     * screen height.
     */
    public static Label createRobotoBlackLabel(String text, int fontSize, Color color){
        Label.LabelStyle lStyle = new Label.LabelStyle();
        lStyle.font = Chips.game().res().fonts().getFont("Roboto-Black", fontSize);
        lStyle.fontColor = color;

        return new Label(text, lStyle);
    }

    public static Actor createTextButton(TextureRegion region, String text, int fontSize, float width, float height){
        Actor result = Actors.createRegionGroupActor(region).actor();
        result.addListener(playSoundListener);
        // The size must be set before addLabel, because the label is centered from the group's
        // size at that moment.
        result.setSize(width, height);

        // "button-font" comes from the font manager given to Actors.setFontManager, not from the
        // game's resource fonts.
        Actors.forActor(result)
                .addLabel(text, "button-font", fontSize)
                .actor();

        // While the button is held down, it scales to 0.95.
        DefActions.forActor(result)
                .decIncOnClick(-0.05f);

        return result;
    }

    /**
     * ClickListener calls clicked only when a press and its release both happen over the actor.
     */
    static class PlaySoundListener extends ClickListener{
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Sounds.getInstance().playClick();
        }
    }
}
