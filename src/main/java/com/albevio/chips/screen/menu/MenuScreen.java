/*
 * Builds the main menu once: background, a top row with the money panel and the settings and faq
 * buttons, the logo, four large buttons, and two small bonus buttons in one row. The screen
 * listens for completed achievements and shows a popup while it is active. Each show updates the
 * music state, and the first show of a launch starts the achievement timers. The buttons lead to
 * game mode, albums, achievements and the games list; the bonus buttons record a bonus, one also
 * sends a platform command, and both refresh the money.
 */
package com.albevio.chips.screen.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.tablelayout.Value;
import com.albevio.chips.Chips;
import com.albevio.chips.android.Command;
import com.albevio.chips.common.AchieveSettings;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.Sounds;
import com.albevio.chips.common.detail.Logo;
import com.albevio.chips.common.detail.MoneyPanel;
import com.albevio.chips.common.detail.uipanel.UiButtonPanel;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.screen.achievement.Achievement;
import com.albevio.chips.screen.achievement.AchievementPopup;
import com.albevio.chips.screen.achievement.AchievementScreen;
import com.albevio.chips.screen.achievement.listener.AchievementListener;
import com.albevio.chips.screen.boxes.BoxesScreen;
import com.albevio.chips.screen.gamemode.GameModeScreen;
import com.albevio.chips.screen.menu.ourgames.OurGamesScreen;

import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

/**
 * Main menu, shown after loading and name entry. Back leaves the game.
 */
public class MenuScreen extends AbstractScreen implements AchievementListener {

    private Table contentTable;
    private MoneyPanel moneyPanel;
    /**
     * False until the first show, then set and never cleared, so the achievement calls run once
     * per screen object.
     */
    private boolean enteredToGame;

    /**
     * The content table must exist before the rows, and the init calls fill it top to bottom in
     * this order.
     */
    public MenuScreen() {
        super("menu-screen");
        initBackground();
        initContentTable();
        initTopButtons();
        initLogo();
        initMenuButtons();
        initBonusButtons();

        // Registered for the life of the screen; nothing here removes it.
        AchieveSettings.getInstance().addAchivementListener(this);
        // Money changes on other screens, so the panel is refreshed on every show.
        setNeedUpdate(true);
    }

    private void initBackground() {
        getConfig().needDrawBackgroundImage = true;
        setBackground(Chips.game().res().textures().get("background.pack", "wood-background"));
    }

    private void initContentTable() {
        contentTable = new Table();
        contentTable.top();
        contentTable.setFillParent(true);
        addActor(contentTable);
    }

    /**
     * The settings and faq buttons stand at their usual places, top right; the money takes the
     * rest of the top row.
     */
    private void initTopButtons() {
        moneyPanel = new MoneyPanel();
        // The money panel takes the free width at the left, padded by about 4 percent of the table
        // width (19 pixels on 480), and has the top button panel's height.
        contentTable.add(moneyPanel).expandX().left().padLeft(Value.percentWidth(0.0403f)).height(UiButtonPanel.HEIGHT);
        // The menu comes back updated, so the money shown follows a reset of progress.
        UiUtils.addSettingsButton(this, true);
        UiUtils.addFaqButton(this);
    }

    private void initLogo() {
        contentTable.row();
        // The logo cell uses the logo's fixed size, and the top pad is 2 percent of the table
        // height.
        contentTable.add(new Logo()).size(Logo.WIDTH, Logo.HEIGHT).padTop(Value.percentHeight(0.02f));
    }

    private void initMenuButtons() {
        addMenuButton("Играть", new PlayClickListener());
        addMenuButton("Альбомы", new AlbumsClickListener());
        addMenuButton("Достижения", new AchievementsClickListener());
        addMenuButton("Наши игры", new OurGamesClickListener());
    }

    private void addMenuButton(String text, ClickListener listener) {
        TextureRegion buttonRegion = Chips.game().res().textures().get("common.pack", "medium-button");
        // The font is a tenth of the width, 48 pixels on 480, larger than the game mode buttons'
        // fifteenth.
        int fontSize = Gdx.graphics.getWidth() / 10;
        float width = Gdx.graphics.getWidth() * 0.9218f;
        float height = Gdx.graphics.getHeight() * 0.1f;
        Actor button = UiUtils.createTextButton(buttonRegion, Chips.game().lc().translate(text), fontSize, width, height);
        button.addListener(listener);
        contentTable.row();
        // Every button sits 2 percent of the table height below the one above, 16 pixels on 800.
        contentTable.add(button).padTop(Value.percentHeight(0.02f));
    }

    /**
     * The VK group and the rating each pay a one-time bonus, so the money panel is refreshed.
     */
    private void initBonusButtons() {
        Table bonusTable = new Table();
        // Both cells expand, so the two buttons, each 45 percent of the width (216 pixels on 480),
        // share the row.
        bonusTable.add(createBonusButton("Группа ВК", new VkClickListener())).expandX();
        bonusTable.add(createBonusButton("Оценить игру", new RateClickListener())).expandX();
        contentTable.row();
        contentTable.add(bonusTable).expandX().fillX().padTop(Value.percentHeight(0.03f));
    }

    private Actor createBonusButton(String text, ClickListener listener) {
        TextureRegion buttonRegion = Chips.game().res().textures().get("common.pack", "small-button");
        // Half the big buttons' font size: a twentieth of the width.
        int fontSize = Gdx.graphics.getWidth() / 20;
        float width = Gdx.graphics.getWidth() * 0.45f;
        float height = Gdx.graphics.getHeight() * 0.08f;
        Actor button = UiUtils.createTextButton(buttonRegion, Chips.game().lc().translate(text), fontSize, width, height);
        button.addListener(listener);
        return button;
    }

    @Override
    public void show() {
        // Nothing else starts the background music after loading.
        Sounds.getInstance().updateMusicState();
        super.show();
        // Once per launch, after the resources are loaded and the menu is active to show popups.
        if (!enteredToGame) {
            enteredToGame = true;
            AchieveSettings.getInstance().enterToGame();
            AchieveSettings.getInstance().checkForOneMonth();
        }
    }

    @Override
    public void performUpdate() {
        // Reloads the money shown; this is the update the constructor's flag asks for.
        moneyPanel.update();
    }

    @Override
    public void achievementCompleted(Achievement achievement) {
        // While another screen is up, nothing is shown here; the money is still refreshed on the
        // next show.
        if (isActive()) {
            addActor(new AchievementPopup(achievement, getStage()));
            moneyPanel.update();
        }
    }

    @Override
    public void onBackOrEscapePressed() {
        // Back closes the application rather than going to another screen.
        Gdx.app.exit();
    }

    class PlayClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Chips.game().sm().showScreen(GameModeScreen.class);
        }
    }

    class AlbumsClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Drops a stale return route, so back on the albums comes here.
            GameSettings.getInstance().popNextScreen();
            // Also clears the flag saying the last screen was the bid screen.
            GameSettings.getInstance().popIsLastScreenIsBidScreen();
            Chips.game().sm().showScreen(BoxesScreen.class);
        }
    }

    class AchievementsClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            GameSettings.getInstance().popNextScreen();
            Chips.game().sm().showScreen(AchievementScreen.class);
        }
    }

    class OurGamesClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Chips.game().sm().showScreen(OurGamesScreen.class);
        }
    }

    class VkClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // The bonus is recorded before the platform command goes out, and the money is redrawn
            // at once.
            GameSettings.getInstance().VKClicked();
            Chips.game().sendCommand(Command.GO_VK);
            moneyPanel.update();
        }
    }

    class RateClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Only records the rating bonus; no command is sent.
            GameSettings.getInstance().rateForGame();
            moneyPanel.update();
        }
    }
}
