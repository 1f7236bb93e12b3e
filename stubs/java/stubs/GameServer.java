/*
 * A plain stand-in for the game's server (which is not part of this project), for local runs and
 * tests. It listens on 127.0.0.1 at Network.PORT, keeps accounts and games in memory and speaks
 * the line protocol that the client's commands and handlers imply; every answer is computed from
 * what the clients send. Start it with: mvn -q -B compile exec:java@server
 */
package stubs;

import com.albevio.chips.screen.network.Network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class GameServer {

    static final String LOBBY = "lobby", UEFA = "uefa", PLAYING = "playing", STATS = "stats";

    static class Session {
        Writer out;
        int id;
        Game game;

        void send(String line) {
            System.out.println(id + " < " + line);
            try {
                out.write(line + "\n");
                out.flush();
            } catch (IOException e) {
                System.out.println(id + " send failed: " + e);
            }
        }
    }

    static class Game {
        int id, max, bid;
        String name, x, phase = LOBBY;
        List<Session> members = new ArrayList<Session>();
        List<Integer> order = new ArrayList<Integer>();
        int turn;
        Session beater;
        List<String> stack = new ArrayList<String>();
        /** Members whose beat_result_commit is still awaited. */
        Set<Session> pending = new HashSet<Session>();
    }

    private final Map<String, String> passwords = new HashMap<String, String>();
    private final Map<String, Integer> ids = new HashMap<String, Integer>();
    private final List<Session> sessions = new ArrayList<Session>();
    private final Map<Integer, Game> games = new LinkedHashMap<Integer, Game>();
    private final Random random = new Random();

    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(Network.PORT, 50, InetAddress.getByName("127.0.0.1"));
        System.out.println("GameServer on 127.0.0.1:" + Network.PORT);
        final GameServer state = new GameServer();
        while (true) {
            final Socket socket = server.accept();
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    state.serve(socket);
                }
            });
            thread.setDaemon(true);
            thread.start();
        }
    }

    void serve(Socket socket) {
        Session s = new Session();
        try {
            s.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                System.out.println(s.id + " > " + line);
                synchronized (this) {
                    try {
                        handle(s, line);
                    } catch (RuntimeException e) {
                        System.out.println("bad line <" + line + ">: " + e);
                    }
                }
            }
        } catch (IOException e) {
            System.out.println(s.id + " connection: " + e);
        }
        synchronized (this) {
            dropped(s);
        }
    }

    void handle(Session s, String line) {
        String[] p = line.split(" ");
        if (p[0].equals("reg")) {
            if (passwords.containsKey(p[1])) {
                s.send("reg_no exists");
            } else {
                passwords.put(p[1], p[2]);
                ids.put(p[1], ids.size() + 1);
                s.send("reg_ok");
            }
        } else if (p[0].equals("login")) {
            if (p.length > 3 && Integer.parseInt(p[3]) != Network.PROTOCOL_VERSION) {
                s.send("login_no update_game_to_latest");
            } else if (!p[2].equals(passwords.get(p[1]))) {
                s.send("login_no");
            } else {
                s.id = ids.get(p[1]);
                if (!sessions.contains(s)) {
                    sessions.add(s);
                }
                s.send("login_ok " + s.id);
            }
        } else if (s.id == 0) {
            s.send("login_no");
        } else if (p[0].equals("games_list")) {
            // Whoever looks at the list has left any game it was still counted in.
            leave(s);
            String list = "games_list";
            for (Game g : games.values()) {
                if (g.phase.equals(LOBBY)) {
                    list += " " + g.id + "_" + g.name + "_" + g.members.size() + "_" + g.max + "_" + g.x + "_" + g.bid;
                }
            }
            s.send(list);
        } else if (p[0].equals("create_game")) {
            leave(s);
            Game g = new Game();
            g.id = s.id;
            g.name = p[1].replace('_', '-');
            g.max = Integer.parseInt(p[2]);
            g.x = p[3];
            g.bid = Integer.parseInt(p[4]);
            g.members.add(s);
            s.game = g;
            games.put(g.id, g);
            toAll("new_game " + g.id + " " + g.name + " " + g.max + " " + g.x + " " + g.bid);
        } else if (p[0].equals("join_to_game")) {
            Game g = games.get(Integer.parseInt(p[1]));
            String no = Integer.parseInt(p[2]) != Network.PROTOCOL_VERSION ? "diff_proto"
                    : g == null ? "not_found"
                    : !g.phase.equals(LOBBY) ? "started"
                    : g.members.size() >= g.max ? "full" : null;
            if (no != null) {
                s.send("join_no " + no);
            } else {
                leave(s);
                g.members.add(s);
                s.game = g;
                toAll("join_to_game " + s.id + " " + g.id);
            }
        } else if (p[0].equals("game_message_to_all")) {
            if (s.game != null) {
                String payload = line.substring(p[0].length() + 1);
                if (payload.startsWith("show-uefa-screen")) {
                    s.game.phase = UEFA;
                }
                for (Session m : s.game.members) {
                    if (m != s) {
                        m.send(payload);
                    }
                }
            }
        } else if (p[0].equals("get_player_id")) {
            for (String email : passwords.keySet()) {
                if ((email + "-" + passwords.get(email)).equals(p[1])) {
                    s.send("player_id " + email + " " + ids.get(email));
                }
            }
        } else if (p[0].equals("close_game")) {
            if (s.game != null && s.game.id == s.id) {
                close(s.game);
            } else {
                leave(s);
            }
        } else if (p[0].equals("left_from_game") || p[0].equals("left_game")) {
            leave(s);
        } else if (p[0].equals("create_chips_game") && s.game != null) {
            // create_chips_game <n> <ids in turn order> <creator> <m> <chips>
            Game g = s.game;
            int n = Integer.parseInt(p[1]);
            g.order.clear();
            for (int i = 0; i < n; i++) {
                g.order.add(Integer.parseInt(p[2 + i]));
            }
            int m = Integer.parseInt(p[3 + n]);
            g.stack.clear();
            for (int i = 0; i < m; i++) {
                g.stack.add(p[4 + n + i]);
            }
            g.phase = PLAYING;
            g.pending.clear();
            g.turn = -1;
            // The creator shows its game screen by itself.
            for (Session member : g.members) {
                if (member != s) {
                    member.send("show_game_screen");
                }
            }
            nextTurn(g);
        } else if (p[0].equals("beat_finished")) {
            Game g = s.game;
            if (g != null && g.phase.equals(PLAYING) && g.beater == s && g.pending.isEmpty()) {
                // A beat without a bar, as the game's own rule: each chip flips with a chance of 0.3.
                // The client flips every chip of a listed name, so all of them leave the stack.
                Set<String> flipped = new LinkedHashSet<String>();
                for (String chip : g.stack) {
                    if (random.nextFloat() > 0.7f) {
                        flipped.add(chip);
                    }
                }
                g.stack.removeAll(flipped);
                String result = "beat_result " + s.id + " " + flipped.size();
                for (String chip : flipped) {
                    result += " " + chip;
                }
                g.pending.addAll(g.members);
                for (Session member : g.members) {
                    member.send(result);
                }
            }
        } else if (p[0].equals("beat_result_commit")) {
            Game g = s.game;
            if (g != null && g.pending.remove(s) && g.pending.isEmpty()) {
                if (g.stack.isEmpty()) {
                    g.phase = STATS;
                    g.beater = null;
                    for (Session member : g.members) {
                        member.send("show_stats");
                    }
                } else {
                    nextTurn(g);
                }
            }
        } else if (p[0].equals("network_stats_pressed")) {
            if (s.game != null && s.game.id == s.id) {
                s.game.phase = LOBBY;
                for (Session member : s.game.members) {
                    member.send("start_new_round");
                }
            }
        }
    }

    /**
     * The next player in turn order who is still in the game beats; the others wait.
     */
    void nextTurn(Game g) {
        for (int i = 0; i < g.order.size(); i++) {
            g.turn = (g.turn + 1) % g.order.size();
            for (Session b : g.members) {
                if (b.id == g.order.get(g.turn)) {
                    g.beater = b;
                    for (Session member : g.members) {
                        member.send(member == b ? "start_beat" : "start_game_waiting");
                    }
                    return;
                }
            }
        }
    }

    /**
     * The creator leaving closes the game.
     */
    void leave(Session s) {
        Game g = s.game;
        if (g == null) {
            return;
        }
        if (g.id == s.id) {
            close(g);
            return;
        }
        remove(s, "left_from_game " + s.id + " " + g.id);
        toAll("update_game " + g.id + " " + g.members.size());
    }

    /**
     * Takes s out of its game and tells the members left.
     */
    void remove(Session s, String line) {
        Game g = s.game;
        g.members.remove(s);
        g.pending.remove(s);
        s.game = null;
        for (Session member : g.members) {
            member.send(line);
        }
    }

    void close(Game g) {
        games.remove(g.id);
        for (Session member : g.members) {
            member.game = null;
        }
        toAll("game_closed " + g.id);
    }

    /**
     * A lost player leaves a game in its lobby; a started game tells the others it timed out.
     */
    void dropped(Session s) {
        sessions.remove(s);
        Game g = s.game;
        if (g == null || g.phase.equals(LOBBY)) {
            leave(s);
            return;
        }
        remove(s, "close_game_timeout " + s.id);
        if (g.id == s.id) {
            games.remove(g.id);
            for (Session other : sessions) {
                if (!g.members.contains(other)) {
                    other.send("game_closed " + g.id);
                }
            }
            for (Session member : g.members) {
                member.game = null;
            }
        }
    }

    void toAll(String line) {
        for (Session s : sessions) {
            s.send(line);
        }
    }
}
