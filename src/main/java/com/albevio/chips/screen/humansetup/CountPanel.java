/*
 * Lays out one button per given number in a left-aligned row and tracks which button is selected
 * by swapping its texture between the plain number texture and a selected texture. The constructor
 * builds the buttons and keys them by number in numberButtons. setSelectedRegion must be called
 * next: until then lastSelectedActor stays unset and every SelectListener click does nothing.
 * Callers attach extra behaviour for a number through addNumberClickListener and read the choice
 * back with getSelectedNumber.
 */
package com.albevio.chips.screen.humansetup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.ObjectMap;
import com.albevio.chips.Chips;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.common.ui.actors.GroupTextureRegionActor;

/**
 * Row of selectable number buttons
 */
public class CountPanel extends Table {
    /**
     * The button currently painted with selectedRegion; getSelectedNumber maps it back to its
     * number.
     */
    private GroupTextureRegionActor lastSelectedActor;
    private TextureRegion selectedRegion;
    private TextureRegion numberRegion = Chips.game().res().textures().get("human-setup-screen.pack", "number-button");
    private int[] numbers;
    /**
     * Keyed by number. If a number appears twice in count, both buttons are added to the row but
     * only the later one stays in this map.
     */
    private ObjectMap<Integer, GroupTextureRegionActor> numberButtons;

    /**
     * @param width - width (the panel size is taken from the screen size)
     * @param height - height (the panel size is taken from the screen size)
     * @param count - all possible numbers
     */
    public CountPanel(float width, float height, int... count) {
        this.numbers = count;
        numberButtons = new ObjectMap<Integer, GroupTextureRegionActor>(count.length);
        setSize(Gdx.graphics.getWidth() * 0.9218f, Gdx.graphics.getHeight() * 0.0791f);
        left();
        initNumberButtons();
    }

    public void setSelectedRegion(TextureRegion selectedRegion) {
        this.selectedRegion = selectedRegion;
        // Marks whichever button the map's value iterator yields first as selected. ObjectMap does
        // not promise insertion order, so this need not be the first number passed in.
        lastSelectedActor = numberButtons.values().next();
        lastSelectedActor.setRegion(selectedRegion);
    }

    public int getSelectedNumber() {
        // Identity comparison (true) finds the key whose button is the very instance last
        // selected.
        return numberButtons.findKey(lastSelectedActor, true);
    }

    /**
     * Calls {@link CountPanel#CountPanel(float, float, int...)} with a size derived from the screen size
     */
    public CountPanel(int... count) {
        this(Gdx.graphics.getWidth() * 0.9218f, Gdx.graphics.getHeight() * 0.0791f, count);
    }

    private void initNumberButtons() {
        for (int number : numbers) {
            // Each button is a square of the panel's height with a font size of a tenth of the
            // screen width. The casts below assume createTextButton returns a
            // GroupTextureRegionActor.
            Actor numberButton = UiUtils.createTextButton(numberRegion, "" + number, Gdx.graphics.getWidth() / 10, getHeight(), getHeight());
            numberButton.addListener(new SelectListener((GroupTextureRegionActor) numberButton));
            add(numberButton).expandX();
            numberButtons.put(number, (GroupTextureRegionActor) numberButton);
        }
    }

    public void addNumberClickListener(int buttonNumber, ClickListener clickListener) {
        // ObjectMap.get returns null for a number that was not given to the constructor, so such a
        // call ends in a NullPointerException.
        numberButtons.get(buttonNumber).addListener(clickListener);
    }

    class SelectListener extends ClickListener {
        private GroupTextureRegionActor actor;

        public SelectListener(GroupTextureRegionActor actor) {
            this.actor = actor;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Repaints every button so that only the clicked one carries selectedRegion; clicking
            // the already selected button leaves the row unchanged.
            if (selectedRegion != null) {
                lastSelectedActor = actor;
                for (GroupTextureRegionActor numberActor : numberButtons.values()) {
                    if (numberActor == actor) {
                        numberActor.setRegion(selectedRegion);
                    } else {
                        numberActor.setRegion(numberRegion);
                    }
                }
            }
        }
    }
}
