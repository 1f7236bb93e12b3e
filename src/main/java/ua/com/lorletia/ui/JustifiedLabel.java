/*
 * Wraps text paragraph by paragraph and justifies each wrapped line by spreading the spare width
 * over the gaps between its words. getLines() wraps once per width and caches the lines together
 * with a parallel array of end-of-paragraph flags, which draw() reads to choose centred,
 * left-aligned or justified drawing for each line.
 */
package ua.com.lorletia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.utils.Array;

import ua.com.lorletia.sgf.TextUtils;

/**
 * Text wrapped to the current width, every line but the last of a paragraph stretched to the full
 * width. Lines go down from the top edge (getY() + getHeight()), so with a height of 0 the text
 * hangs below getY(). With needAlignOneLine a paragraph of one line is centred.
 */
public class JustifiedLabel extends Widget {

    private String text;
    private BitmapFont font;
    private Color textColor = new Color(Color.WHITE);
    private boolean needAlignOneLine;
    private Array<String> lines;
    private Array<Boolean> lastLines;
    private float linesWidth = -1;

    public JustifiedLabel(String text, BitmapFont font) {
        this.text = text;
        this.font = font;
    }

    public void setText(String text) {
        this.text = text;
        lines = null;
        // Parents are asked to lay out again, since the preferred height depends on the text.
        invalidateHierarchy();
    }

    public void setTextColor(Color color) {
        textColor.set(color);
    }

    public void setNeedAlignOneLine(boolean needAlignOneLine) {
        this.needAlignOneLine = needAlignOneLine;
    }

    /**
     * The wrapped lines at the current width; lastLines marks the last line of each paragraph.
     */
    Array<String> getLines() {
        // Rewraps whenever the width differs from the one the cache was built for, so a resize
        // takes effect on the next layout or draw.
        if (lines == null || linesWidth != getWidth()) {
            linesWidth = getWidth();
            lines = new Array<String>();
            lastLines = new Array<Boolean>();
            // The -1 limit keeps empty paragraphs, a trailing one included, so blank lines still
            // take up a line of height.
            for (String paragraph : text.split("\n", -1)) {
                String[] wrapped = TextUtils.transformText(paragraph, font, linesWidth).split("\n");
                for (int i = 0; i < wrapped.length; i++) {
                    lines.add(wrapped[i]);
                    lastLines.add(i == wrapped.length - 1);
                }
            }
        }
        return lines;
    }

    @Override
    public float getPrefWidth() {
        return getWidth();
    }

    @Override
    public float getPrefHeight() {
        return getLines().size * font.getLineHeight();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        Array<String> lines = getLines();
        Color c = getColor();
        // The text colour is multiplied by the actor's colour and parentAlpha, so fading the actor
        // or any of its parents fades the text too.
        font.setColor(textColor.r * c.r, textColor.g * c.g, textColor.b * c.b, textColor.a * c.a * parentAlpha);
        float top = getY() + getHeight();
        for (int i = 0; i < lines.size; i++) {
            float y = top - i * font.getLineHeight();
            String line = lines.get(i);
            // A line that ends its paragraph right after another paragraph ended, or as the very
            // first line, is a one-line paragraph; e.g. flags [false, true, true] make only the
            // third line one.
            boolean oneLine = lastLines.get(i) && (i == 0 || lastLines.get(i - 1));
            if (needAlignOneLine && oneLine) {
                String shown = line.replace('\u00a0', ' ');
                font.draw(batch, shown, getX() + (getWidth() - font.getBounds(shown).width) / 2, y);
            } else if (lastLines.get(i)) {
                font.draw(batch, line.replace('\u00a0', ' '), getX(), y);
            } else {
                // Split at normal spaces only, before non-breaking spaces are turned into spaces,
                // so words joined by a non-breaking space stay together and are not stretched
                // apart.
                drawJustified(batch, line.split(" "), y);
            }
        }
    }

    private void drawJustified(SpriteBatch batch, String[] words, float y) {
        float wordsWidth = 0;
        for (int i = 0; i < words.length; i++) {
            words[i] = words[i].replace('\u00a0', ' ');
            wordsWidth += font.getBounds(words[i]).width;
        }
        // E.g. a width of 200 and words 40, 50 and 30 wide leave 80 to spare, giving 40 between
        // each pair; a single word gets no gap and sits at the left edge.
        float gap = words.length > 1 ? (getWidth() - wordsWidth) / (words.length - 1) : 0;
        float x = getX();
        for (String word : words) {
            font.draw(batch, word, x, y);
            x += font.getBounds(word).width + gap;
        }
    }
}
