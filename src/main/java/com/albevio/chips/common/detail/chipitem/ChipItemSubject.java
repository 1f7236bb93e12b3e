package com.albevio.chips.common.detail.chipitem;

/**
 * Lets one listener be attached and told of selection and lock changes.
 */
public interface ChipItemSubject {
    public void setChipItemListener(ChipItemListener listener);

    public void notifyChipItemListener(boolean selected, boolean isLocked);
}
