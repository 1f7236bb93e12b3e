/*
 * Holds the single client connection to the game server, the ids of this client and of its current
 * game, and the chosen game entry. The constructor prepares the connection settings with a set of
 * named incoming-command handlers. It also makes sure the saved player has network credentials.
 * Nothing connects until connect() builds a command manager from those settings, and sending
 * before that throws. Handlers added at any time are kept in the settings, so a later connect
 * includes them.
 */
package com.albevio.chips.screen.network;

import com.albevio.chips.common.GameSettings;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.network.gamelist.ui.GameItem;
import com.albevio.chips.screen.network.global.LeftFromGameHandler;
import com.albevio.chips.screen.network.global.TimeoutHandler;
import com.albevio.chips.screen.network.stats.cmd.StartNewRoundHandler;
import com.albevio.chips.screen.uefa.logic.strategy.network.cmd.hand.choose.ChooseShapeHandler;
import com.albevio.chips.screen.uefa.logic.strategy.network.cmd.hand.view.ViewHandHandler;
import com.albevio.chips.screen.uefa.logic.strategy.network.cmd.wait.UefaWaitHandler;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.UUID;

import ua.com.lorletia.sgf.ncm.ClientCommandManager;
import ua.com.lorletia.sgf.ncm.ClientCommandManagerConfig;
import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;
import ua.com.lorletia.sgf.ncm.OutcomingCommand;

public class Network {

    /**
     * The host can be overridden with the chips.server.host system property; otherwise the
     * built-in default is used.
     */
    public final static String SERVER_HOST = System.getProperty("chips.server.host", "203.0.113.10");
    public final static int PORT = 9999;
    public final static int PROTOCOL_VERSION = 1;

    /**
     * Built when the class is first used, which creates credentials at once if none are saved.
     */
    private static Network instance = new Network();

    private ClientCommandManagerConfig config;
    private ClientCommandManager commandManager;
    private int networkId;
    private int gameId;
    private GameItem gameItem;
    private String fullPlayerName;

    private Network() {
        setupConfig();
        setupFullPlayerName();
    }

    private void setupConfig() {
        config = new ClientCommandManagerConfig();
        // Each key is the command name the server sends, mapped to the handler that is called for
        // it.
        config.commandHandlers = new HashMap<>();
        config.serverHost = SERVER_HOST;
        config.serverPort = PORT;
        config.outcomingMessageFinalPart = "";
        // The three loggers print each sent, received and unhandled command to standard output.
        config.beforeCommandSendCommandHandler = new OutcomingCommandsLogger();
        config.beforeIncomingCommandHandler = new IncommmingCommandsLogger();
        config.unhandledIncomingCommandHandler = new UnhandledCommandsLogger();
        config.commandHandlers.put("left_from_game", new LeftFromGameHandler());
        config.commandHandlers.put("hands-visible", new ViewHandHandler());
        config.commandHandlers.put("choose-shape", new ChooseShapeHandler());
        config.commandHandlers.put("uefa-waiting", new UefaWaitHandler());
        config.commandHandlers.put("start_new_round", new StartNewRoundHandler());
        config.commandHandlers.put("close_game_timeout", new TimeoutHandler());
    }

    private void setupFullPlayerName() {
        Player player = GameSettings.getInstance().loadMyPlayer();
        // The network identity: one unique token, made on the first visit, is both email and password.
        if (player.getEmail() == null) {
            String token = UUID.randomUUID().toString().replace("-", "");
            player.setEmail(token);
            player.setPassword(token);
            GameSettings.getInstance().saveMyPlayer(player);
        }
        // With a generated token T this gives T-T, since email and password hold the same value.
        fullPlayerName = player.getEmail() + "-" + player.getPassword();
    }

    public static Network getInstance() {
        return instance;
    }

    public void connect() throws UnknownHostException, IOException {
        // Any previous manager is closed first, so calling connect again replaces the connection
        // instead of adding a second one.
        if (commandManager != null) {
            commandManager.close();
        }
        commandManager = new ClientCommandManager(config);
    }

    public void close() {
        // Precondition: connect must have succeeded, since the manager is used here without a null
        // check; after this, sends throw until connect is called again.
        commandManager.close();
        commandManager = null;
    }

    public void addCommandHandler(String cmd, IncomingCommandHandler handler) {
        // Storing the handler in the settings as well keeps it for any manager built by a later
        // connect call.
        config.commandHandlers.put(cmd, handler);
        if (commandManager != null) {
            commandManager.addCommandHandler(cmd, handler);
        }
    }

    public void sendCommand(OutcomingCommand cmd) {
        if (commandManager == null) {
            throw new IllegalStateException("Call connect() before send commands!");
        }
        commandManager.sendCommand(cmd);
    }

    public void setNetworkId(int id) {
        this.networkId = id;
    }

    public int getNetworkId() {
        return networkId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getGameId() {
        return gameId;
    }

    public boolean amIServer() {
        // Compares the two stored ids: a game id of 7 with a network id of 7 gives true, and ids
        // never set are both 0.
        return gameId == networkId;
    }

    public String getPlayerName() {
        return fullPlayerName;
    }

    public void setGameItem(GameItem item) {
        this.gameItem = item;
    }

    public GameItem getGame() {
        return gameItem;
    }

    class IncommmingCommandsLogger implements IncomingCommandHandler {

        @Override
        public void onCommand(String cmd) {
            System.out.println("Command received: <" + cmd + ">");
        }

    }

    class UnhandledCommandsLogger implements IncomingCommandHandler {

        @Override
        public void onCommand(String cmd) {
            System.out.println("Unhandled command: <" + cmd + ">");
        }
    }

    /**
     * It implements the incoming handler interface but is installed as the before-send hook, so it
     * receives a string for each command about to be sent.
     */
    class OutcomingCommandsLogger implements IncomingCommandHandler {

        @Override
        public void onCommand(String cmd) {
            System.out.println("Command sent: <" + cmd + ">");
        }

    }

}
