/*
 * Fixed grid of ChipItem cells sized from the screen. setChips fills up to 12 cells through
 * MATCH_TABLE, flags chips that occur more than once for scaling, and passes clicks from its cells
 * to one external listener. State and selection notifications are ignored.
 */
package com.albevio.chips.screen.chipstack;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.albevio.chips.chip.Chip;
import com.albevio.chips.common.detail.chipitem.ChipItem;
import com.albevio.chips.common.detail.chipitem.ChipItemListener;
import com.albevio.chips.common.detail.chipitem.ChipItemSubject;

public class ChipMatrixViewer extends Table implements ChipItemListener, ChipItemSubject {
    /**
     * Computed once, from the screen size at class load.
     */
    public final static float WIDTH = Gdx.graphics.getWidth() * 0.6705f;
    public final static float HEIGHT = Gdx.graphics.getHeight() * 0.4492f;

    private ChipItemListener chipItemListener;

    /**
     * column count in this matrix chip item table
     */
    private int columnCount;
    /**
     * row count in this matrix chip item table
     */
    private int rowCount;

    private Array<ChipItem> items;

    /**
     * Maps a chip's index to a cell index. Cells are created row by row, so with 4 columns a cell
     * index is row*4+column. Chips 0, 1 and 2 then fill the first column (cells 0, 4, 8), and chip
     * 3 starts the second at cell 1. At least 12 cells are needed.
     */
    public final static int[] MATCH_TABLE = new int[]{
            0, 4, 8,
            1, 5, 9,
            2, 6, 10,
            3, 7, 11
    };


    public ChipMatrixViewer(int columnCount, int rowCount) {
        setSize(WIDTH, HEIGHT);
        this.columnCount = columnCount;
        this.rowCount = rowCount;
        initChipItems();
    }

    private void initChipItems() {
        reset();
        left().top();
        int counter = 0;
        items = new Array<ChipItem>();
        // The counter wraps at columnCount to start a new table row, so cells are numbered row by
        // row.
        for (int i = 0; i < rowCount * columnCount; i++) {
            ChipItem item = ChipItem.createChipItem(Gdx.graphics.getWidth() * 0.1302f);
            add(item).width(WIDTH / columnCount).height(HEIGHT / rowCount);
            items.add(item);
            counter++;
            if (counter == columnCount) {
                row();
                counter = 0;
            }
        }
    }

    public void setChips(Array<Chip> chips) {
        // MATCH_TABLE has only 12 entries, so larger arrays are rejected.
        if (chips.size > 12) {
            throw new IllegalArgumentException("You can't set more than 12 chips!");
        }

        // Clears every cell first, so cells beyond the new chip count end up empty.
        returnChipsToPool();

        for (int i = 0; i < chips.size; i++) {
            items.get(MATCH_TABLE[i]).setChip(chips.get(i));
            items.get(MATCH_TABLE[i]).setChipItemListener(this);
            items.get(MATCH_TABLE[i]).setAllowSelect(false);
            chips.get(i).setSelectable(true);
        }

        // Runs after all chips are placed, so each chip is compared with every other.
        for (Chip chip : chips) {
            if (twoMoreChips(chip)) {
                chip.setNeedScale(true);
            }
        }

    }

    /**
     * Returns true when another cell holds a different object that is equal to this chip. Two
     * equal chips are therefore both scaled, and a lone chip is not.
     */
    private boolean twoMoreChips(Chip chip) {
        for (ChipItem item : items) {
            if (item.getChip() != null && item.getChip() != chip && item.getChip().equals(chip)) {
                return true;
            }
        }

        return false;
    }

    public void returnChipsToPool() {
        for (ChipItem item : items) {
            item.removeChip();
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

    public int getChipCount() {
        int result = 0;

        for (ChipItem item : items) {
            if (item.getChip() != null) {
                result++;
            }
        }

        return result;
    }
}
