/*
 * A single album page that lays out chips as ChipItems in a two-column grid of cells half the page
 * wide and a third high, so six chips fill it. Items report selection changes here. The page then
 * keeps all selected items either locked or unlocked: selecting one kind clears the other kind on
 * this page and, through its BookPageListeners, on the other page, then forwards the change. An
 * item is locked when the saved player does not own its chip. A hidden copy of the page background
 * serves as the flap that slideLeft and slideRight animate during page turns.
 */
package com.albevio.chips.screen.album.book;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.albevio.chips.Chips;
import com.albevio.chips.chip.Chip;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.detail.chipitem.ChipItem;
import com.albevio.chips.common.detail.chipitem.ChipItemListener;
import com.albevio.chips.common.detail.chipitem.ChipItemSubject;
import com.albevio.chips.common.ui.actors.Actors;
import com.albevio.chips.player.Player;

import ua.com.lorletia.sgf.GraphicUtils;

public class BookPage extends Table implements ChipItemListener, BookPageListener, BookPageSubject, ChipItemSubject {
	/**
	 * Computed when the class loads, so Gdx.graphics must already exist before BookPage is first
	 * used.
	 */
	public static final float PAGE_WIDTH = Gdx.graphics.getWidth() * 0.4778f;
	public static final float PAGE_HEIGHT = Gdx.graphics.getHeight() * 0.6406f;
	
	private Array<BookPageListener> listeners;
	private Array<ChipItem> chipItems;
	
	private TextureRegion pageRegion;
	private Actor pageSlideActor;
	
	private ChipItemListener chipItemListener;
	
	public BookPage(String page) {
		super();
		
		listeners = new Array<BookPageListener>();
		chipItems = new Array<ChipItem>();
		// The page argument names a region in album-view-screen.pack that serves as both
		// background and flap image.
		pageRegion = Chips.game().res().textures().get("album-view-screen.pack", page);
		setBackground(GraphicUtils.toDrawable(pageRegion));
		setSize(PAGE_WIDTH, PAGE_HEIGHT);
		initPageSlideActor();
	}
	
	private void initPageSlideActor() {
		pageSlideActor = Actors.createRegionActor(pageRegion).actor();
		pageSlideActor.setSize(PAGE_WIDTH, PAGE_HEIGHT);
		pageSlideActor.setVisible(false);
		addActor(pageSlideActor);
	}

	public void setChips(Array<Chip> chips) {
		clearChips();
		// reset drops the old cells so the grid starts again at the first row, and left().top()
		// anchors it to the top-left.
		reset();
		left().top();
		int columnCount = 0;
		for (Chip chip : chips) {
			ChipItem item = ChipItem.createChipItem();
			item.setChip(chip);
			item.setSelected(false);
			item.setChipItemListener(this);
			chipItems.add(item);
			add(item).width(PAGE_WIDTH / 2).height(PAGE_HEIGHT / 3);
			columnCount++;
			
			// Starts a new row after every second item, so five chips make rows of 2, 2 and 1.
			if (columnCount == 2) {
				columnCount = 0;
				row();
			}
		}	
		update();
	}
	
	public void clearChips() {
		for (ChipItem item : chipItems) {
			item.removeChip();
			item.remove();
			item.returnToPool();
		}
		// Every item has been detached and handed back before the list is emptied.
		chipItems.clear();
	}
	
	public boolean thereAreSelected() {
		for (ChipItem item : chipItems) {
			if (item.isSelected())
				return true;
		}
		return false;
	}
	
	public boolean thereAreSelectedLocked() {
		for (ChipItem item : chipItems) {
			if (item.isSelected() && item.isLocked())
				return true;
		}
		return false;
	}
	
	public boolean thereAreSelectedAndUnlocked() {
		for (ChipItem item : chipItems) {
			if (item.isSelected() && !item.isLocked())
				return true;
		}
		return false;
	}
	
	public Array<ChipItem> getSelectedLocked() {
		Array<ChipItem> toReturn = new Array<ChipItem>();
		for (ChipItem item : chipItems) {
			if (item.isSelected() && item.isLocked())
				toReturn.add(item);
		}
		return toReturn;
	}
	
	public Array<ChipItem> getSelectedUnlocked() {
		Array<ChipItem> toReturn = new Array<ChipItem>();
		for (ChipItem item : chipItems) {
			if (item.isSelected() && !item.isLocked())
				toReturn.add(item);
		}
		return toReturn;
	}

	
	public void unselectAllUnlocked() {
		for (ChipItem item : chipItems) {
			if (!item.isLocked())
				item.setSelected(false);
		}
	}
	
	public void unselectAllLocked() {
		for (ChipItem item : chipItems) {
			if (item.isLocked())
				item.setSelected(false);
		}
	}
	
	@Override
	public void chipStateChanged(String fullChipName, boolean isSelected, boolean isLocked) {
		// Selecting a locked item clears unlocked selections here and on listening pages; a false
		// argument to notifyBookPageListeners means "clear unlocked". Unselecting only forwards.
		if (isSelected) {
			if (isLocked) {
				unselectAllUnlocked();
				notifyBookPageListeners(false);
			}
			if (!isLocked) {
				unselectAllLocked();
				notifyBookPageListeners(true);
			}
		}
		// Forwarded in every case, so the chip item listener must be set before any item changes
		// state.
		chipItemListener.chipStateChanged(fullChipName, isSelected, isLocked);
	}

	public void update() {
		Player myPlayer = GameSettings.getInstance().loadMyPlayer();
		Array<String> myPlayerChips = myPlayer.getChipNames();
		for (ChipItem item : chipItems) {
			// An item is locked when the player's chip names lack its name; the comparison uses
			// equals.
			item.setLocked(!myPlayerChips.contains(item.getChipName(), false));
		}
	}

	@Override
	public void addBookPageListener(BookPageListener l) {
		listeners.add(l);
	}
	
	@Override
	public void notifyBookPageListeners(boolean isLocked) {
		for (BookPageListener l : listeners) {
			l.itemsUnselected(isLocked);
		}
	}

	@Override
	public void itemsUnselected(boolean isLocked) {
		// true clears the locked selections and false clears the unlocked ones.
		if (isLocked)
			unselectAllLocked();
		else unselectAllUnlocked();
	}
	
	public Array<ChipItem> getChipItems() {
		return chipItems;
	}
	
	public void slideLeft() {
		resetPageSlideActor();
		// The width runs from full to minus full in 0.3 s, so the flap sweeps left over its left
		// edge before it is hidden.
		pageSlideActor.addAction(sequence(sizeTo(-PAGE_WIDTH, PAGE_HEIGHT, 0.3f), hide()));
	}
	
	public void slideRight() {
		resetPageSlideActor();
		// The flap collapses toward the right edge in 0.15 s while moving to x = PAGE_WIDTH, then
		// grows back to full width beyond that edge in another 0.15 s, and is then hidden.
		pageSlideActor.addAction(
			sequence(
				sequence(
					parallel(sizeTo(0, PAGE_HEIGHT, 0.15f), moveTo(PAGE_WIDTH, 0, 0.15f)),
					parallel(sizeTo(PAGE_WIDTH, PAGE_HEIGHT, 0.15f))
				),
				hide()
			)
		);
	}
	
	private void resetPageSlideActor() {
		// A previous slide leaves the flap hidden, resized or moved, so each slide restores its
		// size, position and visibility first.
		pageSlideActor.setSize(PAGE_WIDTH, PAGE_HEIGHT);
		pageSlideActor.setPosition(0, 1);
		pageSlideActor.setVisible(true);
	}

	@Override
	public void chipClicked(Chip chip) {
		chipItemListener.chipClicked(chip);
	}

	@Override
	public void setChipItemListener(ChipItemListener listener) {
		chipItemListener = listener;
	}

	@Override
	public void notifyChipItemListener(boolean isSelected, boolean isLocked) {
		// Ignores both flags and reports a click with a null chip.
		chipItemListener.chipClicked(null);
	}
	
	public int getSelectedAndLockedChipCount() {
		int result = 0;
		for (ChipItem item : chipItems) {
			if (item.isSelected() && item.isLocked()) {
				result++;
			}
		}
		return result;
	}
	
	/**
	 * Only items on this page are counted.
	 */
	public int getSelectedAndUnlockedChipCount() {
		int result = 0;
		for (ChipItem item : chipItems) {
			if (item.isSelected() && !item.isLocked()) {
				result++;
			}
		}
		return result;
	}
}
