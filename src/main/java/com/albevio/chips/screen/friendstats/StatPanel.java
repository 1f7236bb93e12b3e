/*
 * A fixed-size table with a lining background that shows one player's name, total chip count and
 * chips won in the round. It also holds a ChipPreviewList placed at an absolute position inside
 * the panel rather than in a table cell. Styles are built before the labels that use them. The
 * setters only change label text or pass regions to the preview list, so one panel can be refilled
 * every round.
 */
package com.albevio.chips.screen.friendstats;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.albevio.chips.Chips;
import com.albevio.chips.chip.ChipPreviewList;

import ua.com.lorletia.sgf.GraphicUtils;

public class StatPanel extends Table {

	/**
	 * Computed once from the screen size when the class loads; a 720 by 1280 screen gives about
	 * 663.7 by 183.7.
	 */
	public static final float WIDTH = Gdx.graphics.getWidth() * 0.9218f;
	public static final float HEIGHT = Gdx.graphics.getHeight() * 0.1435f;
	/**
	 * A single drawable shared by every panel, loaded in the static initializer.
	 */
	private static final Drawable BACKGROUND_DRAWABLE = GraphicUtils.toDrawable(
			Chips.game().res().textures().get("comp-stats-screen.pack", "stats-lining")
	);

	private Label nameLabel;
	private Label totalChipCount;
	private Label wonInRound;

	private ChipPreviewList previewList;
	private Color textColor;
	private Label.LabelStyle bigFontStyle;
	private Label.LabelStyle smallFontStyle;


	public StatPanel() {
		// The size is set before initHumanPreviewList, because the preview list's position is
		// derived from getWidth and getHeight.
		setSize(WIDTH, HEIGHT);
		setBackground(BACKGROUND_DRAWABLE);
		top().left();
		initStyles();
		initNameLabel();
		initBottomLabels();
		initHumanPreviewList();
	}

	private void initStyles() {
		textColor = GraphicUtils.createColor(85, 85, 85);
		bigFontStyle = new Label.LabelStyle();
		// Integer division: a 720 px wide screen gives 36 for the big font and 20 for the small
		// one.
		bigFontStyle.font = Chips.game().res().fonts().getFont("Roboto-Black", Gdx.graphics.getWidth() / 20);
		bigFontStyle.fontColor = textColor;
		smallFontStyle = new Label.LabelStyle();
		smallFontStyle.font = Chips.game().res().fonts().getFont("Roboto-Black", Gdx.graphics.getWidth() / 35);
		smallFontStyle.fontColor = textColor;
	}

	private void initNameLabel() {
		// Initial text only; setPlayerName replaces it, and colspan 2 lets the name span both
		// columns of the rows below.
		nameLabel = new Label("Пупкин", bigFontStyle);
		add(nameLabel)
				.colspan(2)
				.padTop(Gdx.graphics.getHeight() * 0.01f)
				.padLeft(Gdx.graphics.getWidth() * 0.0312f)
				.fillX();
	}

	private void initBottomLabels() {
		float padTop = Gdx.graphics.getHeight() * 0f;
		row();
		add(new Label(Chips.game().lc().translate("Всего фишек:"), smallFontStyle))
				.padLeft(Gdx.graphics.getWidth() * 0.0312f)
				.padTop(padTop)
				.width(Gdx.graphics.getWidth() * 0.319f);
		totalChipCount = new Label("0", bigFontStyle);
		add(totalChipCount).left().padTop(padTop);

		row();
		add(new Label(Chips.game().lc().translate("Выиграл за раунд:"), smallFontStyle))
				.padLeft(Gdx.graphics.getWidth() * 0.0312f)
				.padTop(padTop)
				.width(Gdx.graphics.getWidth() * 0.319f);
		wonInRound = new Label("0", bigFontStyle);
		add(wonInRound).left().padTop(padTop);
	}


	private void initHumanPreviewList() {
		previewList = new ChipPreviewList();
		previewList.setHeight(Gdx.graphics.getHeight() * 0.0576f);
		// Placed relative to the panel, so at 663.7 by 183.7 it sits near x 321.5, y 44.0.
		previewList.setPosition(getWidth() * 0.4844f, getHeight() * 0.2393f);
		addActor(previewList);
	}

	public void setPlayerName(String playerName) {
		nameLabel.setText(playerName);
	}

	public void setTotalChipCount(int count) {
		totalChipCount.setText("" + count);
	}

	public void setWonByRoundChipCount(int count) {
		wonInRound.setText("" + count);
	}

	public void setChipRegions(Array<TextureRegion> chipRegions) {
		previewList.setChipRegions(chipRegions);
	}
}
