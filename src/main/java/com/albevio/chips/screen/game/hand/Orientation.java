/*
 * Seat directions for player hands. getOrientaion maps seats 1 to 4 to left, top, right and
 * bottom, and throws IllegalArgumentException for any other number.
 */
package com.albevio.chips.screen.game.hand;

public enum Orientation {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT;

    public static Orientation getOrientaion(int number) {
        Orientation orientation;
        switch (number) {
            case 1:
                orientation = LEFT;
                break;
            case 2:
                orientation = TOP;
                break;
            case 3:
                orientation = RIGHT;
                break;
            case 4:
                orientation = BOTTOM;
                break;
            default:
                throw new IllegalArgumentException("Can't find orientation for " + number);
        }
        return orientation;
    }
}
