/*
 * Chat box table with a title, a vertically scrolling list of colored messages, and a tap-to-type
 * field that opens the platform text-input dialog. insertMessage gives each sender id its own
 * color from a four-color palette, and clearChat empties the list and refills that palette. Typed
 * text is not added to the list here; it is passed to Commands.chatMessage with this client's
 * network id. A repeating action jumps the scroll to the bottom once per second so newly added
 * messages come into view.
 */
package com.albevio.chips.screen.network.wait.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.albevio.chips.Chips;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.screen.network.Commands;
import com.albevio.chips.screen.network.Network;

import ua.com.lorletia.sgf.GraphicUtils;
import ua.com.lorletia.ui.JustifiedLabel;

public class Chat extends Table {

    /**
     * Sizes are fractions of the screen size read once at class load, so a later resize does not
     * change them.
     */
    public static final float WIDTH = Gdx.graphics.getWidth() * 0.9192f;
    public static final float HEIGHT = Gdx.graphics.getHeight() * 0.3154f;

    /**
     * Created during field initialization, before the constructor's initChatItems schedules it.
     */
    private ScrollRunnable scrollRunnable = new ScrollRunnable();

    private VerticalGroup chatItems;
    private ScrollPane chatScroll;
    private TextField messageField;
    /**
     * True while the text-input dialog is open, so repeated taps do not open a second one; input
     * and canceled reset it.
     */
    private boolean dialogShown;

    /**
     * Color assigned to each sender id, kept until clearChat.
     */
    private ObjectMap<Integer, Color> playerColors;
    /**
     * Colors not yet assigned; insertMessage pops from the end, so the first sender gets RED, then
     * BLACK, GREEN and BLUE.
     */
    private Array<Color> messageColors;

    public Chat() {
        Drawable chatDrawable = GraphicUtils.toDrawable(Chips.game().res().textures().get("network.pack", "chat"));
        chatDrawable.setMinWidth(WIDTH);
        chatDrawable.setMinHeight(HEIGHT);
        setBackground(chatDrawable);
        setSize(WIDTH, HEIGHT);
        top();
        playerColors = new ObjectMap<>();
        initMessageColors();
        initTopLabel();
        initChatItems();
        initMessageField();
    }

    /**
     * Safe to call again: clearChat uses it after emptying playerColors, so all four colors become
     * available anew.
     */
    private void initMessageColors(){
        if (messageColors == null){
            messageColors = new Array<>();
        }
        messageColors.clear();
        //add more colors to get more players
        messageColors.add(Color.BLUE);
        messageColors.add(Color.GREEN);
        messageColors.add(Color.BLACK);
        messageColors.add(Color.RED);
    }

    private void initTopLabel() {
        Label messageLabel = UiUtils.createRobotoBlackLabel(Chips.game().lc().translate("Чат"), Gdx.graphics.getWidth() / 15, Color.BLACK);
        add(messageLabel).padTop(Gdx.graphics.getHeight() * 0.0224f);
    }

    /**
     * The forever action runs scrollRunnable each second, but only while chatItems is on a stage
     * that is being acted.
     */
    private void initChatItems() {
        chatItems = new VerticalGroup();
        // left alignment
        chatItems.setAlignment(Align.left);
        chatScroll = new ScrollPane(chatItems);
        chatScroll.setOverscroll(false, false);
        chatScroll.setFadeScrollBars(false);
        // Only vertical scrolling is enabled; horizontal scrolling is off.
        chatScroll.setScrollingDisabled(true, false);
        row();
        add(chatScroll).size(WIDTH, Gdx.graphics.getHeight() * 0.1472f).padLeft(Gdx.graphics.getWidth() * 0.01f);
        //not very pretty solution, but works
        chatItems.addAction(Actions.forever(Actions.sequence(Actions.delay(1f), Actions.run(scrollRunnable))));
    }

    private void initMessageField() {
        Group messageFieldWrapper = new Group();
        messageFieldWrapper.setSize(Gdx.graphics.getWidth() * 0.8867f, Gdx.graphics.getHeight() * 0.0722f);
        messageField = UiUtils.insertTextFieldIntoActor(messageFieldWrapper, Chips.game().res().textures().get("network.pack", "input"));
        // The field is disabled and untouchable so taps fall through to the wrapper's
        // MessageListener, which opens the system dialog instead of in-place editing.
        messageField.setDisabled(true);
        messageField.setTouchable(Touchable.disabled);
        messageFieldWrapper.addListener(new MessageListener());
        messageField.setMessageText(Chips.game().lc().translate("Введите сообщение"));
        row();
        add(messageFieldWrapper);
    }

    public void insertMessage(int id, String text) {
        if (playerColors.get(id) == null) {
            // The first message from an id takes the palette's last color; later messages from
            // that id reuse it.
            playerColors.put(id, messageColors.pop());
        }
        // Integer division: on a 720-pixel-wide screen the font size is 24.
        BitmapFont font = Chips.game().res().fonts().getFont("Roboto-Black", Gdx.graphics.getWidth() / 30);
        JustifiedLabel lbl = new JustifiedLabel(text, font);
        lbl.setTextColor(playerColors.get(id));
        // Labels are 95% of the chat width, leaving a margin inside the scroll pane.
        lbl.setWidth(WIDTH * 0.95f);
        chatItems.addActor(lbl);
    }

    /**
     * Afterwards, ids are handed colors in the same order again, starting from RED.
     */
    public void clearChat(){
        chatItems.clearChildren();
        playerColors.clear();
        initMessageColors();
    }

    class ScrollRunnable implements Runnable{

        @Override
        public void run() {
            // A scroll percent of 1 is the bottom of the list.
            chatScroll.setScrollPercentY(1);
        }
    }

    class MessageListener extends ClickListener implements Input.TextInputListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Ignores taps while a dialog is already open.
            if (!dialogShown) {
                dialogShown = true;
                String title = Chips.game().lc().translate("Введите сообщение");
                Gdx.input.setOnscreenKeyboardVisible(true);
                Gdx.input.getTextInput(this, title, "");
            }
        }

        @Override
        public void input(String text) {
            // Null or empty text sends nothing; in either case the flag is cleared so the field
            // can be tapped again.
            if (text != null && !text.equals("")) {
                Commands.getInstance().chatMessage(Network.getInstance().getNetworkId(), text);
            }
            dialogShown = false;
        }

        @Override
        public void canceled() {
            // Cancelling clears the field and releases the dialog guard.
            messageField.clear();
            dialogShown = false;
        }
    }

}
