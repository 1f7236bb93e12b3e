/*
 * A pooled scene2d actor that draws one chip, either its face or the shared back texture, taken
 * from the "<box>box.pack" atlas named by its ChipConfig. A recycled instance is prepared by
 * setConfig, which loads both regions and then calls reset to restore default size, colour, select
 * listener and count. Animations are plain actions: smash, selection, an endless wobble or spin,
 * and none of them advance while the chip is paused. An optional count badge is drawn with one
 * font shared by every chip. Two chips are equal when box number and image name match, and they
 * sort by full name in descending order.
 */
package com.albevio.chips.chip;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Pool;
import com.albevio.chips.Chips;
import com.albevio.chips.common.Pausable;

import ua.com.lorletia.sgf.action.ActionManager;
import ua.com.lorletia.sgf.resource.TextureManager;

public class Chip extends Actor implements Pool.Poolable, Pausable,
		Comparable<Chip> {
	/**
	 * Side length is 15% of screen height, fixed once when the class is initialized; a 1080 px
	 * tall screen gives 162 px.
	 */
	public static final float CHIP_SIZE = Gdx.graphics.getHeight() * 0.15f;
	/**
	 * Both managers are fetched once during class initialization, so the game and its resources
	 * must exist before the first Chip is used.
	 */
	private static TextureManager tm = Chips.game().res().textures();
	private static ActionManager am = Chips.game().res().actions();

	private SelectInputListener selectListener = new SelectInputListener();
	private ChipConfig config;

	private boolean paused;
	private Action scaleAction;
	private Action rotateAndBlinkAction;
	private TextureRegion chipRegion;
	private TextureRegion backRegion;
	private TextureRegion currentRegion;
	private String fullName;
	private boolean selectable;

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public void setConfig(ChipConfig config) {
		this.config = config;
		// For box 3 and image "cat" this reads regions "cat" and "back" from atlas "3box.pack" and
		// names the actor "3box-cat"; reset runs last so a recycled chip shows the new face in its
		// default state.
		chipRegion = tm.get(this.config.box + "box.pack", this.config.image);
		backRegion = tm.get(this.config.box + "box.pack", "back");
		currentRegion = chipRegion;
		setName(this.config.box + "box-" + this.config.image);
		reset();
	}

	public String getImageName() {
		return config.image;
	}

	public void setIsBack(boolean isBack) {
		currentRegion = isBack ? backRegion : chipRegion;
	}

	public boolean isBack() {
		return currentRegion == backRegion;
	}

	public int getCost() {
		return config.cost;
	}

	public int getGroup() {
		return config.group;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (!isVisible()) {
			return;
		}
		Color c = getColor();
		batch.setColor(c);
		// Origin is passed as half the size, so scale and rotation turn around the chip centre.
		batch.draw(currentRegion, getX(), getY(), getWidth() / 2,
				getHeight() / 2, getWidth(), getHeight(), getScaleX(),
				getScaleY(), getRotation());

		// The badge is centred horizontally on the right edge and placed one label height above
		// the bottom, using the bounds measured in setCount; its text is empty for counts of 1 or
		// less.
		if (needCount) {
			batch.setColor(Color.WHITE);
			countFont.draw(batch, chipCountText, getX() + getWidth()
					- countLabelWidth / 2, getY() + countLabelHeight);
		}
	}

	/**
	 * Brings the chip above its siblings, plays "chip-less", switches to the face texture, then
	 * plays "chip-more" together with a 0.2 s grow to 1.5x; because the switch sits inside the
	 * sequence, a face-down chip turns over only after the first action ends.
	 */
	public void smash() {
		toFront();
		SequenceAction smashAction = Actions.sequence();
		smashAction.addAction(am.getAction("chip-less"));
		smashAction.addAction(Actions.run(switchTextureRunnable));
		smashAction.addAction(Actions.parallel(am.getAction("chip-more"),
				Actions.scaleTo(1.5f, 1.5f, 0.2f)));
		addAction(smashAction);
	}

	public String getFullName() {
		// Built lazily and cached; reset clears the cache because setConfig may have changed box
		// and image.
		if (fullName == null) {
			fullName = config.box + "box-" + config.image;
		}
		return fullName;
	}

	@Override
	public void reset() {
		// clear drops every action and listener, which is why the select listener is added again
		// below and any running wobble or spin stops.
		clear();
		fullName = null;
		setColor(Color.WHITE);
		setRotation(0);
		setScale(1f);
		setVisible(true);
		currentRegion = chipRegion;
		setDefaultSize();
		setOrigin(getWidth() / 2, getHeight() / 2);

		paused = false;

		addListener(selectListener);
		selectable = false;
		needCount = false;
		// With zero, setCount takes its else branch, so no font is needed here.
		setCount(0);
	}

	public void setDefaultSize() {
		setSize(CHIP_SIZE, CHIP_SIZE);
	}

	public TextureRegion getChipRegion() {
		return chipRegion;
	}

	public TextureRegion getChipBackRegion() {
		return Chips.game().res().textures()
				.get(config.box + "box.pack", "back");
	}

	@Override
	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	@Override
	public boolean isPaused() {
		return paused;
	}

	@Override
	public void act(float delta) {
		// While paused no action advances, so smash, selection and looping animations freeze
		// mid-way and resume from the same point.
		if (!paused) {
			super.act(delta);
		}
	}

	public void setSelected(boolean selected) {
		if (selected) {
			// Each call adds a new action without removing an earlier one.
			addAction(Chips.game().res().actions().getAction("chip-select"));
		} else {
			addAction(Chips.game().res().actions().getAction("chip-unselect"));
		}
	}

	public void setNeedRotate(boolean needRotate) {
		// Removing the previous loop first keeps repeated enables from stacking two spins.
		removeAction(rotateAndBlinkAction);
		if (needRotate) {
			createRotateAction();
			addAction(rotateAndBlinkAction);
		} else {
			// The loop leaves rotation, scale and alpha mid-cycle, so disabling restores them
			// explicitly.
			setRotation(0f);
			setScale(1f);
			setColor(Color.WHITE);
		}
	}

	public void setNeedScale(boolean needScale) {
		removeAction(scaleAction);
		if (needScale) {
			createScaleAction();
			addAction(scaleAction);
		} else {
			setScale(1f);
			setRotation(0f);
		}
	}

	private void createScaleAction() {
		// One-second cycle: grow to 1.1x while turning to 15 degrees, then shrink to 1x while
		// turning to -15 degrees, repeated forever.
		scaleAction = Actions.forever(Actions.sequence(
				Actions.parallel(Actions.scaleTo(1.1f, 1.1f, 0.5f),
						Actions.rotateTo(15f, 0.5f)),
				Actions.parallel(Actions.scaleTo(1f, 1f, 0.5f),
						Actions.rotateTo(-15f, 0.5f))));
	}

	private void createRotateAction() {
		// Spins 100 degrees per second while, within the same second, fading in at 1x and then
		// fading out while growing to 1.1x.
		rotateAndBlinkAction = Actions.forever(Actions.parallel(
				Actions.rotateBy(100f, 1f),
				Actions.sequence(Actions.parallel(Actions.fadeIn(0.5f),
						Actions.scaleTo(1f, 1f, 0.5f)),
						Actions.parallel(Actions.fadeOut(0.5f),
								Actions.scaleTo(1.1f, 1.1f, 0.5f)))));
	}

	/**
	 * Kept as a field so every smash reuses one Runnable instead of creating one per call.
	 */
	private Runnable switchTextureRunnable = new Runnable() {
		@Override
		public void run() {
			currentRegion = chipRegion;
		}
	};

	class SelectInputListener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Returning selectable tells scene2d whether to track this touch; only a tracked touch
			// reaches touchUp, so an unselect follows only a select.
			if (selectable) {
				setSelected(true);
			}
			return selectable;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			setSelected(false);
		}
	}

	@Override
	public int compareTo(Chip o) {
		// Arguments are reversed, so order is descending: "2box-a" comes before "1box-z".
		return o.getFullName().compareTo(getFullName());
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Chip) {
			Chip otherChip = (Chip) obj;
			// Box numbers are ints, so == compares values; the pooled instance's identity is
			// ignored, which lets ChipViewer find a chip of the same kind with an equality search.
			return otherChip.config.box == config.box
					&& otherChip.config.image.equals(config.image);
		}
		return false;
	}

	private boolean needCount;
	/**
	 * Shared by all chips and created on the first setNeedCount(true), at a size of one fifteenth
	 * of screen width.
	 */
	private static BitmapFont countFont;
	private String chipCountText = "";
	private float countLabelHeight;
	private float countLabelWidth;
	private int chipCount;

	public void setNeedCount(boolean needCount) {
		this.needCount = needCount;
		if (countFont == null && this.needCount) {
			countFont = Chips
					.game()
					.res()
					.fonts()
					.getFont("Roboto-Black",
							Gdx.graphics.getWidth() / 15);
		}
	}

	public void setCount(int chipCount) {
		this.chipCount = chipCount;
		// Counts above 1 are measured with countFont, so setNeedCount(true) must have run on some
		// chip first; a count of 3 gives text "3" and its bounds, while 0 or 1 clears the text.
		if (chipCount > 1) {
			chipCountText = "" + chipCount;
			BitmapFont.TextBounds textBounds = countFont.getBounds(this.chipCountText);
			countLabelWidth = textBounds.width;
			countLabelHeight = textBounds.height;
		} else {
			chipCountText = "";
		}
	}

	public int getCount() {
		return chipCount;
	}

	public void increaseCount() {
		setCount(chipCount + 1);
	}
}
