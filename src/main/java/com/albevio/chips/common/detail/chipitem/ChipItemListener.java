/*
 * Receives a ChipItem's state changes, keyed by chip full name, and its clicks.
 */
package com.albevio.chips.common.detail.chipitem;

import com.albevio.chips.chip.Chip;

public interface ChipItemListener {
    public void chipStateChanged(String chipName, boolean selected, boolean isLocked);

    public void chipClicked(Chip chip);
}
