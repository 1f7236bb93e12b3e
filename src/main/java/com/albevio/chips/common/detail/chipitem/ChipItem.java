/*
 * Pooled table cell showing one chip above its price panel, with a lock overlay and click-toggled
 * selection reported to one ChipItemListener. createChipItem obtains an item, stores its width and
 * height and lays it out through init. setChip swaps in a chip, copies its cost into the price
 * panel and calls reset, which rebuilds the layout and clears the selection, the lock and the
 * listener. The listener must therefore be set after setChip. returnToPool hands the chip back to
 * ChipStorage before freeing the item.
 */
package com.albevio.chips.common.detail.chipitem;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.albevio.chips.Chips;
import com.albevio.chips.chip.Chip;
import com.albevio.chips.chip.ChipStorage;
import com.albevio.chips.common.Sounds;

public class ChipItem extends Table implements ChipItemSubject, Pool.Poolable {
    public static final float WIDTH = Gdx.graphics.getWidth() * 0.1722f;
    /**
     * Also based on screen width, so the height to width ratio stays 0.24 / 0.1722, about 1.39, on
     * any screen.
     */
    public static final float HEIGHT = Gdx.graphics.getWidth() * 0.24f;
    private static final Pool<ChipItem> CHIP_ITEM_POOL = Pools.get(ChipItem.class);
    private static final TextureRegion LOCK_REGION = Chips.game().res().textures().get("common.pack", "locker");
    private PricePanel chipPrice;
    private ChipItemListener chipItemListener;
    private boolean isSelected;
    private boolean isLocked;
    private boolean allowSelect;
    private Chip chip;
    /**
     * Set only by the createChipItem factories; they stay 0 until one of them runs.
     */
    private float width;
    private float height;

    public ChipItem() {
        allowSelect = true;
        chipPrice = PricePanel.createPrice();
        addListener(new SelectListener());
    }

    public void setChip(Chip chip) {
        // Detaches the previous chip from its parent before it is replaced.
        if (this.chip != null) {
            this.chip.remove();
        }
        this.chip = chip;
        if (this.chip != null) {
            chipPrice.setCost(chip.getCost());
        }
        reset();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Nothing is drawn, not even the price, unless a visible chip is present.
        if (chip != null && chip.isVisible()) {
            super.draw(batch, parentAlpha);
            if (chip != null && isLocked) {
                // White, so the lock is not tinted by the color left on the batch.
                batch.setColor(Color.WHITE);
                // Chip coordinates are relative to this table, so the table position is added to
                // place the lock over the chip.
                float x = getX() + chip.getX();
                float y = getY() + chip.getY();
                batch.draw(LOCK_REGION, x, y, chip.getWidth(), chip.getHeight());
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        init();
        chipItemListener = null;
        isSelected = false;
        setAllowSelect(true);
        setLocked(false);
    }

    private void init() {
        // Builds two rows: a square chip cell with side equal to the width, then the price panel
        // taking the remaining height. For width 100, the height is about 139.4 and the price cell
        // about 39.4 with a 2 px top pad, so the panel is set about 37.4 high.
        center().
                setSize(width, height);
        setSize(width, height);
        if (chip != null) {
            chip.setSize(width, width);
            add(chip).size(width);
        } else {
            // An empty cell of the same size keeps the price row in place when no chip is set.
            add().size(width);
        }
        row();
        chipPrice.setWidth(width);
        chipPrice.setHeight(height - width - 2f);
        add(chipPrice).width(width).height(height - width).bottom().padTop(2f);
        if (chip != null) {
            // The chip was added first; swapping it with the price panel makes the chip draw after
            // the panel, on top of it.
            swapActor(chip, chipPrice);
        }
    }

    public void setSelected(boolean selected) {
        // Needs a chip to be set, since the chip's rotation is changed directly.
        chip.setNeedRotate(selected);
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setAllowSelect(boolean allowSelect) {
        this.allowSelect = allowSelect;
        // Turning selection off also clears any current selection, which needs a chip to be set.
        if (!allowSelect) {
            setSelected(false);
        }
    }

    public boolean isAllowSelect() {
        return allowSelect;
    }

    @Override
    public void setChipItemListener(ChipItemListener chipItemListener) {
        this.chipItemListener = chipItemListener;
    }

    @Override
    public void notifyChipItemListener(boolean selected, boolean isLocked) {
        if (chipItemListener != null) {
            // Reports the chip's full name, so a chip must be set.
            chipItemListener.chipStateChanged(chip.getFullName(), selected, isLocked);
        }
    }

    public String getChipName() {
        return chip.getFullName();
    }

    public int getChipBuyCost() {
        return chip.getCost();
    }

    public int getSellCost() {
        return chip.getCost();
    }

    public void removeChip() {
        if (chip != null) {
            // The chip goes back to ChipStorage and is detached; after this, the getters that read
            // chip need a new chip to be set.
            ChipStorage.getInstance().returnToPool(chip);
            chip.remove();
            chip = null;
        }
    }

    public Chip getChip() {
        return chip;
    }

    public static ChipItem createChipItem() {
        ChipItem toReturn = CHIP_ITEM_POOL.obtain();
        toReturn.width = WIDTH;
        toReturn.height = HEIGHT;
        toReturn.init();
        return toReturn;
    }

    public static ChipItem createChipItem(float width) {
        ChipItem toReturn = CHIP_ITEM_POOL.obtain();
        toReturn.width = width;
        // Keeps the default aspect ratio; width 50 gives a height of about 69.7.
        toReturn.height = HEIGHT / WIDTH * width;
        toReturn.init();
        return toReturn;
    }

    public void returnToPool() {
        removeChip();
        CHIP_ITEM_POOL.free(this);
    }

    class SelectListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Clicks are ignored while the item is hidden or its chip is missing or hidden.
            if (isVisible() && (chip!=null && chip.isVisible())) {
                Sounds.getInstance().playClick();
                if (chipItemListener != null) {
                    // The listener hears every accepted click, even when selection is not allowed.
                    chipItemListener.chipClicked(chip);
                }
                if (allowSelect && chip!=null) {
                    // Toggles the selection, spins the chip while it is selected and reports the
                    // new state with the current lock flag.
                    isSelected = !isSelected;
                    chip.setNeedRotate(isSelected);
                    notifyChipItemListener(isSelected, isLocked);
                }
            }
        }
    }
}
