/*
 * Two tests run on the game thread. The first measures line breaking at a width just wider than
 * "aa bb", including a no-break space and the text's own breaks, and checks that a label's
 * preferred height equals its line count times the font's line height. The second feeds typed
 * characters through a stage to a text field and checks that the input limit cuts them.
 */
package ua.com.lorletia.ui;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.albevio.chips.Chips;
import com.albevio.chips.TestGame;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import ua.com.lorletia.sgf.TextUtils;

/**
 * Line breaking (TextUtils.transformText, which JustifiedLabel lays out with) and the input limit
 * of TextUtils.setMaximumInputText.
 */
public class JustifiedLabelTest {

    @Test
    public void linesBreakAtSpacesOnly() {
        TestGame.start();
        TestGame.run(new Runnable() {
            @Override
            public void run() {
                BitmapFont font = Chips.game().res().fonts().getFont("Roboto-Black", 20);
                // One pixel wider than "aa bb" fits two two-letter words per line, so "aa bb cc"
                // wraps as "aa bb" and "cc".
                float width = font.getBounds("aa bb").width + 1;
                assertEquals("aa bb\ncc", TextUtils.transformText("aa bb cc", font, width));
                assertEquals("a no-break space keeps its words together", "aa\nbb\u00a0cc\ndd",
                        TextUtils.transformText("aa bb\u00a0cc dd", font, width));
                // An empty line between the text's own breaks is kept, not merged away.
                assertEquals("own line breaks stay", "aa\nbb\n\ncc", TextUtils.transformText("aa\nbb\n\ncc", font, width));

                JustifiedLabel label = new JustifiedLabel("aa bb cc dd ee", font);
                label.setWidth(width);
                // "aa bb cc dd ee" wraps into "aa bb", "cc dd" and "ee": three lines. At ten times
                // the width it fits on one.
                assertEquals(3 * font.getLineHeight(), label.getPrefHeight(), 0.01f);
                label.setWidth(width * 10);
                assertEquals(font.getLineHeight(), label.getPrefHeight(), 0.01f);
                label.setText("aa\nbb");
                // setText re-wraps the label: the explicit break gives two lines.
                assertEquals(2 * font.getLineHeight(), label.getPrefHeight(), 0.01f);
            }
        });
    }

    @Test
    public void inputIsCutToTheMaximum() {
        TestGame.start();
        String[] texts = TestGame.call(new Callable<String[]>() {
            @Override
            public String[] call() {
                TextField.TextFieldStyle style = new TextField.TextFieldStyle();
                style.font = Chips.game().res().fonts().getFont("Roboto-Black", 20);
                TextField field = new TextField("", style);
                // Typed keys go to the stage's keyboard focus, so the field needs a stage and
                // focus.
                Stage stage = new Stage(480, 800, true);
                stage.addActor(field);
                stage.setKeyboardFocus(field);
                TextUtils.setMaximumInputText(field, 3);
                // With a limit of 3, "abcde" keeps only "abc".
                type(stage, "abcde");
                String first = field.getText();
                // As CreateGameScreen does: the limiter is the last listener, so popping it and
                // adding a wider one keeps typing working.
                field.getListeners().pop();
                TextUtils.setMaximumInputText(field, 5);
                // The new limit of 5 lets "abc" grow by two characters, so "xyz" yields "abcxy".
                type(stage, "xyz");
                String second = field.getText();
                stage.dispose();
                return new String[] {first, second};
            }
        });
        assertEquals("abc", texts[0]);
        assertEquals("abcxy", texts[1]);
    }

    private static void type(Stage stage, String text) {
        for (char c : text.toCharArray()) {
            // keyTyped sends each character to the focused field, the same path a real key press
            // takes.
            stage.keyTyped(c);
        }
    }
}
