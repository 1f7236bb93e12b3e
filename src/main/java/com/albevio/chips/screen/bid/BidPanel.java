package com.albevio.chips.screen.bid;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.albevio.chips.chip.Chip;
import com.albevio.chips.chip.ChipStorage;

/**
 * Класс, в котором размещаются фишки игрока, которыми он решил делать ставку
 * 
 *
 */
public class BidPanel extends Table {

	/** Отсеки для фишек на "верстаке" */
	private BidItem[] bidItems;
	
	/** Высота панели */
	private float HEIGHT = Gdx.graphics.getWidth()*0.2044f;
	
	/** Вспомогательный массив для перезаписи фишек */
	private Array<Chip> tmpChips = new Array<Chip>();
	
	public BidPanel() {
		// Sizes depend on screen width. At 480 px wide the panel is 441.84 x 98.112.
		setSize(Gdx.graphics.getWidth() * 0.9205f, HEIGHT);
		initBidItems();
	}

	/**
	 * Инициализировать элементы для размещения фишек
	 */
	private void initBidItems() {
		bidItems = new BidItem[4];
		// Slots are squares with the panel's height, and the leftover width is split into three
		// gaps between four slots. At 480 px: (441.84 - 4 * 98.112) / 3 = 16.464.
		final float horizontalDistance = (getWidth() - bidItems.length * getHeight()) / (bidItems.length - 1);
		for (int i = 0; i < 4; i++) {
			BidItem item = new BidItem();
			add(item).size(getHeight(), getHeight()).padLeft(i == 0 ? 0 : horizontalDistance);
			bidItems[i] = item;
		}
	}

	/**
	 * Добавить фишку
	 */
	public void addChip(Chip chip) {
		// The next free slot index equals the chip count, which holds only while chips fill slots
		// from 0 with no gaps. A chip offered to a full panel is ignored.
		if (getChipCount() < bidItems.length) {
			BidItem bidItem = bidItems[getChipCount()];
			final float IMAGE_PERCENT = 0.7371f;
			chip.setSize(getHeight() * IMAGE_PERCENT, getHeight() * IMAGE_PERCENT);
			chip.setNeedScale(false);
			bidItem.setChip(chip);
		}
	}

	/**
	 * Получить сколько фишек есть на "верстаке"
	 */
	public int getChipCount() {
		int result = 0;
		for (BidItem item : bidItems)
			if (item.getChip() != null)
				result++;
		return result;
	}

	/**
	 * Убрать фишку
	 */
	public void removeChip(Chip chip) {
		for (BidItem item : bidItems) {
			// Matches by identity, not by name.
			if (item.getChip() == chip) {
				// Detaches the actor from the slot before the slot forgets it.
				chip.remove();
				item.clearChip();
				break;
			}
		}
		// Repacks even if the chip was not found, keeping the no-gap rule addChip relies on.
		updateChips();
	}

	/**
	 * Упорядочить фишки на "верстаке", чтобы не было пустот
	 */
	private void updateChips() {
		// The reused array avoids allocating on every removal and keeps the chips' left-to-right
		// order.
		tmpChips.clear();
		for (BidItem item : bidItems) {
			if (item.getChip() != null) {
				tmpChips.add(item.getChip());
				item.clearChip();
			}
		}
		for (Chip chip : tmpChips)
			addChip(chip);
	}

	/**
	 * Убрать все фишки
	 */
	public void clearBidPanel() {
		for (BidItem item : bidItems){
			// Pooled chips go back to ChipStorage before the slot drops them.
			if(item.getChip() != null)
				ChipStorage.getInstance().returnToPool(item.getChip());
			item.clearChip();
		}
	}
	
	
}
