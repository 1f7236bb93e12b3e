/*
 * Shows a list of chip names as a two-page spread of twelve, with blinking arrows to move between
 * spreads. setChips sorts the names, returns to the first spread and rebuilds both pages. nextPage
 * and prevPage move currentIndex by twelve, animate a page flap and hide the chip images, then
 * rebuild the pages once the animation has run. Each page sends selection changes here, and they
 * are passed on to this book's own listener. updatePages notifies that listener without a null
 * check, so setChipItemListener must be called before setChips or any page turn.
 */
package com.albevio.chips.screen.album.book;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.albevio.chips.chip.Chip;
import com.albevio.chips.chip.ChipStorage;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.detail.chipitem.ChipItem;
import com.albevio.chips.common.detail.chipitem.ChipItemListener;
import com.albevio.chips.common.detail.chipitem.ChipItemSubject;
import com.albevio.chips.player.Player;

import ua.com.lorletia.sgf.actor.simple.SimpleActor;
import ua.com.lorletia.sgf.actor.simple.SimpleActorConfig;

public class Book extends Group implements ChipItemListener, ChipItemSubject {
	/**
	 * Index into chips of the first name on the left page; it starts at zero and only changes by
	 * twelve, so it stays a multiple of twelve.
	 */
	private int currentIndex = 0;
	
	private ChipStorage chipStorage;
	
	/**
	 * Empty at construction, so both arrows start hidden; setChips replaces it with the caller's
	 * array and sorts that array in place.
	 */
	private Array<String> chips;
	
	private BookPage page1;
	private BookPage page2;
	
	private SimpleActor leftArrow;
	private SimpleActor rightArrow;
	
	private ChipItemListener chipItemListener;
	
	public Book() {
		super();
		
		this.chipStorage = ChipStorage.getInstance();
		this.chips = new Array<String>();
		page1 = new BookPage("left-page");
		page2 = new BookPage("right-page");		
		page2.setX(page1.getRight());
		setSize(page1.getWidth() + page2.getWidth(), page1.getHeight());
		addActor(page1);
		addActor(page2);
		
		// Each page listens to the other, so choosing a locked or unlocked chip on one page clears
		// the other kind on the facing page too.
		page1.addBookPageListener(page2);
		page1.setChipItemListener(this);
		
		page2.addBookPageListener(page1);
		page2.setChipItemListener(this);
		
		initArrows();
	}
	
	private void initArrows() {
		initLeftArrow();
		initRightArrow();
		updateArrowsVisibility();
	}
	
	private void initLeftArrow() {
		SimpleActorConfig leftArrowConfig = new SimpleActorConfig();
		leftArrowConfig.packName = "common.pack";
		leftArrowConfig.regionName = "left-arrow";
		leftArrow = new SimpleActor(leftArrowConfig);
		leftArrow.addAction(createBlinkAction());
		leftArrow.addListener(new PrevPageClickListener());
		// getLeftDelta depends on the book's width, so this must run after setSize; the arrow
		// covers the side margin plus 4% of the screen width.
		leftArrow.setSize(getLeftDelta() + Gdx.graphics.getWidth() * 0.04f, getHeight() * 0.1494f);
		addActor(leftArrow);
		leftArrow.setY((getHeight()- leftArrow.getHeight()) / 2);
		// Worked example with a 1000 px screen: the book is 955.6 wide and the delta is 22.2, so
		// the arrow is 62.2 wide and sits at x -22.2.
		leftArrow.setX(-getLeftDelta());
	}
	
	private void initRightArrow() {
		SimpleActorConfig rightArrowConfig = new SimpleActorConfig();
		rightArrowConfig.packName = "common.pack";
		rightArrowConfig.regionName = "right-arrow";
		rightArrow = new SimpleActor(rightArrowConfig);
		rightArrow.addAction(createBlinkAction());
		rightArrow.addListener(new NextPageClickListener());
		// Copies the left arrow's width, so initLeftArrow must run first.
		rightArrow.setSize(leftArrow.getWidth(), getHeight() * 0.1494f);
		addActor(rightArrow);
		rightArrow.setY((getHeight()- rightArrow.getHeight()) / 2);
		// Mirrors the left arrow; in the same example, x = 955.6 - 62.2 + 22.2 = 915.6, so its
		// right edge lies 22.2 past the book.
		rightArrow.setX(getWidth() - rightArrow.getWidth() + getLeftDelta());
	}
	
	private float getLeftDelta() {
		return (Gdx.graphics.getWidth() - getWidth()) / 2;
	}
	
	private Action createBlinkAction() {
		// Fades to 0.2 alpha and back to 0.8, 0.2 s each, repeating for the arrow's whole life.
		return forever(sequence(alpha(0.2f, 0.2f), alpha(0.8f, 0.2f)));
	}
	
	private void updateArrowsVisibility() {
		leftArrow.setVisible(canGoToPrevPage());
		rightArrow.setVisible(canGoToNextPage());
		// Pages are moved to the front during turns, so the arrows are raised again to stay drawn
		// above them.
		leftArrow.toFront();
		rightArrow.toFront();
	}
	
	public void setChips(Array<String> chips) {
		currentIndex = 0;
		this.chips = chips;
		chips.sort();
		updatePages();
		update();
	}
	
	private void updatePages() {
		page1.clearChips();
		page2.clearChips();
		page1.setChips(getChipsForPage1());
		page2.setChips(getChipsForPage2());
		// Both pages have just rebuilt their items unselected, so the listener gets a null chip
		// name with both flags false.
		chipItemListener.chipStateChanged(null, false, false);
		updateArrowsVisibility();
	}
	
	private Array<Chip> getChipsForPage1() {
		return getSixChipsWithOffset(0);
	}
	
	private Array<Chip> getChipsForPage2() {
		return getSixChipsWithOffset(6);
	}
	
	/**
	 * Reads at most six names from currentIndex + offset. With 15 names and currentIndex 12, page
	 * 1 gets names 12–14 and page 2 gets none, because its start of 18 is past the end of 15.
	 */
	private Array<Chip> getSixChipsWithOffset(int offset) {
		Array<Chip> toReturn = new Array<Chip>();
		int endIndex = Math.min(currentIndex + offset + 6, chips.size);
		for (int i = currentIndex + offset; i < endIndex; i++) {
			toReturn.add(chipStorage.getChip(chips.get(i)));
		}
		return toReturn;
	}
	
	public void nextPage() {
		if (canGoToNextPage()) {
			currentIndex += 12;
			// The right page is raised so its flap sweeps over the left page.
			page2.toFront();
			page2.slideLeft();
			startScheduledPageUpdate();
		}
	}
	
	private void startScheduledPageUpdate() {
		// Hides the current chip images while the flap animates.
		setPageChipsVisibility(false);
		// The 0.31 s delay is just longer than both page slides (0.3 s each), so the pages are
		// rebuilt after the flap has finished.
		addAction(sequence(delay(0.31f), run(new UpdatePageRunnable())));
	}
	
	public void prevPage() {
		if (canGoToPrevPage()) {
			currentIndex -= 12;
			page1.toFront();
			page1.slideRight();
			startScheduledPageUpdate();
		}
	}
	
	private void setPageChipsVisibility(boolean visibility) {
		for (ChipItem chipItem : page1.getChipItems()) {
			chipItem.getChip().setVisible(visibility);
		}
		for (ChipItem chipItem : page2.getChipItems()) {
			chipItem.getChip().setVisible(visibility);
		}
	}
	
	private boolean canGoToNextPage() {
		// With 24 names at index 12, 24 < 24 fails, so the last spread has no next arrow.
		return currentIndex + 12 < chips.size;
	}
	
	private boolean canGoToPrevPage() {
		return currentIndex - 12 >= 0;
	}
	
	/**
	 * Reapplies lock state from the saved player, then clears every selection on both pages.
	 */
	public void update() {
		page1.update();
		page2.update();
		page1.unselectAllLocked();
		page1.unselectAllUnlocked();
		page2.unselectAllLocked();
		page2.unselectAllUnlocked();

	}
	
	public Array<ChipItem> getSelectedLocked() {
		Array<ChipItem> toReturn = new Array<ChipItem>();
		toReturn.addAll(page1.getSelectedLocked());
		toReturn.addAll(page2.getSelectedLocked());
		return toReturn;
	}
	
	public Array<ChipItem> getSelectedUnlocked() {
		Array<ChipItem> toReturn = new Array<ChipItem>();
		toReturn.addAll(page1.getSelectedUnlocked());
		toReturn.addAll(page2.getSelectedUnlocked());
		return toReturn;
	}
	
	/**
	 * Empties both pages without touching chips or currentIndex; setChips fills them again.
	 */
	public void freeItems() {
		page1.clearChips();
		page2.clearChips();
	}
	
	class UpdatePageRunnable implements Runnable {
		@Override
		public void run() {
			// Makes the hidden chips visible again before updatePages clears these items.
			setPageChipsVisibility(true);
			updatePages();
		}
	}

	@Override
	public void chipStateChanged(String fullChipName, boolean isSelected,
			boolean isLocked) {
		chipItemListener.chipStateChanged(fullChipName, isSelected, isLocked);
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
	}
	
	abstract class ArrowClickListener extends ClickListener {
		public abstract void pageAction();
		
		/**
		 * The page action has already changed currentIndex, so the arrow visibility shows the new
		 * spread.
		 */
		@Override
		public void clicked(InputEvent event, float x, float y) {
			pageAction();
			updateArrowsVisibility();
		}
	}
	
	class PrevPageClickListener extends ArrowClickListener {
		@Override
		public void pageAction() {
			prevPage();
		}
	}
	
	class NextPageClickListener extends ArrowClickListener {
		@Override
		public void pageAction() {
			nextPage();
		}
	}
	
	/**
	 * Counts only the twelve visible items, not the whole list.
	 */
	public int getSelectedAndLockedChipCount() {
		return page1.getSelectedAndLockedChipCount() + page2.getSelectedAndLockedChipCount();
	}
	
	public int getSelectedAndUnlockedChipCount() {
		return page1.getSelectedAndUnlockedChipCount() + page2.getSelectedAndUnlockedChipCount();
	}
	
	/**
	 * Keeps the player's unique chip names that are also in this book, in the player's order and
	 * across every spread; contains uses equals because identity is false.
	 */
	public Array<String> getAllUnlocked() {
		Array<String> toReturn = new Array<String>();
		Player myPlayer = GameSettings.getInstance().loadMyPlayer();
		for (String chipName : myPlayer.getUnicalChipNames()) {
			if (chips.contains(chipName, false)) {
				toReturn.add(chipName);
			}
		}
		return toReturn;
	}
	
	/**
	 * Searches only the items now shown, left page first; if the name is not on the visible
	 * spread, nothing happens.
	 */
	public void unselectChipItem(String fullChipName) {
		ChipItem item = getChipItem(fullChipName, page1);
		if (item == null)
			item = getChipItem(fullChipName, page2);
		
		if (item != null) {
			item.setSelected(false);
		}
	}
	
	private ChipItem getChipItem(String chipName, BookPage page) {
		for (ChipItem item: page.getChipItems()) {
			// The first match wins, and null means the name is not on this page.
			if (item.getChipName().equals(chipName))
				return item;
		}
		return null;
	}
}
