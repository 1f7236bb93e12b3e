/*
 * Three tests of the network layer. The first checks the text line each outgoing command class
 * renders. The second checks that the client command manager, over a real loopback socket,
 * dispatches incoming lines by their first word. The third runs a whole two-player session against
 * a local GameServer: the game is driven through Steps and TestGame, and the second player is
 * scripted by hand through a Peer on a raw socket. Peer is the shared helper; send writes
 * newline-ended lines, and expect reads forward to the next line with a given prefix.
 */
package com.albevio.chips.screen.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.albevio.chips.Chips;
import com.albevio.chips.Steps;
import com.albevio.chips.TestGame;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.gamemode.GameModeScreen;
import com.albevio.chips.screen.network.bid.NetworkBidScreen;
import com.albevio.chips.screen.network.bid.cmd.leftgame.LeftGameCmd;
import com.albevio.chips.screen.network.connect.cmd.login.LoginCmd;
import com.albevio.chips.screen.network.connect.cmd.reg.RegCommand;
import com.albevio.chips.screen.network.gamelist.GameListScreen;
import com.albevio.chips.screen.network.gamelist.ui.WaitPanel;
import com.albevio.chips.screen.network.wait.WaitScreen;
import com.albevio.chips.screen.network.wait.ui.PlayerWaitPanel;
import com.albevio.chips.screen.uefa.UEFAScreen;
import com.albevio.chips.screen.uefa.logic.Type;
import com.albevio.chips.screen.uefa.logic.strategy.network.cmd.hand.selected.ShapeSelectedCmd;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import stubs.GameServer;
import ua.com.lorletia.sgf.ncm.ClientCommandManager;
import ua.com.lorletia.sgf.ncm.ClientCommandManagerConfig;
import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class NetworkTest
{
	@Test
	public void commandLines()
	{
		// The expected strings fix the argument order: left_from_game puts the player id (2)
		// before the game id (1), and login appends the protocol version.
		RegCommand reg = new RegCommand();
		reg.setEmail("t1");
		reg.setPassword("t1");
		LoginCmd login = new LoginCmd();
		login.setEmail("t1");
		login.setPassword("t1");
		LeftGameCmd left = new LeftGameCmd();
		left.setGameId(1);
		left.setPlayerId(2);
		ShapeSelectedCmd shape = new ShapeSelectedCmd();
		shape.setPlayer("t1-t1");
		shape.setType(Type.paper);
		assertEquals("reg t1 t1", reg.getCommand());
		assertEquals("login t1 t1 " + Network.PROTOCOL_VERSION, login.getCommand());
		assertEquals("left_from_game 2 1", left.getCommand());
		assertEquals("game_message_to_all shape-selected-by-user t1-t1 paper", shape.getCommand());
	}

	@Test
	public void clientDispatchesByFirstWordAndClosesTwice() throws Exception
	{
		// Port 0 lets the system choose a free port. The socket is bound to loopback with a
		// backlog of one, since only the manager connects.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		final BlockingQueue<String> got = new LinkedBlockingQueue<String>();
		ClientCommandManagerConfig config = new ClientCommandManagerConfig();
		// Handlers are keyed by the first word, so "uefa-play" must not catch "uefa-play-commit"
		// or "uefa-playing"; the assertions below check both.
		config.commandHandlers = new HashMap<String, IncomingCommandHandler>();
		config.commandHandlers.put("uefa-play", cmd -> got.add("play:" + cmd));
		config.serverHost = "127.0.0.1";
		config.serverPort = server.getLocalPort();
		config.outcomingMessageFinalPart = "";
		config.unhandledIncomingCommandHandler = cmd -> got.add("unhandled:" + cmd);
		ClientCommandManager manager = new ClientCommandManager(config);
		manager.addCommandHandler("uefa-play-commit", cmd -> got.add("commit:" + cmd));
		// The manager connected in its constructor, so accept returns at once with its connection.
		Peer peer = new Peer(server.accept());
		// One write carries three commands with an empty line between them. The assertions show
		// that the empty line dispatches nothing and that lines keep their order.
		peer.send("uefa-play-commit b-b\n\nuefa-play a-a b-b rock paper\nuefa-playing x");
		// Dispatch happens off the test thread, which is blocked here, so each result is awaited
		// for up to 10 s.
		assertEquals("commit:uefa-play-commit b-b", got.poll(10, TimeUnit.SECONDS));
		assertEquals("play:uefa-play a-a b-b rock paper", got.poll(10, TimeUnit.SECONDS));
		assertEquals("unhandled:uefa-playing x", got.poll(10, TimeUnit.SECONDS));
		manager.sendCommand(() -> "game_message_to_all chat-message 1 Аня: привет");
		assertEquals("game_message_to_all chat-message 1 Аня: привет", peer.in.readLine());
		// A second close must not throw, and a command sent after close must not reach the peer.
		manager.close();
		manager.close();
		manager.sendCommand(() -> "late");
		// readLine returns null only at end of stream. This proves the connection closed without
		// "late" being written; an open connection would instead hit the 20 s read timeout and
		// throw.
		assertNull(peer.in.readLine());
		server.close();
	}

	@Test
	public void twoPlayersMeetAndChat() throws Exception
	{
		// A fresh game owning the three chips that the bids below use.
		Steps.freshGame(200, "1box-1", "1box-2", "1box-3");
		// The server runs on a daemon thread so that it cannot keep the JVM alive. The checked
		// IOException is wrapped because a Runnable cannot throw it.
		Thread serverThread = new Thread(() -> {
			try
			{
				GameServer.main(new String[0]);
			}
			catch (IOException e)
			{
				throw new RuntimeException(e);
			}
		});
		serverThread.setDaemon(true);
		serverThread.start();
		// The second player, played over a socket, has a game of its own in the list. Its name 0-0
		// sorts before the player's token, so it is the first to choose a shape.
		Peer bob = Peer.connect();
		bob.send("reg 0 0");
		bob.expect("reg_");
		bob.send("login 0 0 1");
		// The second word of login_ok is the id the server assigned; later commands and assertions
		// address the second player by it.
		int bobId = Integer.parseInt(bob.expect("login_ok ").split(" ")[1]);
		bob.send("create_game Bob*game 2 0 1 1");
		bob.expect("new_game " + bobId);

		TestGame.show(GameModeScreen.class);
		Steps.tap("NetworkClickListener");
		Steps.waitUntil(() -> TestGame.screen() instanceof GameListScreen
				&& Chips.game().sm().getScreen(GameListScreen.class).getItemById(bobId) != null);
		Player me = Steps.player();
		// The token used in game messages is the email twice, joined by a dash. That is why the
		// second player, registered as "0 0", is "0-0".
		assertEquals(me.getEmail(), me.getPassword());
		// Network state is read on the game thread through TestGame.call.
		int myId = TestGame.call(() -> Network.getInstance().getNetworkId());
		String myName = me.getEmail() + "-" + me.getEmail();

		// The player finds the second player's game by its name as the list shows it and joins it;
		// their rock-paper-scissors ties, and while the second player chooses the player waits.
		Steps.type("SearchListener", "Bob game");
		assertTrue(TestGame.call(() -> Chips.game().sm().getScreen(GameListScreen.class).getItemById(bobId).isSelected()));
		Steps.tap("ConnectListener");
		Steps.waitUntil(() -> TestGame.screen() instanceof NetworkBidScreen);
		TestGame.click(Steps.chipItem("1box-1"));
		Steps.tap("ReadyListener");
		Steps.waitUntil(() -> TestGame.screen() instanceof WaitScreen);
		// The second player waits for the player's bid before scripting the rest of the round.
		bob.expect("bid-chips ");
		// The second player announces its nickname, its ready flags and id, then its own bid, then
		// opens the turn-order screen and hands the first choice to the player.
		bob.send("game_message_to_all nickname 0-0 Bob true true " + bobId + "\ngame_message_to_all bid-chips 0-0 1box-3"
				+ "\ngame_message_to_all show-uefa-screen\ngame_message_to_all choose-shape " + myName);
		Steps.waitUntil(() -> TestGame.screen() instanceof UEFAScreen && Steps.find(null, "TypeClickedListener").isVisible());
		Steps.tap("TypeClickedListener");
		// The third word of the shape-selected line is the shape, in the format that commandLines
		// checks.
		String shape = bob.expect("shape-selected-by-user ").split(" ")[2];
		// Both shapes are sent as the player's own choice, so the round is a tie.
		bob.send("game_message_to_all uefa-play 0-0 " + myName + " " + shape + " " + shape);
		bob.expect("uefa-play-commit ");
		// After the tied result the second player takes its turn to choose, and the player's
		// screen shows the wait panel.
		bob.send("game_message_to_all uefa-result 0-0 " + myName + " 0 0\ngame_message_to_all choose-shape 0-0");
		Steps.waitUntil(() -> Steps.actor(WaitPanel.class).isVisible());
		// Closing the game from the other side returns the player to the game list.
		bob.send("close_game");
		Steps.waitUntil(() -> TestGame.screen() instanceof GameListScreen);

		// The player creates a game; the second player finds it in the list and joins it.
		Steps.tap("GoToScreenListener");
		TestGame.run(() -> Steps.actor(TextField.class).setText("Alice game"));
		Steps.tap("CreateGameListener");
		Steps.waitUntil(() -> TestGame.screen() instanceof NetworkBidScreen);
		bob.send("games_list");
		// A list entry starts with the owner's id and encodes the space in "Alice game" as "*",
		// the same form used in create_game above.
		assertTrue(bob.expect("games_list").contains(" " + myId + "_Alice*game_1_2_0_1"));
		bob.send("join_to_game " + myId + " 1");
		// The server's reply names the joiner's id, then the game id.
		bob.expect("join_to_game " + bobId + " " + myId);

		// The player bids a chip and waits in the lobby, where the second player shows up.
		TestGame.click(Steps.chipItem("1box-2"));
		Steps.tap("ReadyListener");
		Steps.waitUntil(() -> TestGame.screen() instanceof WaitScreen);
		// The bid goes out with the player's token and the chip id that was clicked.
		assertEquals("bid-chips " + myName + " 1box-2", bob.expect("bid-chips "));
		bob.send("game_message_to_all nickname 0-0 Bob false true " + bobId);
		Steps.waitUntil(() -> Steps.all(PlayerWaitPanel.class).size == 2);
		// The second player leaves and joins again: the player's own row stays, the other comes back.
		bob.send("left_from_game " + bobId + " " + myId);
		Steps.waitUntil(() -> Steps.all(PlayerWaitPanel.class).size == 1);
		assertEquals(myName, Steps.actor(PlayerWaitPanel.class).getFullPlayerName());
		bob.send("join_to_game " + myId + " 1");
		bob.expect("join_to_game " + bobId + " " + myId);
		bob.send("game_message_to_all nickname 0-0 Bob false true " + bobId);
		Steps.waitUntil(() -> Steps.all(PlayerWaitPanel.class).size == 2);

		Steps.type("MessageListener", "привет, Bob");
		// Chat carries the network id and the display name "Тест" that the fresh game gave the
		// player.
		assertEquals("chat-message " + myId + " Тест: привет, Bob", bob.expect("chat-message "));

		// The second player is ready; the player starts the game and waits while it chooses first.
		bob.send("game_message_to_all bid-chips 0-0 1box-3\ngame_message_to_all nickname 0-0 Bob true true " + bobId);
		// The start button appears only after the second player reports a bid and ready flags set
		// to true.
		Steps.waitUntil(() -> Steps.find(null, "StartButtonClickListener").isVisible());
		Steps.tap("StartButtonClickListener");
		// Starting makes the player tell "0-0" to choose first, because that token sorts before
		// the player's own.
		assertEquals("choose-shape 0-0", bob.expect("choose-shape "));
		Steps.waitUntil(() -> TestGame.screen() instanceof UEFAScreen && Steps.actor(WaitPanel.class).isVisible());
		// BACK, once confirmed, leaves the game; the server then announces game_closed with the
		// player's id. A second BACK leaves the list for the mode screen.
		Steps.key(Keys.BACK);
		Steps.yes();
		assertEquals("game_closed " + myId, bob.expect("game_closed "));
		Steps.key(Keys.BACK);
		Steps.waitUntil(() -> TestGame.screen() instanceof GameModeScreen);
	}

	/** The other end of a line connection. */
	static class Peer
	{
		final BufferedReader in;
		final Writer out;

		Peer(Socket socket) throws IOException
		{
			// With a 20 s read timeout, a line that never arrives throws instead of hanging the
			// test.
			socket.setSoTimeout(20000);
			in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
		}

		static Peer connect() throws Exception
		{
			// The server thread may still be binding its port. Connecting is retried every 100 ms,
			// up to 51 attempts (about 5 s), and the last IOException is rethrown.
			for (int i = 0;; i++)
			{
				try
				{
					return new Peer(new Socket("127.0.0.1", Network.PORT));
				}
				catch (IOException e)
				{
					if (i == 50)
						throw e;
					Thread.sleep(100);
				}
			}
		}

		void send(String lines) throws IOException
		{
			// The added newline ends the last line, so one call can carry several commands. The
			// flush is needed because the writer buffers.
			out.write(lines + "\n");
			out.flush();
		}

		/** Skips lines up to the first that starts with prefix. */
		String expect(String prefix) throws IOException
		{
			// Lines skipped here are lost, so a later expect cannot see them; expectations must
			// follow the order in which the server sends lines.
			String line;
			do
			{
				line = in.readLine();
			}
			while (!line.startsWith(prefix));
			return line;
		}
	}
}
