/*
 * Runs a rock-paper-scissors round that decides the order of players. The constructor locates the
 * layout's actors by name: three shape buttons, a play button and four player slots, each with a
 * hand, an icon and a place label. Shape and play clicks record what was pressed and broadcast it
 * to the registered UefaEventListeners. performUpdate clears every previous listener and registers
 * only the play strategy for the current game mode. Place labels hold Roman numerals, and they
 * drive the win and lose numbers and the sorting of players into turn order.
 */
package com.albevio.chips.screen.uefa;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.albevio.chips.Chips;
import com.albevio.chips.common.AchieveSettings;
import com.albevio.chips.common.gamemode.GameMode;
import com.albevio.chips.common.gamemode.GameModeSettings;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.achievement.Achievement;
import com.albevio.chips.screen.achievement.AchievementPopup;
import com.albevio.chips.screen.achievement.listener.AchievementListener;
import com.albevio.chips.screen.network.gamelist.ui.WaitPanel;
import com.albevio.chips.screen.uefa.logic.Type;
import com.albevio.chips.screen.uefa.logic.UefaEventListener;
import com.albevio.chips.screen.uefa.logic.UefaEventSubject;
import com.albevio.chips.screen.uefa.logic.UefaPlayer;

import java.util.Comparator;

import ua.com.lorletia.sgf.actor.simple.SimpleActor;
import ua.com.lorletia.sgf.kernel.Resources;
import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

public class UEFAScreen extends AbstractScreen implements UefaEventSubject, AchievementListener
{
  /**
   * Records the chosen shape and clears isUefaClicked, so that the broadcast that follows is a
   * shape selection even if the play button was pressed earlier.
   */
  class TypeClickedListener extends ClickListener
  {
    private Type type;

    public TypeClickedListener(Type type) {
      this.type = type;
    }
    
    @Override
    public void clicked(InputEvent event, float x, float y) 
    {
      lastClickedType = type;
      isUefaClicked = false;
      notifyUefaEventListeners();
    }
  }
  
  /**
   * Sets isUefaClicked, so every listener receives uefaClicked; lastClickedType keeps the last
   * shape chosen.
   */
  class PlayClickedListener extends ClickListener{
    
    @Override
    public void clicked(InputEvent event, float x, float y) 
    {
      isUefaClicked = true;
      notifyUefaEventListeners();
    }
    
  }
  
  /**
   * The constructor needs res through findActors, so it must be initialised at its declaration.
   */
  private Resources res = Chips.game().res();
  
  private Array<UefaEventListener> uefaEventListeners = new Array<UefaEventListener>();
  private Array<UefaPlayer> uefaPlayers = new Array<UefaPlayer>();
  /**
   * A reusable buffer that orderPlayers refills on each call, so its contents are only valid just
   * after that call.
   */
  private Array<UefaPlayer> sortedPlayers = new Array<UefaPlayer>();
  
  private SimpleActor paper, rock, scissors, playButton;
  private boolean isUefaClicked;
  private Type lastClickedType;
  
  private Array<SimpleActor> playerHands;
  private Array<SimpleActor> playerIcons;
  private Array<SimpleActor> playerPlaces;
  private WaitPanel waitPanel;
  private ClickListener goBackListener;
  
  /**
   * Holds the dialogs registered through addDialogToClear; clearUsedDialogs hides them and empties
   * this list on each update.
   */
  private Array<Dialog> usedDialogs = new Array<Dialog>();

  

  public UEFAScreen() 
  {
    super("uefa-screen");
    
    // Actors must be found before listeners are attached, because setupListeners uses the fields
    // that findActors fills.
    findActors();
    setupListeners();
    
    waitPanel = new WaitPanel(Chips.game().lc().translate("Ожидание хода соперника..."));
    addActor(waitPanel);
    setWaiting(false);
    
    setNeedUpdate(true);
    
    AchieveSettings.getInstance().addAchivementListener( this );
  }

  public void addDialogToClear(Dialog dlg){
    usedDialogs.add(dlg);
  }
  
  public void setWaiting(boolean waiting){
    waitPanel.setVisible(waiting);
    // Raises the panel above every other actor on each call, so any actors added since still end
    // up underneath it.
    waitPanel.setZIndex(Integer.MAX_VALUE);
  }
  
  /**
   * Replaces uefaPlayers with a new array, so an array returned earlier by getAllPlayers keeps the
   * old players. With a count of 2 the second and fourth slots are used, so the players face each
   * other. Any other count uses slots from the first onward, so a count of 3 takes slots 0, 1 and
   * 2. A count of 0 leaves the array empty, so peek throws, and a count above 4 runs past the four
   * slots.
   */
  public void setPlayerCount(int count){
    uefaPlayers = new Array<UefaPlayer>();
    if (count==2){
      UefaPlayer first = new UefaPlayer(playerHands.get(1), playerIcons.get(1), playerPlaces.get(1));
      UefaPlayer second = new UefaPlayer(playerHands.get(3), playerIcons.get(3), playerPlaces.get(3));
      uefaPlayers.add(first);
      uefaPlayers.add(second);
    }
    else{
      int i=1;
      while (i<=count){
        UefaPlayer player = new UefaPlayer(playerHands.get(i-1), playerIcons.get(i-1), playerPlaces.get(i-1));
        uefaPlayers.add(player);
        i++;
      }
    }
    
    // The player added last is marked as the local player, which is slot 3 for two players or slot
    // count-1 otherwise.
    uefaPlayers.peek().setMy();
    int i = 0;
    // All four hands and places are hidden first, and only the chosen players are shown again;
    // icons are not hidden here.
    while (i<4){
      playerHands.get(i).setVisible(false);
      playerPlaces.get(i).setVisible(false);
      i++;
    }

    for (UefaPlayer player : uefaPlayers){
      player.setVisible(true);
    }
  }
  
  /**
   * Matches by reference rather than equals, and returns null when no slot holds this player.
   */
  public UefaPlayer getUefaPlayer(Player player){
    for (UefaPlayer uefaPlayer : uefaPlayers){
      if (uefaPlayer.getPlayer()==player){
        return uefaPlayer;
      }
    }
    return null;
  }
  
  public Array<UefaPlayer> getAllPlayers(){
    return uefaPlayers;
  }
  
  /**
   * Builds a new array on each call, so removing players from the result does not touch
   * uefaPlayers.
   */
  public Array<UefaPlayer> getPlayersInGame(){
    Array<UefaPlayer> result = new Array<UefaPlayer>();
    for (UefaPlayer player : uefaPlayers){
      if (player.isInGame()){
        result.add(player);
      }
    }
    return result;
  }
  
  private void findActors() 
  {
    addActorToCenter(res.actors().getActor("uefa-screen"));
    playButton = (SimpleActor) findByName("uefa");
    findControlHands();
    findPlayerHandsAndPlaces();
  }
  private void findControlHands() 
  {
    paper = (SimpleActor) findByName("paper");
    rock = (SimpleActor) findByName("rock");
    scissors = (SimpleActor) findByName("scissors");
  }
  
  private void findPlayerHandsAndPlaces() 
  {
    playerHands = new Array<SimpleActor>();
    playerPlaces = new Array<SimpleActor>();
    playerIcons = new Array<SimpleActor>();
    // Names are numbered from 1, so index 0 holds "player-1", and the three lists stay aligned
    // slot by slot.
    for (int i = 1; i <= 4; i++) {
      playerIcons.add( (SimpleActor) findByName("player-"+i+"-icon"));
      playerHands.add( (SimpleActor) findByName("player-"+i));
      playerPlaces.add( (SimpleActor) findByName("player-"+i+"-place"));
    }
  }
  
  private void setupListeners() 
  {
    // goBackListener is kept in a field so that onBackOrEscapePressed can reuse the same handler
    // as the back button.
    findByName("profile").addListener(new ProfileListener());
    paper.addListener(new TypeClickedListener(Type.paper));
    rock.addListener(new TypeClickedListener(Type.rock));
    scissors.addListener(new TypeClickedListener(Type.scissors));
    playButton.addListener(new PlayClickedListener());
    goBackListener = new UEFAGoBackClickListener();
    UiUtils.addGoBackButton(this).addListener(
            goBackListener);
    
    UiUtils.addFaqButton(this);
  }

  @Override
  public void addUefaEventListener(UefaEventListener listener) 
  {
    uefaEventListeners.add(listener);
  }

  @Override
  public void clearUefaEventListeners() 
  {
    uefaEventListeners.clear();    
  }

  @Override
  public void notifyUefaEventListeners() 
  {
    // Every listener receives the same kind of event, chosen by isUefaClicked at the moment of the
    // call.
    for (UefaEventListener l : uefaEventListeners){
      if (isUefaClicked){
        l.uefaClicked();
      }
      else{
        l.shapeSelected(lastClickedType);
      }
    }
  }

  /**
   * Counts every hand that is visible at this moment, not the size of uefaPlayers.
   */
  public int getVisibleHandsCount() 
  {
    int result = 0;
    for (SimpleActor hand : playerHands){
      if (hand.isVisible()){
        result++;
      }
    }
    return result;
  }
  
  private boolean containsPlace(int placeNumber) 
  {
    // All four place labels are checked, including those of hidden slots.
    for (SimpleActor place : playerPlaces){
      if (RomeNumberUtils.fromRomeNumber( place.getText() )==placeNumber){
        return true;
      }
    }
    return false;
  }
  
  /**
   * Returns the smallest place from 1 to the visible hand count that no label shows yet. For
   * example, with 3 visible hands and one label showing "I", the result is 2. If every place is
   * taken it throws.
   */
  public int getWinNumber()
  {
    for (int i=1; i<=getVisibleHandsCount(); i++){
      if (!containsPlace(i)){
        return i;
      }
    }    
    
    throw new IllegalArgumentException("Can't find win number");
  }
  
  /**
   * Scans from the other end and returns the largest free place. With 3 visible hands and "I"
   * taken, the result is 3.
   */
  public int getLooseNumber()
  {
    for (int i=getVisibleHandsCount(); i>=1; i--){
      if (!containsPlace(i)){
        return i;
      }
    }
    
    throw new IllegalArgumentException("Can't find loose number");
  }

  
  
  @Override
  public void performUpdate()
  {
    // Dialogs are closed and old listeners dropped before the reset, so a stale confirmation or
    // strategy cannot act on the new round.
    clearUsedDialogs();
    clearPlayerPlaces();
    clearUefaEventListeners();
    for (UefaPlayer player : uefaPlayers){
      player.reset();
    }
    
    // Clearing the root's actions stops animations left over from the previous round before the
    // controls are shown again.
    getStage().getRoot().clearActions();
    setControlsVisible(true);
    setWaiting(false);
    // After the update exactly this one listener is registered, because the listener list was
    // cleared above.
    uefaEventListeners.add( 
        GameMode.getUefaPlayStrategy( 
          GameModeSettings.getInstance().getMode() ));
 
    super.performUpdate();    
  }
  
  private void clearUsedDialogs(){
    for (Dialog dlg : usedDialogs){
      dlg.hide();
    }
    usedDialogs.clear();
  }

  private void clearPlayerPlaces()
  {
    for (SimpleActor actor : playerPlaces)
    {
      actor.setText( "" );
    }
  }

  public void setControlsVisible(boolean visible)
  {
    playButton.setVisible(visible);
    paper.setVisible(visible);
    rock.setVisible(visible);
    scissors.setVisible(visible);
  }

  public void setUefaButtonVisible(boolean visible)
  {
    playButton.setVisible(visible);
  }
  
  public String getTurnOrder()
  {
    orderPlayers();
    
    // The header comes first, then each name on its own line in place order, with no trailing
    // newline. For players in places 2 and 1 the result is the header, then the player in place 1,
    // then the player in place 2.
    String result = Chips.game().lc().translate("Порядок хода:")+"\n";
    int i = 0;
    int end = sortedPlayers.size;
    
    while (i<end){
      UefaPlayer player = sortedPlayers.get(i);
      result += Chips.game().lc().translate(player.getPlayer().getName());
      if (i!=(end-1)){
        result+="\n";
      }
      i++;
    }
    
    return result;
  }
  
  public Array<Player> getOrderedPlayers(){
    orderPlayers();
    Array<Player> result = new Array<Player>();
    for (UefaPlayer uefaPlayer : sortedPlayers){
      result.add(uefaPlayer.getPlayer());
    }
    return result;
  }
  
  public Player getMyPlayer(){
    for (UefaPlayer player : uefaPlayers){
      if (player.isMy()){
        return player.getPlayer();
      }
    }
    
    // Thrown when no slot reports isMy, which can happen if setPlayerCount was never called.
    throw new IllegalStateException("Can't find my player!");
  }
  
  private void orderPlayers(){
    sortedPlayers.clear();
    for (UefaPlayer uefaPlayer : getAllPlayers()){
      sortedPlayers.add(uefaPlayer);
    }
    
    // Sorts in ascending order of place, so place 1 comes first.
    sortedPlayers.sort(new Comparator<UefaPlayer>() {
      @Override
      public int compare(UefaPlayer u1, UefaPlayer u2) {
        return u1.getPlace()-u2.getPlace();
      }
    });
  }
  
  @Override
  public void show()
  {
    // Each player is refreshed before the parent's show runs.
    updatePlayers();
    super.show();
  }

  private void updatePlayers()
  {
    for (UefaPlayer player : getAllPlayers()){
      player.refresh();
    }
  }

  public Array<Player> getUnorderedPlayers()
  {
    Array<Player> result = new Array<Player>();
    for (UefaPlayer player : uefaPlayers){
      result.add(player.getPlayer());
    }
    return result;
  }

  @Override
  public void achievementCompleted(Achievement achievement)
  {
    // The screen registered for achievements in its constructor and still receives them while
    // another screen is shown, so a popup is only added while this screen is active.
    if (isActive()){
      addActor(new AchievementPopup(achievement, getStage()));
    }
  }
  
  @Override
  public void onBackOrEscapePressed() 
  {
    // Passes a null event and zero coordinates, which works only because
    // UEFAGoBackClickListener.clicked ignores its arguments.
    goBackListener.clicked(null, 0, 0);
  }

  public void setProfileButtonVisible(boolean b)
  {
    findByName("profile").setVisible(b);
  }

  public Actor getPlayButton()
  {
    return playButton;
  }

  public void unhighlightPlayers()
  {
    for (UefaPlayer player : getAllPlayers()){
      player.setHighlighted(false);
    }
  }

  /**
   * Compares with equals on each player's email, takes the first match, and returns null when none
   * matches.
   */
  public UefaPlayer getUefaPlayer(String email) 
  {
    for (UefaPlayer player : uefaPlayers){
      if (player.getPlayer().getEmail().equals(email)){
        return player;
      }
    }
    return null;
  }

}
