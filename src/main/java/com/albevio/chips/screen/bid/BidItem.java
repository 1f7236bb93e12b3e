package com.albevio.chips.screen.bid;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.albevio.chips.Chips;
import com.albevio.chips.chip.Chip;

import ua.com.lorletia.sgf.GraphicUtils;

/**
 * Отсек, в котором размещается одна фишка ставки
 *
 */
public class BidItem extends Table{
	
	private Chip chip;
	
	public BidItem(){
		setBackground(GraphicUtils.toDrawable(Chips.game().res().textures().get("bid-screen.pack", "bid-chip-background")));
	}
	
	/**
	 * Сохранить фишку
	 */
	public void setChip(Chip chip){
		// Removes the previous chip's actor, so the slot never shows more than one chip.
		reset();
		this.chip = chip;
		// This 80% size replaces any size the caller gave the chip.
		this.chip.setSize(getWidth()*0.8f, getHeight()*0.8f);
		add(chip);
	}
	
	/**
	 * Очистить фишку
	 */
	public void clearChip(){
		// Only drops the reference; returning the chip to the pool is the caller's job.
		chip = null;
		reset();
		
	}
	
	/**
	 * Получить фишку, размещённую в отсеке
	 */
	public Chip getChip(){
		return chip;
	}
	
}
