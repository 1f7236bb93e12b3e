/*
 * Builds one player's setup row: a number button, a name text field and a male/female toggle pair,
 * all sized from the screen. The constructor's order matters: setSize runs before calculatePad,
 * which reads the panel size. calculatePad and initRegions run before the widget builders, which
 * use pad and the gender textures. The gender buttons act as a two-way toggle recorded in
 * maleSelected. setUiVisible hides everything except the number button, whose listener is supplied
 * from outside through setNumberClickListener.
 */
package com.albevio.chips.screen.humansetup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.albevio.chips.Chips;
import com.albevio.chips.common.Sounds;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.common.ui.actions.DefActions;
import com.albevio.chips.common.ui.actors.TextureRegionActor;

import ua.com.lorletia.sgf.resource.TextureManager;

public class HumanSetupPanel extends Table {
    /**
     * Static, so all panels share these values; each new panel reloads the textures and recomputes
     * pad, overwriting what earlier panels set.
     */
    private static TextureRegion maleRegion, femaleRegion, maleSelectedRegion, femaleSelectedRegion;
    private static float pad;
    private Actor numberButton;
    private TextField nameField;
    private TextureRegionActor maleButton, femaleButton;
    /**
     * Starts true to match the male button being created with its selected texture.
     */
    private boolean maleSelected = true;
    private int number;

    public HumanSetupPanel(int number) {
        this.number = number;
        setSize(Gdx.graphics.getWidth() * 0.9218f, Gdx.graphics.getHeight() * 0.0791f);
        left();
        calculatePad();
        initRegions();
        initNumberButton();
        initNameField();
        initMaleButton();
        initFemaleButton();
    }

    private void calculatePad() {
        // The name field takes 45.6% of the screen width, and the number, male and female buttons
        // are squares of the panel height, so three heights are reserved. The leftover width is
        // split into the three left pads. Example on a 720x1280 screen: the width is 663.7 and the
        // height 101.2; the used width is 328.3 + 303.7 = 632.1, which gives a pad of about 10.5.
        // If the squares outgrow the free width, pad becomes negative.
        float totalUsedWidth = Gdx.graphics.getWidth() * 0.456f + (getHeight() * 3);
        pad = (getWidth() - totalUsedWidth) / 3;
    }

    private void initRegions() {
        TextureManager tm = Chips.game().res().textures();
        maleRegion = tm.get("human-setup-screen.pack", "male");
        femaleRegion = tm.get("human-setup-screen.pack", "female");
        maleSelectedRegion = tm.get("human-setup-screen.pack", "male-selected");
        femaleSelectedRegion = tm.get("human-setup-screen.pack", "female-selected");
    }

    private void initNumberButton() {
        TextureRegion region = Chips.game().res().textures().get("human-setup-screen.pack", "number-button");
        int fontSize = Gdx.graphics.getWidth() / 10;
        numberButton = UiUtils.createTextButton(region, "" + number, fontSize, getHeight(), getHeight());
        add(numberButton);
    }

    private void initNameField() {
        Group nameWrapper = new Group();
        nameWrapper.setSize(Gdx.graphics.getWidth() * 0.456f, getHeight());
        // The table cell below takes its fixed width and height from this wrapper, not from the
        // text field.
        nameField = UiUtils.insertTextFieldIntoActor(nameWrapper, Chips.game().res().textures().get("human-setup-screen.pack", "name-field"));
        nameField.getStyle().fontColor = Color.WHITE;
        add(nameWrapper).width(nameWrapper.getWidth()).height(nameWrapper.getHeight()).padLeft(pad);
    }

    private void initMaleButton() {
        maleButton = new TextureRegionActor(maleSelectedRegion);
        maleButton.addListener(new MaleClickListener());
        maleButton.setSize(getHeight(), getHeight());
        DefActions.forActor(maleButton).decIncOnClick(-0.05f);
        add(maleButton).padLeft(pad);
    }

    private void initFemaleButton() {
        femaleButton = new TextureRegionActor(femaleRegion);
        femaleButton.setSize(getHeight(), getHeight());
        femaleButton.addListener(new FemaleClickListener());
        DefActions.forActor(femaleButton).decIncOnClick(-0.05f);
        add(femaleButton).padLeft(pad);
    }

    public boolean isMaleSelected() {
        return maleSelected;
    }

    public String getPlayerName() {
        return nameField.getText();
    }

    public void setNumberClickListener(ClickListener numberListener) {
        numberButton.addListener(numberListener);
    }

    /**
     * The number button is left visible so that its externally supplied listener can still be
     * reached while the rest is hidden.
     */
    public void setUiVisible(boolean uiVisible) {
        nameField.setVisible(uiVisible);
        maleButton.setVisible(uiVisible);
        femaleButton.setVisible(uiVisible);
    }

    public boolean isUiVisible() {
        // The name field's visibility stands for all three widgets, which setUiVisible always
        // changes together.
        return nameField.isVisible();
    }

    /**
     * Repaints both gender buttons with male selected and hides the on-screen keyboard the name
     * field may have opened.
     */
    class MaleClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Sounds.getInstance().playClick();
            femaleButton.setRegion(femaleRegion);
            maleButton.setRegion(maleSelectedRegion);
            maleSelected = true;
            Gdx.input.setOnscreenKeyboardVisible(false);
        }
    }

    /**
     * Mirror of MaleClickListener: female becomes the selected texture and maleSelected turns
     * false.
     */
    class FemaleClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Sounds.getInstance().playClick();
            maleButton.setRegion(maleRegion);
            femaleButton.setRegion(femaleSelectedRegion);
            maleSelected = false;
            Gdx.input.setOnscreenKeyboardVisible(false);
        }
    }
}
