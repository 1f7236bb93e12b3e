/*
 * Holds one recorded layout. Width, height and the horizontal and vertical offsets each have a
 * need flag saying whether the part applies, a screen fraction, and a flag choosing which screen
 * dimension the fraction is measured against. Each offset also has a flag choosing its edge. A new
 * instance has every flag false, so replaying it changes nothing.
 */
package com.albevio.chips.common.ui.positioner;

public class PositionerConfig {

    public boolean needHorizontalOffset;
    public float horizontalOffset;
    public boolean useHeightForHorizontalOffset;
    /**
     * When true, the offset is measured from the left edge; otherwise it is measured from the
     * right edge to the actor's right side.
     */
    public boolean isLeftOffset;

    public boolean needVerticalOffset;
    public float verticalOffset;
    public boolean useHeightForVerticalOffset;
    /**
     * When true, the offset is measured from the top edge to the actor's top side; otherwise it is
     * measured from the bottom edge.
     */
    public boolean isTopOffset;

    public boolean needHeight;
    public float height;
    public boolean isHeightByHeight;

    public boolean needWidth;
    public float width;
    public boolean isWidthByHeight;

    /**
     * Positioner.applyConfig applies both centering flags after the offsets, so they win on their
     * axis.
     */
    public boolean centerX;
    public boolean centerY;

    public PositionerConfig() {
    }

    /**
     * Fields are copied one by one; a field added to this class must also be copied here, or
     * applyConfig will drop it.
     */
    public PositionerConfig copy(){
        PositionerConfig result = new PositionerConfig();

        result.needHorizontalOffset = this.needHorizontalOffset;
        result.horizontalOffset = this.horizontalOffset;
        result.useHeightForHorizontalOffset = this.useHeightForHorizontalOffset;
        result.isLeftOffset = this.isLeftOffset;
        result.needVerticalOffset = this.needVerticalOffset;
        result.verticalOffset = this.verticalOffset;
        result.useHeightForVerticalOffset = this.useHeightForVerticalOffset;
        result.isTopOffset = this.isTopOffset;
        result.needHeight = this.needHeight;
        result.height = this.height;
        result.isHeightByHeight = this.isHeightByHeight;
        result.needWidth = this.needWidth;
        result.width = this.width;
        result.isWidthByHeight = this.isWidthByHeight;
        result.centerX = this.centerX;
        result.centerY = this.centerY;

        return result;
    }
}
