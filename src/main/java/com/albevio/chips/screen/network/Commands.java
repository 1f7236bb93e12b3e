/*
 * Sends every outgoing request of the network game through one shared instance. Each method fills
 * a prebuilt command object with its arguments and hands it to Network for sending. The command
 * objects are made once and reused, so a command keeps the fields last set on it until a later
 * call overwrites them. Network must be connected first, or every send throws
 * IllegalStateException. The only local effect is the chat echo, which writes the message to the
 * waiting screen before it is sent.
 */
package com.albevio.chips.screen.network;

import com.badlogic.gdx.utils.Array;
import com.albevio.chips.Chips;
import com.albevio.chips.chip.Chip;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.game.strategy.network.cmd.beat.BeatFinishedCmd;
import com.albevio.chips.screen.game.strategy.network.cmd.beat.BeatResultCommitCmd;
import com.albevio.chips.screen.network.bid.cmd.leftgame.LeftGameCmd;
import com.albevio.chips.screen.network.bid.cmd.makebid.MakeBidCmd;
import com.albevio.chips.screen.network.bid.cmd.nick.NicknameCmd;
import com.albevio.chips.screen.network.connect.cmd.login.LoginCmd;
import com.albevio.chips.screen.network.connect.cmd.reg.RegCommand;
import com.albevio.chips.screen.network.create.cmd.CreateGameCmd;
import com.albevio.chips.screen.network.gamelist.cmd.closegame.CloseGameCmd;
import com.albevio.chips.screen.network.gamelist.cmd.gamelist.GameListCmd;
import com.albevio.chips.screen.network.gamelist.cmd.join.JoinToGameCmd;
import com.albevio.chips.screen.network.wait.WaitScreen;
import com.albevio.chips.screen.network.wait.cmd.chat.ChatCmd;
import com.albevio.chips.screen.network.wait.cmd.uefa.ShowUefaCmd;
import com.albevio.chips.screen.network.wait.cmd.update.UpdateNicknamesCmd;
import com.albevio.chips.screen.uefa.logic.Type;
import com.albevio.chips.screen.uefa.logic.strategy.network.cmd.hand.choose.ChooseShapeCmd;
import com.albevio.chips.screen.uefa.logic.strategy.network.cmd.hand.selected.ShapeSelectedCmd;
import com.albevio.chips.screen.uefa.logic.strategy.network.cmd.hand.view.ViewHandCmd;
import com.albevio.chips.screen.uefa.logic.strategy.network.cmd.id.GetIdCmd;
import com.albevio.chips.screen.uefa.logic.strategy.network.cmd.order.ShowOrderCmd;
import com.albevio.chips.screen.uefa.logic.strategy.network.cmd.play.UefaPlayCmd;
import com.albevio.chips.screen.uefa.logic.strategy.network.cmd.play.commit.UefaPlayerCommitCmd;
import com.albevio.chips.screen.uefa.logic.strategy.network.cmd.play.result.UefaResultCmd;
import com.albevio.chips.screen.uefa.logic.strategy.network.cmd.start.StartGameCmd;
import com.albevio.chips.screen.uefa.logic.strategy.network.cmd.wait.UefaWaitCmd;

public class Commands {

    /**
     * Created as soon as the class is first used, which also runs every field initializer below,
     * including the saved-player lookup.
     */
    private static Commands instance = new Commands();

    private RegCommand regCommand = new RegCommand();
    private LoginCmd loginCommand = new LoginCmd();
    private GameListCmd gameListCommand = new GameListCmd();
    private CloseGameCmd closeGameCommand = new CloseGameCmd();
    private CreateGameCmd createGameCommand = new CreateGameCmd();
    private JoinToGameCmd joinToGameCommand = new JoinToGameCmd();
    private LeftGameCmd leftGameCommand = new LeftGameCmd();
    private MakeBidCmd makeBidCommand = new MakeBidCmd();
    private NicknameCmd nicknameCommand = new NicknameCmd();
    private UpdateNicknamesCmd updateNicknamesCommand = new UpdateNicknamesCmd();
    private ChatCmd chatCommand = new ChatCmd();
    private ShowUefaCmd showUefaCommand = new ShowUefaCmd();
    private ViewHandCmd viewHandCmd = new ViewHandCmd();
    private ChooseShapeCmd selectShapeCmd = new ChooseShapeCmd();
    private ShapeSelectedCmd shapeSelectedCmd = new ShapeSelectedCmd();
    private UefaWaitCmd uefaWaitCmd = new UefaWaitCmd();
    private UefaPlayCmd uefaPlayCmd = new UefaPlayCmd();
    private UefaPlayerCommitCmd uefaPlayCommitCmd = new UefaPlayerCommitCmd();
    private UefaResultCmd uefaResultCmd = new UefaResultCmd();
    /**
     * Read only once, when the instance is built, so a later name change in saved settings never
     * reaches the chat echo.
     */
    private String playerName = GameSettings.getInstance().loadMyPlayer().getName();
    private ShowOrderCmd showOrderCmd = new ShowOrderCmd();
    private StartGameCmd startGameCmd = new StartGameCmd();
    private GetIdCmd getIdCmd = new GetIdCmd();
    private BeatFinishedCmd beatFinishedCmd = new BeatFinishedCmd();
    private BeatResultCommitCmd beatResultCommitCmd = new BeatResultCommitCmd();

    private Commands() {
    }

    /**
     * Always returns the one instance built when the class loaded.
     */
    public static Commands getInstance() {
        return instance;
    }

    /**
     * The credentials are read at call time. Network creates them the first time it loads, and a
     * send only succeeds after connect, so they are set whenever the send goes through.
     */
    public void register() {
        Player myPlayer = GameSettings.getInstance().loadMyPlayer();
        regCommand.setEmail(myPlayer.getEmail());
        regCommand.setPassword(myPlayer.getPassword());

        Network.getInstance().sendCommand(regCommand);
    }

    public void login() {
        Player myPlayer = GameSettings.getInstance().loadMyPlayer();
        loginCommand.setEmail(myPlayer.getEmail());
        loginCommand.setPassword(myPlayer.getPassword());

        Network.getInstance().sendCommand(loginCommand);
    }

    public void gameList() {
        Network.getInstance().sendCommand(gameListCommand);
    }

    public void closeGame() {
        Network.getInstance().sendCommand(closeGameCommand);
    }

    /**
     * userCount becomes the total player count and bidCount the number of bids; this method checks
     * no ranges.
     */
    public void createGame(String gameName, int userCount, int bidCount) {
        createGameCommand.setGameName(gameName);
        createGameCommand.setTotalUserCount(userCount);
        createGameCommand.setBidCount(bidCount);

        Network.getInstance().sendCommand(createGameCommand);
    }

    /**
     * The local echo is prefixed with the sender's name, so player P1 typing hi sees "P1: hi",
     * while only the bare text goes to the server; the id is passed only to the waiting screen.
     */
    public void chatMessage(int id, String text) {
        Chips.game().sm().getScreen(WaitScreen.class).chatMessage(id, playerName + ": " + text);
        chatCommand.setMessage(text);
        Network.getInstance().sendCommand(chatCommand);
    }

    public void joinToGame() {
        // The game id is read from Network, so setGameId must already hold the chosen game before
        // this is called.
        joinToGameCommand.setGameId(Network.getInstance().getGameId());
        Network.getInstance().sendCommand(joinToGameCommand);
    }

    /**
     * Leaving sends both the current game id and this client's own network id.
     */
    public void leftGame() {
        leftGameCommand.setGameId(Network.getInstance().getGameId());
        leftGameCommand.setPlayerId(Network.getInstance().getNetworkId());
        Network.getInstance().sendCommand(leftGameCommand);
    }

    /**
     * The three overloads differ only in the form the chips take. All of them share one command
     * object, so each call replaces the previous selection.
     */
    public void makeBid(Array<Chip> chips) {
        makeBidCommand.setSelectedChips(chips);
        Network.getInstance().sendCommand(makeBidCommand);
    }

    public void makeBid(Chip[] chips) {
        makeBidCommand.setSelectedChips(chips);
        Network.getInstance().sendCommand(makeBidCommand);
    }

    public void makeBid(String[] chips) {
        makeBidCommand.setSelectedChips(chips);
        Network.getInstance().sendCommand(makeBidCommand);
    }

    public void nickname() {
        Network.getInstance().sendCommand(nicknameCommand);
    }

    public void updateNicknames() {
        Network.getInstance().sendCommand(updateNicknamesCommand);
    }

    public void showUefa() {
        Network.getInstance().sendCommand(showUefaCommand);
    }

    public void viewHandCommand(String player, boolean visible) {
        viewHandCmd.setParams(player, visible);
        Network.getInstance().sendCommand(viewHandCmd);
    }

    /**
     * Only the player is set here; the chosen shape type is sent afterwards by shapeSelected
     * through a separate command.
     */
    public void proposeChooseShape(String player) {
        selectShapeCmd.setPlayer(player);
        Network.getInstance().sendCommand(selectShapeCmd);
    }

    public void shapeSelected(String player, Type type) {
        shapeSelectedCmd.setPlayer(player);
        shapeSelectedCmd.setType(type);
        Network.getInstance().sendCommand(shapeSelectedCmd);
    }

    /**
     * Both the player and the waiting flag are set on every call, so nothing stale from an earlier
     * call is sent.
     */
    public void uefaWaiting(String player, boolean wait) {
        uefaWaitCmd.setPlayer(player);
        uefaWaitCmd.setWaiting(wait);
        Network.getInstance().sendCommand(uefaWaitCmd);
    }

    /**
     * Players and their types go in two separate arrays; this method does not check that their
     * lengths match.
     */
    public void uefaPlayCmd(Array<String> players, Array<Type> playerTypes) {
        uefaPlayCmd.setPlayers(players);
        uefaPlayCmd.setPlayerTypes(playerTypes);
        Network.getInstance().sendCommand(uefaPlayCmd);
    }

    public void commitUefaPlay(String player) {
        uefaPlayCommitCmd.setPlayer(player);
        Network.getInstance().sendCommand(uefaPlayCommitCmd);
    }

    public void uefaResultCmd(Array<String> players, Array<Integer> places) {
        uefaResultCmd.setPlayers(players);
        uefaResultCmd.setPlaces(places);
        Network.getInstance().sendCommand(uefaResultCmd);
    }

    public void showOrderCmd() {
        Network.getInstance().sendCommand(showOrderCmd);
    }

    /**
     * The player ids, the creator's id and the chip names are handed to the command's setters as
     * given and sent together in one command.
     */
    public void startGame(Array<Integer> players, int gameCreator, Array<String> playerChips) {
        startGameCmd.setPlayers(players);
        startGameCmd.setGameCreator(gameCreator);
        startGameCmd.setPlayerChips(playerChips);
        Network.getInstance().sendCommand(startGameCmd);
    }

    public void getId(String email) {
        getIdCmd.setEmail(email);
        Network.getInstance().sendCommand(getIdCmd);
    }

    /**
     * This command and the one below take no arguments, so repeated calls send the same command
     * each time.
     */
    public void beatFinished() {
        Network.getInstance().sendCommand(beatFinishedCmd);
    }

    public void beatCommitResultCmd() {
        Network.getInstance().sendCommand(beatResultCommitCmd);
    }

}
