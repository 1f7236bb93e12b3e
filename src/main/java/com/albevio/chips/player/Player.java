/*
 * Tracks one player's profile and game progress by wrapping a PlayerData object, which
 * setPlayerData can swap out as a whole, and adds per-game state (id, round wins, chips chosen for
 * the current game). Chips are held only as name strings and are turned into Chip objects through
 * ChipStorage when getChips is called. Per-box chip counts are a cached table that only
 * updateBoxChipCount refreshes, so call it after changing chips and before reading counts. The
 * message dialog is static, so it is shared by every Player instance.
 */
package com.albevio.chips.player;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;
import com.albevio.chips.Chips;
import com.albevio.chips.chip.Chip;
import com.albevio.chips.chip.ChipStorage;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.ui.MessageDialog;

public class Player {
	/**
	 * With no chips, money below MINIMAL_PLAYER_MONEY makes the player count as broke; reset
	 * restores PLAYER_START_MONEY.
	 */
	public static final int MINIMAL_PLAYER_MONEY = 30, PLAYER_START_MONEY = 200;
	public static final int MAX_BOX_COUNT = 20;
	/**
	 * Reused buffer: getUnicalChipNames clears and refills it on each call, so a set returned
	 * earlier changes on the next call.
	 */
	private ObjectSet<String> unicalNames = new ObjectSet<String>();
	
	private PlayerData data = new PlayerData();
	private Array<String> chipsForCurrentGame;
	private int id, wonByRound;
	
	private static Dialog currentMsgDialog;
	/**
	 * Indexed by the box number parsed from a chip name, so box numbers must be 0 to 19.
	 */
	private int[] chipCountAtBoxes = new int[MAX_BOX_COUNT];
	
	public void setId(int id) {
		this.id = id;
	}
	
	public int getId() {
		return id;
	}
	
	public void setChipsForCurrentGame(Array<String> chipsToCurrentGame) {
		chipsForCurrentGame = chipsToCurrentGame;
	}
	
	public Array<String> getChipsForCurrentGame() {
		return chipsForCurrentGame;
	}
	
	public void setWonByRound(int wonByRound) {
		this.wonByRound = wonByRound;
	}
	
	public void incWonByRound(int count) {
		this.wonByRound += count;
	}
	
	public int getWonByRound() {
		return wonByRound;
	}
	
	public void addMoney(int moneyCount) {
		data.money += moneyCount;
	}
	
	public boolean isMale() {
		return data.isMale;
	}
	
	public void setMale(boolean isMale) {
		data.isMale = isMale;
	}
	
	/**
	 * Money never goes below zero: 50 minus 80 leaves 0, not -30.
	 */
	public void removeMoney(int moneyCount) {
		data.money -= moneyCount;
		if (data.money < 0)
			data.money = 0;
	}
	
	public int getMoneyCount() {
		return data.money;
	}
	
	public void setName(String name) {
		data.name = name;
	}
	
	public String getName() {
		return data.name;
	}
	
	public Array<String> getChipNames() {
		return data.playerChips;
	}
	
	public Array<Chip> getChips() {
		Array<Chip> toReturn = new Array<Chip>();
		
		for (String chipName : getChipNames()) {
			toReturn.add(ChipStorage.getInstance().getChip(chipName));
		}
		
		return toReturn;
	}
	
	public void addChipNames(Array<String> chips) {
		data.playerChips.addAll(chips);
	}
	
	public void addChips(Array<Chip> chips) {
		for (Chip chip : chips) {
			data.playerChips.add(chip.getFullName());
		}
	}
	
	public void addChipName(String chipName) {
		data.playerChips.add(chipName);
	}
	
	public void removeChipNames(Array<String> chipNames) {
		// Matches by equals, not identity.
		data.playerChips.removeAll(chipNames, false);
	}
	
	public void removeChipName(String chipName) {
		// Removes only the first equal entry, so other copies of the same chip name stay.
		data.playerChips.removeValue(chipName, false);
	}
	
	/**
	 * Gives start money and exactly three chips, "1box-1" to "1box-3", all in box 1.
	 */
	public void reset() {
		data.money = PLAYER_START_MONEY;
		data.playerChips.clear();
		for (int i = 1; i <= 3; i++) {
			addChipName("1box-" + i);
		}
	}
	
	public int getUnicalChipNamesCount() {
		return getUnicalChipNames().size;
	}
	
	/**
	 * Duplicates collapse: ["3a", "3a", "12b"] yields a set of size 2.
	 */
	public ObjectSet<String> getUnicalChipNames() {
		unicalNames.clear();
		
		for (String chipName : data.playerChips) {
			unicalNames.add(chipName);
		}
		
		return unicalNames;
	}
	
	public void setPlayerData(PlayerData data) {
		this.data = data;
	}
	
	public PlayerData getPlayerData() {
		return data;
	}
	
	/**
	 * Hiding the previous dialog first keeps at most one of these messages on screen across all
	 * players.
	 */
	public void addMoneyAndChipsForMyPlayerIfItNeeds(Stage stage) {
		if (playerHaventMoneyAndChips()) {
			reset();
			GameSettings.getInstance().saveMyPlayer(this);
			if (currentMsgDialog != null) currentMsgDialog.hide();
			currentMsgDialog = new MessageDialog(Chips.game().lc().translate("Поскольку у вас нет ни кепсов, ни денег, мы дадим вам еще один шанс! Держите три кепса и немного денег, попытайте счастья снова!")).show(stage);
		} else if (data.playerChips.size <= 0) {
			if (currentMsgDialog != null) currentMsgDialog.hide();
			currentMsgDialog = new MessageDialog(Chips.game().lc().translate("У вас нет кепсов, но есть деньги! Купите несколько кепсов для возможности играть.")).show(stage);
		}
	}
	
	public boolean playerHaventMoneyAndChips() {
		// Both must hold: a player with no chips but 30 money is not broke.
		return data.playerChips.size == 0 && data.money < Player.MINIMAL_PLAYER_MONEY;
	}
	
	@Override
	public String toString() {
		return "Name: " + data.name;
	}

	public void setChipNames(Array<String> chips) {
		data.playerChips = chips;
	}

	/**
	 * Returns the count from the last updateBoxChipCount call, not the current chips.
	 */
	public int getChipCountForBox(int boxNumber) {
		return chipCountAtBoxes[boxNumber];
	}
	
	public void updateBoxChipCount() {
		for (int i = 0; i < chipCountAtBoxes.length; i++) {
			chipCountAtBoxes[i] = 0;
		}
		
		for (String chipName : getUnicalChipNames()) {
			String chipBox;
			
			// chip names start with a one- or two-digit box number
			if (Character.isDigit(chipName.charAt(1))) {
				chipBox = chipName.substring(0, 2);
			} else {
				chipBox = chipName.substring(0, 1);
			}
			
			int intChipBox = Integer.parseInt(chipBox);
			
			// Distinct names are counted, so duplicate copies of a chip add one to its box.
			chipCountAtBoxes[intChipBox]++;
		}
	}

	public String getEmail() {
		return data.email;
	}
	
	public void setEmail(String email) {
		data.email = email;
	}

	public String getPassword() {
		return data.password;
	}

	public void setPassword(String password) {
		data.password = password;
	}
}
