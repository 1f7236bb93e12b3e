/*
 * Horizontal strip of ChipItems placed left to right with a fixed gap. Its width follows the last
 * item's right edge, so an enclosing layout sees the strip's real extent. An item is created for
 * each added chip and pooled again when removed, and item clicks are forwarded to one external
 * listener.
 */
package com.albevio.chips.screen.chipstack;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.albevio.chips.chip.Chip;
import com.albevio.chips.common.detail.chipitem.ChipItem;
import com.albevio.chips.common.detail.chipitem.ChipItemListener;
import com.albevio.chips.common.detail.chipitem.ChipItemSubject;

public class ChipOneLineList extends WidgetGroup implements ChipItemListener, ChipItemSubject {
    public static final float WIDTH = Gdx.graphics.getWidth() * 0.9049f;
    public static final float HEIGHT = Gdx.graphics.getHeight() * 0.1455f;
    /**
     * Gap between neighbouring items, 2% of screen width.
     */
    public static final float DISTANCE = Gdx.graphics.getWidth() * 0.02f;

    private ChipItemListener chipItemListener;
    private Array<ChipClickedListener> usedListeners = new Array<ChipClickedListener>();
    private Pool<ChipClickedListener> chipClickListenerPool = Pools.get(ChipClickedListener.class);
    private Array<ChipItem> chipItems;

    public ChipOneLineList() {
        setSize(WIDTH, HEIGHT);

        chipItems = new Array<ChipItem>();
    }

    public void setChips(Array<Chip> chipsToShow) {
        clearChipItems();

        for (Chip chip : chipsToShow) {
            addChip(chip);
        }

        updateWidth();
    }

    public Array<ChipItem> getChipItems() {
        return chipItems;
    }

    private void addChip(Chip chip) {
        ChipItem item = ChipItem.createChipItem(Gdx.graphics.getWidth() * 0.1302f);
        item.setChip(chip);
        item.setChipItemListener(this);
        chipItems.add(item);
        addActor(item);

        // The first item sits at x 0 and each later one starts DISTANCE past its predecessor's
        // right edge. With 94 px items and a 14 px gap, the second starts at 108.
        if (chipItems.size == 1) {
            item.setPosition(0, 0);
        } else {
            ChipItem prevItem = chipItems.get(chipItems.size - 2);
            item.setPosition(prevItem.getRight() + DISTANCE, 0);
        }
    }

    public void insertChip(Chip chip) {
        addChip(chip);
        updateWidth();
    }

    /**
     * The chip must be in the list; items are matched by object identity, not equals.
     */
    public void removeChip(Chip chip) {
        ChipItem res = null;

        for (ChipItem item : chipItems) {
            if (item.getChip() == chip) {
                res = item;
                break;
            }
        }

        int chipItemIndex = chipItems.indexOf(res, true);
        res.returnToPool();
        chipItems.removeIndex(chipItemIndex);

        // Only items after the removed one move. Removing B from [A, B, C] puts C at A's right
        // edge plus DISTANCE, and index 0 is skipped because it was just set to 0.
        if (chipItems.size > 0) {
            chipItems.first().setX(0);
        }

        for (int i = chipItemIndex; i < chipItems.size; i++) {
            if (i == 0) {
                continue;
            }

            ChipItem prevItem = chipItems.get(i - 1);
            chipItems.get(i).setX(prevItem.getRight() + DISTANCE);
        }

        updateWidth();
    }

    /**
     * An empty list gets width 0; otherwise the width is the last item's right edge, since items
     * start at 0.
     */
    private void updateWidth() {
        if (chipItems.size == 0) {
            setWidth(0);
        } else {
            setWidth(chipItems.peek().getRight());
        }
    }

    /**
     * Each item releases its chip, leaves the group and returns to its pool before the list is
     * emptied.
     */
    private void clearChipItems() {
        for (ChipItem item : chipItems) {
            item.removeChip();
            item.remove();
            item.returnToPool();
        }
        chipItems.clear();
        chipClickListenerPool.freeAll(usedListeners);
        usedListeners.clear();
    }

    public void chipSelected(Chip chip) {
    }

    @Override
    public void chipStateChanged(String fullChipName, boolean isSelected, boolean isLocked) {
        //ignore it
    }

    @Override
    public void chipClicked(Chip chip) {
        if (chipItemListener != null) {
            chipItemListener.chipClicked(chip);
        }
    }

    @Override
    public void setChipItemListener(ChipItemListener listener) {
        chipItemListener = listener;
    }

    @Override
    public void notifyChipItemListener(boolean isSelected, boolean isLocked) {
        //ignore it
    }

    public int getChipCount() {
        return chipItems.size;
    }

    /**
     * Both preferred sizes report the computed size, so a Table or ScrollPane uses the width kept
     * by updateWidth.
     */
    @Override
    public float getPrefHeight() {
        return getHeight();
    }

    @Override
    public float getPrefWidth() {
        return getWidth();
    }

    /**
     * Sums the sell cost of the items that still hold a chip.
     */
    public int getTotalSellPrice() {
        int result = 0;
        for (ChipItem item : chipItems) {
            if (item.getChip() != null) {
                result += item.getSellCost();
            }
        }

        return result;
    }

    /**
     * Unlike clearChips, this also sets the width to 0.
     */
    public void removeAllChips() {
        clearChipItems();
        setWidth(0);
    }

    public void clearChips() {
        clearChipItems();
    }
}
