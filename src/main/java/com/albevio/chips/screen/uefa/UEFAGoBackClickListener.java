/*
 * Asks for confirmation before leaving the UEFA screen, and what happens on confirmation depends
 * on the current game mode. Each handler builds an AnswerDialog whose okayPressed override does
 * the navigation for its mode. Each handler then registers the dialog with the UEFA screen so that
 * screen's update hides it, and shows it on that screen's stage. The UEFA screen also calls
 * clicked with a null event for the back and escape keys, which works because the event and
 * coordinates are never read.
 */
package com.albevio.chips.screen.uefa;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.albevio.chips.Chips;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.gamemode.GameModeSettings;
import com.albevio.chips.common.ui.AnswerDialog;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.bid.BidScreen;
import com.albevio.chips.screen.humansetup.HumanSetupScreen;
import com.albevio.chips.screen.network.Commands;
import com.albevio.chips.screen.network.Network;
import com.albevio.chips.screen.network.gamelist.GameListScreen;

public class UEFAGoBackClickListener extends ClickListener
{

  @Override
  public void clicked(InputEvent event, float x, float y) 
  {
    GameModeSettings modeSettings = GameModeSettings.getInstance();
    // A mode other than FRIENDS, NETWORK or PC matches no case, so the click does nothing.
    switch(modeSettings.getMode()){
      case FRIENDS:
        handleFriends();
        break;
      case NETWORK:
        handleNetwork();
        break;
      case PC:
        handlePC();
        break;
    }
  }
  
  private void handleFriends(){
    Dialog dlg = new AnswerDialog(Chips.game().lc().translate("Уверены? Текущая игра будет утеряна!")){
      @Override
      public void okayPressed(){
        Chips.game().sm().showScreen(HumanSetupScreen.class);
        super.okayPressed();
      }
    };
    
    // Registering the dialog lets UEFAScreen.performUpdate hide it if the screen is reset while
    // the dialog is still open.
    Chips.game().sm().getScreen(UEFAScreen.class).addDialogToClear(dlg);
    
    dlg.show(Chips.game().sm().getScreen(UEFAScreen.class).getStage());
  }
  
  private void handleNetwork(){
    Stage stage = Chips.game().sm().getScreen(UEFAScreen.class).getStage();
    Dialog dlg = new AnswerDialog(Chips.game().lc().translate("Уверены? Текущая игра будет утеряна!")){
      @Override
      public void okayPressed()
      {
        // The host ends the whole game for everyone, while any other peer only announces that it
        // has left, before both go back to the game list.
        if (Network.getInstance().amIServer()){
          Commands.getInstance().closeGame();
        }
        else{
          Commands.getInstance().leftGame();
        }
        
        Chips.game().sm().showScreen(GameListScreen.class);
      }
    };
    
    Chips.game().sm().getScreen(UEFAScreen.class).addDialogToClear(dlg);
    
    dlg.show(stage);
  }
  
  private void handlePC(){
    Dialog dlg = new AnswerDialog(Chips.game().lc().translate("Уверены? Фишки, которые вы поставили, будут утеряны!")){
      @Override
      public void okayPressed(){
        // The player is read from the UEFA screen at the moment of confirmation, not when the
        // dialog was built.
        Player myPlayer = 
            Chips.game().sm().getScreen(UEFAScreen.class).getMyPlayer();
        GameSettings.getInstance().saveMyPlayer(myPlayer);
        // The bid screen is flagged for update before it is shown.
        Chips.game().sm().getScreen(BidScreen.class).setNeedUpdate(true);
        Chips.game().sm().showScreen(BidScreen.class); 
      }
    };
    
    Chips.game().sm().getScreen(UEFAScreen.class).addDialogToClear(dlg);
    
    dlg.show(Chips.game().sm().getScreen(UEFAScreen.class).getStage());
  }
  
}
