/*
 * Helpers for scene2d text widgets: restyling labels, wrapping text to a pixel width with a given
 * font, giving a text field a padded background and capping its length. The label helpers copy the
 * style before changing it, while the text field helper changes the field's own style object.
 */
package ua.com.lorletia.sgf;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class TextUtils {

    /**
     * The label gets its own copy of its style, so labels sharing a style keep theirs.
     */
    public static void setTextColor(Label label, Color color) {
        Label.LabelStyle style = new Label.LabelStyle(label.getStyle());
        style.fontColor = color;
        label.setStyle(style);
    }

    /**
     * Uses the same copy-then-set step as setTextColor, so only this label's font changes.
     */
    public static void setFont(Label label, BitmapFont font) {
        Label.LabelStyle style = new Label.LabelStyle(label.getStyle());
        style.font = font;
        label.setStyle(style);
    }

    /**
     * Breaks the text into lines no wider than width, at spaces (a no-break space does not
     * break), keeping its own line breaks. A word wider than width gets a line of its own.
     */
    public static String transformText(String text, BitmapFont font, float width) {
        StringBuilder result = new StringBuilder();
        // The -1 limit keeps trailing empty strings, so "a\n" still ends with its line break and
        // blank lines survive.
        String[] paragraphs = text.split("\n", -1);
        for (int p = 0; p < paragraphs.length; p++) {
            if (p > 0) {
                result.append('\n');
            }
            String line = "";
            // Splitting on single spaces yields empty words for runs of spaces; skipping them
            // collapses each run to one space.
            for (String word : paragraphs[p].split(" ")) {
                if (word.length() == 0) {
                    continue;
                }
                String longer = line.length() == 0 ? word : line + " " + word;
                // The no-break space is swapped for a plain one only while measuring, so the
                // output keeps it. The first word of a line is never measured, which is how an
                // over-wide word gets a line alone. If "ab cd" fits but "ab cd ef" does not, the
                // result is "ab cd\nef".
                if (line.length() > 0 && font.getBounds(longer.replace('\u00a0', ' ')).width > width) {
                    result.append(line).append('\n');
                    line = word;
                } else {
                    line = longer;
                }
            }
            result.append(line);
        }
        return result.toString();
    }

    /**
     * The region becomes the field's background, padded by the field's current height divided by
     * padDivider on every side.
     */
    public static void setTextureRegionAsBackground(BitmapFont font, TextField field, TextureRegion region, int padDivider) {
        Drawable background = GraphicUtils.toDrawable(region);
        // A 60-pixel-high field with padDivider 4 gets 15 pixels on each side; the height is read
        // at call time, so a field resized later keeps the old padding.
        float pad = field.getHeight() / padDivider;
        background.setLeftWidth(pad);
        background.setRightWidth(pad);
        background.setTopHeight(pad);
        background.setBottomHeight(pad);
        // This is the field's own style object, not a copy, so other fields sharing it get the
        // same font and background.
        TextField.TextFieldStyle style = field.getStyle();
        style.font = font;
        style.background = background;
        field.setStyle(style);
    }

    /**
     * Adds a listener that cuts the text back to max characters after each key.
     */
    public static void setMaximumInputText(final TextField field, final int max) {
        field.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                cut();
                return false;
            }

            @Override
            public boolean keyTyped(InputEvent event, char character) {
                cut();
                return false;
            }

            private void cut() {
                if (field.getText().length() > max) {
                    field.setText(field.getText().substring(0, max));
                    // The cursor goes to the end of the shortened text, since its old position may
                    // lie beyond it.
                    field.setCursorPosition(max);
                }
            }
        });
    }
}
