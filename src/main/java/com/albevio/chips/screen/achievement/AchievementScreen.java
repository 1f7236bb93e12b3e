/*
 * Shows a scrollable list with one panel per achievement, under a top bar that has a back button
 * and a translated title, on a wood background. The content table is created first because both
 * the top bar and the scroll pane are added into it as rows, in that order. performUpdate marks
 * each panel active when AchieveSettings reports its achievement as not locked. It relies on the
 * map filled by initAchievementPanels holding a panel for every Achievement value. Back or escape
 * goes to MenuScreen through the same ReturnListener type the back button uses.
 */
package com.albevio.chips.screen.achievement;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.esotericsoftware.tablelayout.Value;
import com.albevio.chips.Chips;
import com.albevio.chips.common.AchieveSettings;
import com.albevio.chips.common.ReturnListener;
import com.albevio.chips.common.detail.uipanel.UiButtonPanel;
import com.albevio.chips.common.detail.uipanel.UiPanelConfig;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.screen.menu.MenuScreen;

import java.util.HashMap;
import java.util.Map;

import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

public class AchievementScreen extends AbstractScreen
{
    /**
     * Root table that fills the stage and is top-aligned; it holds the button bar in its first row
     * and the scroll pane in its second.
     */
    private Table contentTable;
    /**
     * Keyed by achievement so performUpdate can reach each panel directly; replaced as a whole by
     * initAchievementPanels.
     */
    private Map<Achievement, AchievementPanel> achievementPanels;

    public AchievementScreen()
    {
        super("achievement-screen");
        initBackground();
        initContentTable();
        initTopUiButtonPanel();
        initAchievementPanels(false);
        setNeedUpdate(true);
    }

    private void initBackground()
    {
        setBackground(Chips.game().res().textures().get("background.pack", "wood-background"));
        getConfig().needDrawBackgroundImage = true;
    }

    private void initContentTable()
    {
        contentTable = new Table();
        contentTable.setFillParent(true);
        contentTable.top();
        addActor(contentTable);
    }

    private void initTopUiButtonPanel()
    {
        UiPanelConfig topButtonsPanelConfig = new UiPanelConfig();
        topButtonsPanelConfig.goBackListener = new ReturnListener(MenuScreen.class);
        // The title font size is a twentieth of the screen width, e.g. 1080 px wide gives 54.
        topButtonsPanelConfig.betweenButtonsActor = UiUtils.createRobotoBlackLabel(Chips.game().lc().translate("Достижения"),
                Gdx.graphics.getWidth() / 20, Color.WHITE);
        topButtonsPanelConfig.screen = this;

        UiButtonPanel topButtons = new UiButtonPanel(topButtonsPanelConfig);
        contentTable.add(topButtons).expandX().fillX();
    }

    /**
     * alignInCenter is passed unchanged to every panel; the constructor passes false.
     */
    private void initAchievementPanels(boolean alignInCenter)
    {
        // On a repeat call, the earlier panels are detached from their parent before the map is
        // replaced.
        if (achievementPanels != null)
            for (AchievementPanel achievementPanel: achievementPanels.values())
                achievementPanel.remove();

        achievementPanels = new HashMap<Achievement, AchievementPanel>();
        Table achievementPanelsTable = new Table();
        achievementPanelsTable.setWidth(Gdx.graphics.getWidth());
        for (Achievement achievement: Achievement.values())
        {
            AchievementPanel achievementPanel = new AchievementPanel(achievement, alignInCenter);
            achievementPanels.put(achievement, achievementPanel);
            // Each row is fixed to the screen width and to the panel's own height, so the table's
            // height is the sum of the panel heights, and that is what the scroll pane scrolls
            // over.
            achievementPanelsTable.add(achievementPanel).width(Gdx.graphics.getWidth()).expandX().fillX().height(achievementPanel.getHeight()).row();
        }

        ScrollPane scrollPane = new ScrollPane(achievementPanelsTable);
        // The pane takes 85% of the screen height, e.g. 1632 of 1920 px, which leaves room for the
        // top bar above it.
        scrollPane.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() * 0.85f);
        // Scroll bars stay visible instead of fading out.
        scrollPane.setFadeScrollBars(false);

        contentTable.row();
        contentTable.add(scrollPane).padTop(Value.percentHeight(0.01f));
    }

    @Override
    public void performUpdate()
    {
        // An unlocked achievement makes its panel active. get never misses here because the map
        // holds a panel for every Achievement value.
        for (Achievement achievement: Achievement.values())
            achievementPanels.get(achievement).setActive(!AchieveSettings.getInstance().isAchievementLocked(achievement));
    }

    @Override
    public void onBackOrEscapePressed()
    {
        // Reuses the listener's navigation by calling clicked directly with a null event and zero
        // coordinates.
        new ReturnListener(MenuScreen.class).clicked(null, 0, 0);
    }
}
