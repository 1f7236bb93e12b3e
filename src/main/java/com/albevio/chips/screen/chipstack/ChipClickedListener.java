/*
 * Forwards a click to chipSelected of the set ChipOneLineList, passing the set chip. Both setters
 * must be called before a click arrives.
 */
package com.albevio.chips.screen.chipstack;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.albevio.chips.chip.Chip;

public class ChipClickedListener extends ClickListener {
    private Chip chip;
    private ChipOneLineList chipList;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        chipList.chipSelected(chip);
    }

    public void setChip(Chip chip) {
        this.chip = chip;
    }

    public void setChipList(ChipOneLineList list) {
        chipList = list;
    }

}
