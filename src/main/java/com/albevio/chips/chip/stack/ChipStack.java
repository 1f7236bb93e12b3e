/*
 * Scene2d group that holds a pile of chips and runs their animations as a chain of stages.
 * setChips scatters face-down chips inside the group, centerChips gathers them and re-enables
 * smashing, and smash scatters them and turns some face up. sendOpenedChipsTo flies the face-up
 * chips away, then drops them from the list and pool. Each stage ends with a delayed action that
 * runs one of the reused Runnable fields; it sets currentEvent and calls
 * notifyStackEventListeners. Pausing skips act, which freezes every queued action on the group and
 * its children.
 */
package com.albevio.chips.chip.stack;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.albevio.chips.chip.Chip;
import com.albevio.chips.chip.ChipStorage;
import com.albevio.chips.common.Pausable;
import com.albevio.chips.screen.game.StrengthBar;

/**
 * Группа фишек которые лежат в стопке друг на друге.
 */
public class ChipStack extends Group implements StackEventSubject, Pausable {

	/**
	 * Длительность анимации перемещения фишек
	 */
	public static final float SEND_TIME = 0.5f;

	/**
	 * Drawn over the chips, rotated and scaled around the group centre, while non-null; smash
	 * clears it.
	 */
	private TextureRegion backRegion;

	/**
	 * Gate for smash: false from a smash until centerChips' delayed runnable or reset sets it
	 * back.
	 */
	private boolean canSmash = true;
	private Array<Chip> chips;
	private Array<StackEventListener> stackListeners;
	/**
	 * Reused buffer filled by getSmashedChips; each call overwrites it, so the array a listener
	 * gets in chipsSmashed is shared and changes on the next call.
	 */
	private Array<Chip> tmpChips = new Array<Chip>();
	/**
	 * One instance of each runnable is kept and reused by every action that fires an event, so no
	 * new object is made per stage.
	 */
	private ChipsSmashedRunnable chipsSmashedRunnable = new ChipsSmashedRunnable();
	private ChipsEndRunnable chipsEndRunnable = new ChipsEndRunnable();
	private SendOpenedChipsRunnable sendOpenedChipsRunnable = new SendOpenedChipsRunnable();
	private CanSmashRunnable canSmashRunnable = new CanSmashRunnable();

	private StrengthBar strengthBar;

	/**
	 * Selects which listener method notifyStackEventListeners calls; every runnable sets it just
	 * before notifying.
	 */
	private int currentEvent;

	/**
	 * Handle to the pending delayed chipsSmashed notification, kept so a new smash can cancel it.
	 */
	private Action notifyChipsSmashedActions;

	private boolean paused;
	/**
	 * Event codes stored in currentEvent and switched on in notifyStackEventListeners.
	 */
	private static final int CHIPS_SMASHED = 1;
	private static final int CHIPS_SENT_TO_ACTOR = 2;
	private static final int CHIPS_END = 3;
	private static final int CHIPS_CENTERED = 4;

	public ChipStack() {
		super();
		this.setTouchable(Touchable.disabled);
		this.chips = new Array<Chip>();
		// The group is 1.2 chip sizes square, so a chip of CHIP_SIZE width gets offsets from 0 to
		// 0.2 of CHIP_SIZE; with CHIP_SIZE 100 the group is 120 and offsets run 0 to 20.
		this.setSize(Chip.CHIP_SIZE * 1.2f, Chip.CHIP_SIZE * 1.2f);
		stackListeners = new Array<StackEventListener>();
	}

	public void setBackRegion(TextureRegion backRegion) {
		this.backRegion = backRegion;
	}

	public void clearBackRegion() {
		this.backRegion = null;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Children are drawn first, so the back region covers the chips.
		super.draw(batch, parentAlpha);
		if (backRegion != null) {
			batch.draw(backRegion, getX(), getY(), getWidth() / 2.0f, getHeight() / 2.0f,
				getWidth(), getHeight(), getScaleX(), getScaleY(),
				getRotation());
		}
	}

	/**
	 * Добавление фишек которые лежат друг на друге
	 */
	public void setChips(Array<Chip> chips) {
		// reset pools any chips already held and cancels pending actions before the new ones are
		// added. Later chips are added last, so they are drawn on top and getTopChip returns the
		// last one.
		this.reset();
		for (Chip chip : chips) {
			this.chips.add(chip);
			// Chips start face down, which getSmashedChips excludes and getUnusedChipCount counts.
			chip.setIsBack(true);
			chip.setPosition(MathUtils.random(0.0f, getWidth() - chip.getWidth()),
				MathUtils.random(0.0f, getHeight() - chip.getHeight()));
			chip.setRotation(MathUtils.random(0, 360));
			this.addActor(chip);
		}
	}

	/**
	 * Метод перемещает фишки стека в центр стека
	 */
	public void centerChips() {
		for (Chip chip : this.chips) {
			chip.addAction(Actions.parallel(
				Actions.moveTo(getRandomChipX(), getRandomChipY(), SEND_TIME),
				Actions.rotateTo(MathUtils.random(-10, 10), SEND_TIME)));
		}
		// The extra 0.05 s lets the 0.5 s moves finish before smashing is allowed again and
		// chipsCentered fires.
		this.addAction(Actions.sequence(Actions.delay(SEND_TIME + 0.05f,
			Actions.run(canSmashRunnable))));
	}

	private float getRandomChipX() {
		return MathUtils.random(0.0f, this.getWidth() - Chip.CHIP_SIZE);
	}

	private float getRandomChipY() {
		return MathUtils.random(0.0f, this.getHeight() - Chip.CHIP_SIZE);
	}

	/**
	 * Метод удаляет разворочанные фишки
	 */
	private void removeSmashedChips() {
		// getSmashedChips must run first: it fills tmpChips, which removeAll then uses, comparing
		// by identity.
		ChipStorage.getInstance().returnToPool(getSmashedChips());
		this.chips.removeAll(tmpChips, true);
	}

	/**
	 * Flies every face-up chip toward the target and later reports the send and, if the stack is
	 * empty, its end.
	 */
	public void sendOpenedChipsTo(float x, float y) {
		for (Chip chip : chips) {
			if (!chip.isBack()) {
				// Each chip moves, tilts up to 5 degrees and shrinks to half size over 0.5 s, then
				// leaves the group; it stays in the chips list until sendOpenedChipsRunnable runs.
				chip.addAction(Actions.sequence(Actions.parallel(
					Actions.moveTo(x - Gdx.graphics.getWidth() / 2,
						y - Gdx.graphics.getHeight() / 2, SEND_TIME),
					Actions.rotateBy(MathUtils.random(-5, 5), SEND_TIME),
					Actions.scaleTo(0.5f, 0.5f, SEND_TIME)), Actions.removeActor()));
			}
		}
		// At 0.6 s the face-up chips are removed from the list and pooled, and chipsSentToActor
		// fires. At 0.9 s endChipsInStack fires, but only if no chips remain.
		this.addAction(Actions.sequence(Actions.delay(SEND_TIME + 0.1f),
			Actions.run(sendOpenedChipsRunnable), Actions.delay(0.3f),
			Actions.run(chipsEndRunnable)));
	}

	/**
	 * Метод крушит фишки в стеке
	 */
	public void smash() {
		smash(null);
	}

	/**
	 * Крушит фишки в стеке. resultNames - названия фишек которые надо крушить.
	 * Если resultNames = null, то спин рандомный
	 */
	public void smash(Array<String> resultNames) {
		// Calls are ignored while canSmash is false, so a second smash before centering or reset
		// does nothing.
		if (canSmash) {
			this.clearBackRegion();
			canSmash = false;
			for (Chip chip : chips) {
				// Each chip is pushed up to two chip sizes on each axis and turned up to 30
				// degrees over 0.3 s.
				chip.addAction(Actions.parallel(
					Actions.moveBy(
						MathUtils.random(Chip.CHIP_SIZE * -2.0f, Chip.CHIP_SIZE * 2.0f),
						MathUtils.random(Chip.CHIP_SIZE * -2.0f, Chip.CHIP_SIZE * 2.0f),
						0.3f), Actions.rotateBy(MathUtils.random(-30, 30), 0.3f)));
				if (resultNames != null) {
					// Names are matched with equals, not identity; a chip whose name is absent
					// stays face down.
					if (resultNames.contains(chip.getFullName(), false)) {
						chip.smash();
					}
				} else {
					if (willChipBeRotated()) {
						chip.smash();
					}
				}
			}
			// Any pending notification is replaced, so at most one chipsSmashed is queued, firing
			// 1.7 s after the latest smash.
			if (notifyChipsSmashedActions != null) {
				this.removeAction(notifyChipsSmashedActions);
				notifyChipsSmashedActions = null;
			}
			notifyChipsSmashedActions = Actions.sequence(
				Actions.delay(1.7f),
				Actions.run(chipsSmashedRunnable));
			this.addAction(notifyChipsSmashedActions);
		}
	}

	/**
	 * @return Крошится ли сейчас фишка, или она будет оставлена
	 *         для дальнейшего использования
	 */
	private boolean willChipBeRotated() {
		// With no strength bar, MathUtils.random() is in [0, 1), so about 30% of chips are chosen.
		if (strengthBar != null) {
			return strengthBar.needRotateChip();
		} else
			return MathUtils.random() > 0.7f;
	}

	public void setStrengthBar(StrengthBar strengthBar) {
		this.strengthBar = strengthBar;
	}

	/**
	 * Pools every chip and removes it from the group. Clearing actions cancels any queued
	 * runnable, so no stale event fires afterwards. Listeners are kept.
	 */
	public void reset() {
		for (Chip chip : this.chips) {
			chip.remove();
		}
		ChipStorage.getInstance().returnToPool(chips);
		this.chips.clear();
		this.clearActions();
		canSmash = true;
	}

	class ChipsSmashedRunnable implements Runnable {

		@Override
		public void run() {
			currentEvent = CHIPS_SMASHED;
			notifyStackEventListeners();
		}
	}

	class SendOpenedChipsRunnable implements Runnable {

		@Override
		public void run() {
			removeSmashedChips();
			currentEvent = CHIPS_SENT_TO_ACTOR;
			notifyStackEventListeners();
		}
	}

	class ChipsEndRunnable implements Runnable {

		@Override
		public void run() {
			// While face-down chips remain, this stage fires nothing.
			if (chips.size == 0) {
				currentEvent = CHIPS_END;
				notifyStackEventListeners();
			}
		}
	}

	class CanSmashRunnable implements Runnable {

		@Override
		public void run() {
			canSmash = true;
			currentEvent = CHIPS_CENTERED;
			notifyStackEventListeners();
		}
	}

	@Override
	public void addStackEventListener(StackEventListener l) {
		this.stackListeners.add(l);
	}

	@Override
	public void clearStackEventListeners() {
		this.stackListeners.clear();
	}

	@Override
	public void notifyStackEventListeners() {
		// For CHIPS_SMASHED, getSmashedChips is rebuilt once per listener, and every listener gets
		// the same tmpChips array.
		for (StackEventListener l : stackListeners) {
			switch (currentEvent) {
				case CHIPS_SMASHED:
					l.chipsSmashed(getSmashedChips());
					break;
				case CHIPS_SENT_TO_ACTOR:
					l.chipsSentToActor();
					break;
				case CHIPS_END:
					l.endChipsInStack();
					break;
				case CHIPS_CENTERED:
					l.chipsCentered();
				default:
					break;
			}
		}
	}

	/**
	 * @return Разворочанные фишки из стека
	 */
	private Array<Chip> getSmashedChips() {
		this.tmpChips.clear();
		for (Chip chip : chips) {
			if (!chip.isBack()) {
				tmpChips.add(chip);
			}
		}
		return tmpChips;
	}

	/**
	 * @return Количество неКрошенных фишек
	 */
	public int getUnusedChipCount() {
		int result = 0;
		for (Chip chip : chips) {
			if (chip.isBack()) {
				result++;
			}
		}
		return result;
	}

	public Chip getTopChip() {
		// Returns the last added chip, which is the one drawn on top.
		return this.chips.peek();
	}

	@Override
	public void setPaused(boolean paused) {
		// Each chip gets the flag too; the group's own pause takes effect in act.
		for (Chip chip : chips) {
			chip.setPaused(paused);
		}
		this.paused = paused;
	}

	@Override
	public boolean isPaused() {
		return this.paused;
	}

	@Override
	public void act(float delta) {
		// Group.act also acts the children, so skipping it stops the actions of the group and of
		// every chip.
		if (!paused)
			super.act(delta);
	}

	public boolean canSmash() {
		return canSmash;
	}
}
