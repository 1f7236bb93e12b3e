/*
 * Lets the player pick chips for a networked bid and submit them, then moves on to the waiting
 * screen. The player's chip names from game settings are paged twelve at a time into a 4x3 matrix
 * with prev/next arrows; clicking a chip there moves its name into the bid panel, and clicking it
 * in the panel moves it back. Bids reported for each player are kept in a name-to-chip-names map
 * that the registered network handlers and other screens can read and write. Each performUpdate
 * resets the dialogs, bids, paging and panel slots, so the screen starts clean every time it is
 * shown again.
 */
package com.albevio.chips.screen.network.bid;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.tablelayout.Value;
import com.albevio.chips.Chips;
import com.albevio.chips.chip.Chip;
import com.albevio.chips.chip.ChipStorage;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.detail.chipitem.ChipItemListener;
import com.albevio.chips.common.detail.uipanel.UiButtonPanel;
import com.albevio.chips.common.detail.uipanel.UiPanelConfig;
import com.albevio.chips.common.ui.AnswerDialog;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.common.ui.actions.DefActions;
import com.albevio.chips.common.ui.actors.Actors;
import com.albevio.chips.common.ui.positioner.Positioner;
import com.albevio.chips.ext.DataKeepers;
import com.albevio.chips.screen.chipstack.ChipMatrixViewer;
import com.albevio.chips.screen.network.Commands;
import com.albevio.chips.screen.network.Network;
import com.albevio.chips.screen.network.bid.cmd.makebid.MakeBidHandler;
import com.albevio.chips.screen.network.bid.cmd.nick.NicknameHandler;
import com.albevio.chips.screen.network.bid.ui.BidPanel;
import com.albevio.chips.screen.network.gamelist.GameListScreen;
import com.albevio.chips.screen.network.wait.WaitScreen;

import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

public class NetworkBidScreen extends AbstractScreen
{
	private Table contentTable;
	/**
	 * Shows one page of allChipNames; its 4x3 grid gives the page size of 12 used by the paging
	 * code.
	 */
	private ChipMatrixViewer allChips;
	/**
	 * Bid slots the player fills; its chip count is checked against the game's bid count on Ready.
	 */
	private BidPanel choosedChips;
	private Actor leftArrow, rightArrow;
	/**
	 * Index into allChipNames of the first chip on the current page; always a multiple of 12
	 * because only the arrows change it.
	 */
	private int currentIndex;
	
	/**
	 * Dialogs shown from this screen (or handed in through addUsedDialog) so performUpdate can
	 * hide any still open.
	 */
	private Array<Dialog> usedDialogs = new Array<Dialog>();
	/**
	 * allChipNames holds the chips not yet placed in the bid, and tmpChipNames is reused as the
	 * current page slice.
	 */
	private Array<String> allChipNames, tmpChipNames;
	/**
	 * Bid of each player keyed by player name; a second put for the same name replaces the earlier
	 * bid.
	 */
	private ObjectMap<String, String[]> playerBids;
	
	public NetworkBidScreen()
	{
		super("network-bid-screen");
		
		// The bid command handler is registered first, before any UI is built.
		registerListeners();
		initBackground();
		initContentTable();
		initTopUiButtonPanel();
		initChoosedChipsPanel();
		initChipMatrixViewer();
		initContinueButton();
		
		allChipNames = new Array<String>();
		tmpChipNames = new Array<String>();
		playerBids = new ObjectMap<String, String[]>();
		
		Network.getInstance().addCommandHandler("nickname", new NicknameHandler());
		
		setNeedUpdate(true);
	}
	
	public void addUsedDialog(Dialog dlg)
	{
		usedDialogs.add(dlg);
	}
	
	public void setPlayerChips(String playerName, String[] bid)
	{
		playerBids.put(playerName, bid);
	}
	
	public String[] getPlayerChips(String playerName)
	{
		return playerBids.get(playerName);
	}
	
	/**
	 * Concatenates every stored bid in map iteration order; duplicate names across players are
	 * kept.
	 */
	public Array<String> getAllBidChips()
	{
		Array<String> toReturn = new Array<String>();
		
		for(String[] bid : playerBids.values())
		{
			toReturn.addAll(bid);
		}
		
		return toReturn;
	}
	
	public Array<String> getPlayerNames()
	{
		Array<String> playerNames = new Array<String>();
		
		for(String playerName : playerBids.keys())
		{
			playerNames.add(playerName);
		}
		
		return playerNames;
	}
	
	public String[] getMyChips()
	{
		return getPlayerChips(Network.getInstance().getPlayerName());
	}
	
	public void resetPlayerChips()
	{
		playerBids.clear();
	}
	
	private void registerListeners()
	{
		Network.getInstance().addCommandHandler("bid-chips", new MakeBidHandler());
	}
	
	private void initBackground()
	{
		setBackground(Chips
			.game()
			.res()
			.textures()
			.get("background.pack", "wood-background"));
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
		UiPanelConfig config = new UiPanelConfig();
		config.needFaq = false;
		config.needSettings = false;
		config.betweenButtonsActor = UiUtils.createRobotoBlackLabel(Chips
			.game()
			.lc()
			.translate("Выбор ставки"), Gdx.graphics
			.getWidth()
			/ 20, Color.WHITE);
		config.goBackListener = new GoBackClickedListener();
		
		UiButtonPanel panel = new UiButtonPanel(config); 
		contentTable.add(panel).expandX().fillX();
	}
	
	private void initChoosedChipsPanel()
	{
		// Starts with 5 slots; performUpdate later sets the real count from the stored network
		// setting.
		choosedChips = new BidPanel(5);
		contentTable.row();
		contentTable
			.add(choosedChips)
			.expandX()
			.fillX()
			.padTop(Value.percentHeight(0.0338f));
	}
	
	private void initChipMatrixViewer()
	{
		allChips = new ChipMatrixViewer(4, 3);
		allChips.setChipItemListener(new MoveChipToBidListener());
		
		Table table = new Table();
		table.setSize(Gdx.graphics.getWidth(), ChipMatrixViewer.HEIGHT);
		
		leftArrow = Actors.createRegionActor("common.pack", "left-arrow").actor();
		leftArrow.addListener(new PrevArrowClickListener());
		// Saves the arrow sizing under a key so the right arrow below reuses the same size through
		// applyConfig.
		Positioner
			.forActor(leftArrow)
			.sizeByHeight(0.0597f, 0.0937f)
			.save("stack-screen-arrow");
		
		DefActions
			.forActor(leftArrow)
			.decIncOnClick(0.1f)
			.blink(0.5f);
		
		rightArrow = Actors.createRegionActor("common.pack", "right-arrow").actor();
		rightArrow.addListener(new NextArrowClickListener());
		Positioner
			.forActor(rightArrow)
			.applyConfig("stack-screen-arrow");
		
		DefActions
			.forActor(rightArrow)
			.decIncOnClick(0.1f)
			.blink(0.5f);
		
		table.add(leftArrow).expandX();
		table.add(allChips);
		table.add(rightArrow).expandX();
		
		contentTable.row();
		contentTable
			.add(table)
			.width(table.getWidth())
			.height(table.getHeight())
			.padTop(Value.percentHeight(0.052f));
	}
	
	public void initContinueButton()
	{
		TextureRegion buttonRegion = Chips
			.game()
			.res()
			.textures()
			.get("common.pack", "long-button");
		
		String text = Chips.game().lc().translate("Готов");
		
		float width = Gdx.graphics.getWidth() * 0.9192f;
		float height = Gdx.graphics.getHeight() * 0.0898f;
		
		// Font size scales with screen width, so a 480-pixel-wide screen gives 32.
		int fontSize = Gdx.graphics.getWidth() / 15;
		
		Actor readyActor = UiUtils.createTextButton(buttonRegion, text, fontSize,
			width, height);
		readyActor.addListener(new ReadyListener());
		
		contentTable.row();
		contentTable.add(readyActor).padTop(Value.percentHeight(0.05f));
	}
	
	@Override
	public void onBackOrEscapePressed()
	{
		// On confirm, the server closes the whole game while a client only leaves it; both then
		// return to the game list.
		Dialog dlg = new AnswerDialog(Chips
			.game()
			.lc()
			.translate("Вы уверены? Текущая игра будет потеряна!")) {
			@Override
			public void okayPressed()
			{
				if(Network.getInstance().amIServer())
				{
					Commands.getInstance().closeGame();
				}
				else
				{
					Commands.getInstance().leftGame();
				}
				
				Chips.game().sm().showScreen(GameListScreen.class);
			}
		};
		
		// Tracked so a later performUpdate hides it if it is still open.
		usedDialogs.add(dlg);
		dlg.show(getStage());
	}
	
	@Override
	public void performUpdate()
	{
		super.performUpdate();
		
		clearUsedDialogs();
		// Clears all bids, including those received from other players before this update.
		resetPlayerChips();
		
		// Returns the chips currently in the matrix to the storage pool before new ones are
		// fetched for page 0.
		allChips.returnChipsToPool();
		
		allChipNames.clear();
		allChipNames.addAll(GameSettings
			.getInstance()
			.loadMyPlayer()
			.getChipNames());
		
		currentIndex = 0;
		
		choosedChips.clearBidItems();
		choosedChips
			.setBidItemCount(DataKeepers.getInstance().get("network").getInt("bid-count", 5));
		
		updateMatrixChipViewer();
	}
	
	private void clearUsedDialogs()
	{
		for(Dialog dlg : usedDialogs)
		{
			dlg.hide();
		}
		
		usedDialogs.clear();
	}
	
	private void updateMatrixChipViewer()
	{
		tmpChipNames.clear();
		
		// Clamps the slice to the list end: with 30 names and currentIndex 24, endIndex is 30 and
		// the page holds 6 chips.
		int endIndex = Math.min(allChipNames.size, currentIndex + 12);
		
		for(int i = currentIndex; i < endIndex; ++i)
		{
			tmpChipNames.add(allChipNames.get(i));
		}
		
		allChips.setChips(ChipStorage.getInstance().getChips(tmpChipNames));
		updateArrowsVisibility();
	}
	
	private void updateArrowsVisibility()
	{
		leftArrow.setVisible(currentIndex > 0);
		// Right arrow shows only when another page follows: with 30 names, index 12 shows it (12 <
		// 18) and index 24 hides it.
		rightArrow.setVisible(currentIndex < allChipNames.size - 12);
	}
	
	class GoBackClickedListener extends ClickListener
	{
		@Override
		public void clicked(InputEvent event, float x, float y)
		{
			onBackOrEscapePressed();
		}
	}
	
	class ReadyListener extends ClickListener
	{
		@Override
		public void clicked(InputEvent event, float x, float y)
		{
			// The required count is read from the current network game, not from the data keeper
			// value used to size the panel.
			int bidCount = Network.getInstance().getGame().getBidCount();
			if(choosedChips.getChoosedChips().size != bidCount)
			{
				String end = "фишки";
				
				// The message ending switches to a singular form when exactly one chip is
				// required.
				if(bidCount == 1)
				{
					end = "фишку";
				}
				
				Dialog dlg = new MessageDialog(Chips
					.game()
					.lc()
					.translate("Поставьте ") + " " + bidCount + " " + Chips
					.game()
					.lc()
					.translate(end));
				usedDialogs.add(dlg);
				dlg.show(getStage());
			}
			else
			{				
				// The nickname command is sent before the bid, and the own bid is then stored
				// locally under this player's network name.
				Commands.getInstance().nickname();
				Commands.getInstance().makeBid(choosedChips.getChoosedChips());
				
				Array<Chip> chips = choosedChips.getChoosedChips();
				String[] bid = new String[chips.size];
				for(int i = 0; i < bid.length; ++i)
				{
					bid[i] = chips.get(i).getFullName();
				}
				setPlayerChips(Network.getInstance().getPlayerName(), bid);
				// WaitScreen gets this player's display name and network id keyed by the network
				// player name before it is shown.
				Chips.game()
					.sm()
					.getScreen(WaitScreen.class)
					.setNickname(Network.getInstance().getPlayerName(),
						GameSettings.getInstance().loadMyPlayer().getName());
				Chips.game()
					.sm()
					.getScreen(WaitScreen.class)
					.setId(Network.getInstance().getPlayerName(),
						Network.getInstance().getNetworkId());
				
				// Shows WaitScreen only if it is not already the current screen, so it is not
				// shown a second time.
				if(Chips.game().getScreen() != Chips.game().sm().getScreen(WaitScreen.class))
					Chips.game().sm().showScreen(WaitScreen.class);
			}
		}
	}
	
	class PrevArrowClickListener extends ClickListener
	{
		@Override
		public void clicked(InputEvent event, float x, float y)
		{
			// Only reachable while the left arrow is visible, which keeps the index at or above 0.
			currentIndex -= 12;
			updateMatrixChipViewer();
		}
	}
	
	class NextArrowClickListener extends ClickListener
	{
		@Override
		public void clicked(InputEvent event, float x, float y)
		{
			// Only reachable while the right arrow is visible, so the new page still starts inside
			// the list.
			currentIndex += 12;
			updateMatrixChipViewer();
		}
	}
	
	/**
	 * Attached to a chip placed in the bid panel; clicking it undoes the placement.
	 */
	class MoveChipToAllChipsListener extends ClickListener
	{
		private Chip chip;
		
		public MoveChipToAllChipsListener(Chip chip)
		{
			this.chip = chip;
		}
		
		@Override
		public void clicked(InputEvent event, float x, float y)
		{
			// The chip goes back to the pool and its name is appended at the end of the list, so
			// it reappears on the last page rather than at its earlier position.
			ChipStorage.getInstance().returnToPool(chip);
			allChipNames.add(chip.getFullName());
			updateMatrixChipViewer();
			
			choosedChips.removeChip(chip);
		}
	}
	
	class MoveChipToBidListener implements ChipItemListener
	{
		@Override
		public void chipStateChanged(String fullChipName, boolean isSelected, boolean isLocked)
		{
		}
		
		@Override
		public void chipClicked(Chip chip)
		{
			if(choosedChips.hasFreeItems())
			{
				// Removes the first name equal by equals (identity comparison off) before the
				// panel builds its own chip for that name.
				allChipNames.removeValue(chip.getFullName(), false);
				Chip addedChip = choosedChips.addChip(chip.getFullName());
				// The panel's new chip gets its own listener so clicking it moves the name back to
				// the matrix.
				addedChip.addListener(new MoveChipToAllChipsListener(addedChip));
				updateMatrixChipViewer();
			}
			else
			{
				// Shown when every slot is full; this dialog is not added to usedDialogs, so
				// performUpdate does not hide it.
				new MessageDialog(Chips
					.game()
					.lc()
					.translate("Вы не можете поставить больше кепсов!"))
					.show(getStage());
			}
		}
	}
}
