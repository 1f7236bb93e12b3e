/*
 * Hands out pooled click listeners that each carry a Chip, so listeners are reused rather than
 * allocated per chip: createListener takes one from the shared pool and sets its chip, and
 * returnToPool gives it back.
 */
package com.albevio.chips.screen.chipstack.listener;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.albevio.chips.chip.Chip;

public class ChipClickListener extends ClickListener {

    private static Pool<ChipClickListener> listenerPool = Pools.get(ChipClickListener.class);

    private Chip chip;

    public Chip getChip() {
        return chip;
    }

    public void setChip(Chip chip) {
        this.chip = chip;
    }

    public static ChipClickListener createListener(Chip chip) {
        ChipClickListener result = listenerPool.obtain();
        result.setChip(chip);
        return result;
    }

    public void returnToPool() {
        listenerPool.free(this);
    }

}
