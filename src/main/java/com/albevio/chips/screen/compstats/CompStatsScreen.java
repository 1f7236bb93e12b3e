/*
 * Builds a statistics screen as one top-aligned table stacking a button panel with a title, a
 * lined panel of four numeric values plus a row of chip previews, an achievements strip and a
 * continue button. The constructor lays everything out once, and performUpdate refills the value
 * labels from the CompStatSettings singleton and rebuilds the achievement icons. Achievements
 * reach the screen through achievementCompleted, because the constructor registers the screen with
 * AchieveSettings, and they pile up until clearAchievs is called. Tapping an achievement icon
 * opens AchievementScreen, and both the back button and the continue button lead to BidScreen.
 */
package com.albevio.chips.screen.compstats;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.tablelayout.Value;
import com.albevio.chips.Chips;
import com.albevio.chips.chip.ChipPreviewList;
import com.albevio.chips.chip.ChipStorage;
import com.albevio.chips.common.AchieveSettings;
import com.albevio.chips.common.CompStatSettings;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.detail.uipanel.UiButtonPanel;
import com.albevio.chips.common.detail.uipanel.UiPanelConfig;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.screen.achievement.Achievement;
import com.albevio.chips.screen.achievement.AchievementScreen;
import com.albevio.chips.screen.achievement.listener.AchievementListener;
import com.albevio.chips.screen.bid.BidScreen;

import ua.com.lorletia.sgf.GraphicUtils;
import ua.com.lorletia.sgf.actor.simple.SimpleActor;
import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

public class CompStatsScreen extends AbstractScreen implements AchievementListener {
	/**
	 * Root layout table that fills the stage; every init method appends its row to it, so
	 * initContentTable must run before them.
	 */
	private Table contentTable;
	private ClickListener goBackListener;
	/**
	 * The four value labels are found by name once they are built and are rewritten on each
	 * performUpdate.
	 */
	private Label maxChipCountAtTime;
	private Label totalWonChipCount;
	private Label totalLooseChipCount;
	private Label chipCountAtRound;
	private ChipPreviewList wonChips;
	/**
	 * Strip whose icons are placed by hand in updateAchievementPanel rather than laid out in table
	 * cells.
	 */
	private Table wonAchievsPanel;
	
	/**
	 * Achievements completed since the last clearAchievs call, in the order they were reported.
	 */
	private Array<Achievement> achievs;
	
	public CompStatsScreen() {
		super("comp-stats-screen");
		
		// The order of these calls is the top-to-bottom order of the rows, and initCenterPanel
		// must come after initContentTable because findLabels searches the actors already added to
		// the screen.
		initBackground();
		initContentTable();
		initUiButtons();
		initCenterPanel();
		initAchievePanel();
		initContinueButton();
		
		achievs = new Array<Achievement>();
		
		// Marks the screen as needing an update; AchievementClickedListener clears this flag
		// before leaving the screen.
		setNeedUpdate(true);
		
		AchieveSettings.getInstance().addAchivementListener(this);
	}
	private void initBackground() {
		getConfig().needDrawBackgroundImage = true;
		setBackground(Chips.game().res().textures().get("background.pack", "wood-background"));
	}
	private void initContentTable() {
		contentTable = new Table();
		contentTable.setFillParent(true);
		addActor(contentTable);
		contentTable.top();
	}
	private void initUiButtons() {
		UiPanelConfig config = new UiPanelConfig();
		config.screen = this;
		goBackListener = new GoBackClickedListener();
		config.goBackListener = goBackListener;
		Label title = UiUtils.createRobotoBlackLabel(Chips.game().lc().translate("Статистика"), Gdx.graphics.getWidth() / 15, Color.WHITE);
		config.betweenButtonsActor = title;
		
		UiButtonPanel panel = new UiButtonPanel(config);
		contentTable.add(panel).expandX().fillX();
	}
	private void initCenterPanel() {
		Table table = new Table();
		table.top().left();
		// The size is set explicitly because the cell below reads it back through getWidth and
		// getHeight; on a 720-pixel-wide screen the width is about 663.7.
		table.setSize(Gdx.graphics.getWidth() * 0.9218f, Gdx.graphics.getHeight() * 0.4f);
		table.setBackground(GraphicUtils.toDrawable(Chips.game().res().textures().get("comp-stats-screen.pack", "stats-lining")));
		
		table.add(getValuePanel("Макс. количество выбитых за раз фишек:", "max-chip-count-at-time")).expandX().fillX().left().padLeft(Gdx.graphics.getWidth() * 0.0325f).padTop(Value.percentHeight(0.04f)).row();
		table.add(getValuePanel("Общее количество выигранных фишек:", "total-won-chip-count")).expandX().fillX().left().padLeft(Gdx.graphics.getWidth() * 0.0325f).padTop(Value.percentHeight(0.04f)).row();
		table.add(getValuePanel("Общее количество проигранных фишек:", "total-loose-chip-count")).expandX().fillX().left().padLeft(Gdx.graphics.getWidth() * 0.0325f).padTop(Value.percentHeight(0.04f)).row();
		table.add(getValuePanel("Количество фишек, выигранные за раунд:", "chip-count-at-round")).expandX().fillX().left().padLeft(Gdx.graphics.getWidth() * 0.0325f).padTop(Value.percentHeight(0.04f));
		wonChips = new ChipPreviewList();
		wonChips.setHeight(Gdx.graphics.getHeight() * 0.1074f);
		table.row();
		table.add(wonChips).expand().left().padLeft(Gdx.graphics.getWidth() * 0.0325f);
		
		contentTable.row();
		contentTable.add(table).size(table.getWidth(), table.getHeight()).padTop(Value.percentHeight(0.0166f));
		
		// Must run after the value panels are added to contentTable, or findByName cannot reach
		// the named labels.
		findLabels();
	}
	private void initAchievePanel() {
		Table achievePanel = new Table();
		achievePanel.top();
		achievePanel.setSize(Gdx.graphics.getWidth() * 0.9205f, Gdx.graphics.getHeight() * 0.1592f);
		achievePanel.setBackground(GraphicUtils.toDrawable(Chips.game().res().textures().get("comp-stats-screen.pack", "achieve-lining")));
		
		achievePanel.add(UiUtils.createRobotoBlackLabel(Chips.game().lc().translate("Выигранные награды"), Gdx.graphics.getWidth() / 20, Color.BLACK)).padTop(Value.percentHeight(0.1089f));
		wonAchievsPanel = new Table();
		wonAchievsPanel.setHeight(Gdx.graphics.getHeight() * 0.08f);
		achievePanel.row();
		achievePanel.add(wonAchievsPanel).fillY().expandY().fillX().expandX().padBottom(Value.percentHeight(0.1f));
		
		contentTable.row();
		// Unlike the center panel, this cell is sized with percentage Values, so the earlier
		// setSize call does not fix its final size.
		contentTable.add(achievePanel).width(Value.percentWidth(0.9205f)).height(Value.percentHeight(0.1992f)).padTop(Value.percentHeight(0.0234f));
	}
	private void initContinueButton() {
		TextureRegion buttonRegion = Chips.game().res().textures().get("common.pack", "medium-button");
		String text = Chips.game().lc().translate("Продолжить"); 
		int fontSize = Gdx.graphics.getWidth() / 10;
		float width = Gdx.graphics.getWidth() * 0.9218f;
		float height = Gdx.graphics.getHeight() * 0.1f;
		Actor continueButton = UiUtils.createTextButton(buttonRegion, text, fontSize, width, height);
		contentTable.row();
		contentTable.add(continueButton).padTop(Value.percentHeight(0.02f));
		// Routes the tap through the same handler as the back button, so continuing always returns
		// to BidScreen.
		continueButton.addListener(new GoBackClickedListener());
	}
	/**
	 * Builds one row holding a fixed-width description, 0.664 of the screen width, and a larger
	 * right-aligned value label that starts as "0". The valueActorName must match one of the names
	 * looked up in findLabels, or that field stays unset.
	 */
	private Table getValuePanel(String descriptionText, String valueActorName) {
		Table toReturn = new Table();
		toReturn.left();
		
		String text = Chips.game().lc().translate(descriptionText);
		int fontSize = Gdx.graphics.getWidth() / 30;
		toReturn.add(UiUtils.createRobotoBlackLabel(text, fontSize, Color.BLACK)).width(Gdx.graphics.getWidth() * 0.664f);
		int valueFontSize = Gdx.graphics.getWidth() / 20;
		Label valueLabel = UiUtils.createRobotoBlackLabel("0", valueFontSize, Color.BLACK);
		valueLabel.setName(valueActorName);
		toReturn.add(valueLabel).expandX().right().padRight(Gdx.graphics.getWidth() * 0.0559f);
		
		return toReturn;
	}
	private void findLabels() {
		maxChipCountAtTime = (Label) findByName("max-chip-count-at-time");
		totalWonChipCount = (Label) findByName("total-won-chip-count");		
		totalLooseChipCount = (Label) findByName("total-loose-chip-count");
		chipCountAtRound = (Label) findByName("chip-count-at-round");
	}
	@Override
	public void performUpdate() {
		CompStatSettings sets = CompStatSettings.getInstance();
		// Concatenating with an empty string turns each numeric statistic into label text.
		maxChipCountAtTime.setText(sets.getMaxChipCountAtTime() + "");
		totalWonChipCount.setText(sets.getTotalWonChipCount() + "");
		totalLooseChipCount.setText(sets.getTotalLooseChipCount() + "");
		chipCountAtRound.setText(sets.getChipCountAtRound() + "");
		// Replaces the preview row with the chip images for the chips won in the round.
		wonChips.setChipRegions(ChipStorage.getInstance().getChipRegions(CompStatSettings.getInstance().getWonInRoundChips()));
	
		updateAchievementPanel();
	}
	/**
	 * Rebuilds the icons from scratch every time, so icons for cleared achievements disappear.
	 * Each icon is a square as tall as the strip, and the row is centered within 0.92 of the
	 * screen width. With a strip 102.4 high, three icons and a 720-pixel screen, totalWidth is
	 * 307.2 and startX is (662.4 - 307.2) / 2 = 177.6, which puts the icons at x 177.6, 280 and
	 * 382.4.
	 */
	private void updateAchievementPanel() {
		// All icons in one rebuild share this single listener instance.
		AchievementClickedListener goToAchieveScreen = new AchievementClickedListener();
		wonAchievsPanel.clearChildren();
		float achieveSize = wonAchievsPanel.getHeight();
		float totalWidth = achieveSize * achievs.size;
		float startX = (Gdx.graphics.getWidth() * 0.92f - totalWidth) / 2;
		
		for (int i = 0; i < achievs.size; i++) {
			// Each icon's texture region is named by the achievement's toString within
			// "achieve-screen.pack".
			SimpleActor achieveActor = new SimpleActor("achieve-screen.pack", achievs.get(i).toString());
			achieveActor.setSize(achieveSize, achieveSize);
			achieveActor.setX( i * achieveSize + startX);
			achieveActor.setY((wonAchievsPanel.getHeight() - achieveActor.getHeight()) / 2);
			achieveActor.addListener(goToAchieveScreen);
			
			wonAchievsPanel.addActor(achieveActor);
		}
	}
	/**
	 * achievementCompleted only appends, so without this call achievements keep building up across
	 * visits.
	 */
	public void clearAchievs() {
		achievs.clear();
	}
	
	class GoBackClickedListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			onBackOrEscapePressed();
		}
	}
	class AchievementClickedListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Clears the update flag and records this class as the return screen before switching
			// to AchievementScreen.
			setNeedUpdate(false);
			GameSettings.getInstance().setReturnScreen(CompStatsScreen.class);
			Chips.game().sm().showScreen(AchievementScreen.class);
		}
	}
	@Override
	public void achievementCompleted(Achievement achievement) {
		achievs.add(achievement);
	}
	@Override
	public void onBackOrEscapePressed() {
		// Flags BidScreen for update before showing it, so it is marked for refresh when it
		// appears.
		Chips.game().sm().getScreen(BidScreen.class).setNeedUpdate(true);
		Chips.game().sm().showScreen(BidScreen.class);
	}
}
