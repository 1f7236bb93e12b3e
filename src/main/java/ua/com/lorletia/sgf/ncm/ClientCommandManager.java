/*
 * Connects to the server in the constructor and starts a daemon thread that reads lines until the
 * stream ends or the socket closes. Each non-empty line is posted to the libGDX render thread.
 * There it passes the optional before-incoming hook and then goes to its handler or to the
 * unhandled hook. sendCommand writes from any thread under the object lock, and close stops both
 * directions through the shared closed flag.
 */
package ua.com.lorletia.sgf.ncm;

import com.badlogic.gdx.Gdx;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Talks to the server in UTF-8 lines. Each incoming line goes, on the render thread, to the
 * handler registered for its first word.
 */
public class ClientCommandManager {

    /**
     * In milliseconds, as Socket.connect takes it; an unreachable server makes the constructor
     * throw within about five seconds.
     */
    private static final int CONNECT_TIMEOUT = 5000;

    private ClientCommandManagerConfig config;
    /**
     * A concurrent copy of the configured handlers, since addCommandHandler may run on any thread
     * while lookups run on the render thread; config.commandHandlers itself is never changed.
     */
    private Map<String, IncomingCommandHandler> handlers;
    private Socket socket;
    private Writer writer;
    /**
     * Volatile because close sets it on one thread while the reader thread and the posted
     * runnables read it.
     */
    private volatile boolean closed;

    public ClientCommandManager(ClientCommandManagerConfig config) throws UnknownHostException, IOException {
        this.config = config;
        handlers = new ConcurrentHashMap<String, IncomingCommandHandler>(config.commandHandlers);
        socket = new Socket();
        socket.connect(new InetSocketAddress(config.serverHost, config.serverPort), CONNECT_TIMEOUT);
        writer = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
        final BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
        Thread readerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                read(reader);
            }
        }, "ncm-reader");
        // A daemon thread does not keep the JVM running at exit.
        readerThread.setDaemon(true);
        readerThread.start();
    }

    /**
     * The line is built here, on the caller's thread; it is dropped when closed or on a write error.
     */
    public synchronized void sendCommand(OutcomingCommand cmd) {
        String text = cmd.getCommand();
        if (closed || text == null) {
            return;
        }
        if (config.beforeCommandSendCommandHandler != null) {
            // The hook sees the text before the final part and newline are appended.
            config.beforeCommandSendCommandHandler.onCommand(text);
        }
        try {
            // For the text "ping" and a final part ";", the server receives "ping;\n".
            writer.write(text + config.outcomingMessageFinalPart + "\n");
            writer.flush();
        } catch (IOException e) {
            System.out.println("Command not sent: " + e);
        }
    }

    /**
     * A later handler for the same key replaces the earlier one.
     */
    public void addCommandHandler(String cmd, IncomingCommandHandler handler) {
        handlers.put(cmd, handler);
    }

    public void close() {
        closed = true;
        try {
            // Closing the socket ends the reader's blocked readLine with an IOException, which
            // read does not print because closed is already set.
            socket.close();
        } catch (IOException e) {
        }
    }

    private void read(BufferedReader reader) {
        try {
            String line;
            // null means the server closed the stream; the loop then ends without a message.
            while ((line = reader.readLine()) != null) {
                if (line.length() > 0) {
                    dispatch(line);
                }
            }
        } catch (IOException e) {
            if (!closed) {
                System.out.println("Connection lost: " + e);
            }
        }
    }

    private void dispatch(final String line) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Lines still queued when close was called are dropped here.
                if (closed) {
                    return;
                }
                if (config.beforeIncomingCommandHandler != null) {
                    config.beforeIncomingCommandHandler.onCommand(line);
                }
                // "chat hello" looks up "chat"; a line without a space, such as "ping", is its own
                // key.
                int space = line.indexOf(' ');
                // Looked up now: handlers run before this one may have registered it.
                IncomingCommandHandler handler = handlers.get(space < 0 ? line : line.substring(0, space));
                try {
                    if (handler != null) {
                        handler.onCommand(line);
                    } else if (config.unhandledIncomingCommandHandler != null) {
                        config.unhandledIncomingCommandHandler.onCommand(line);
                    }
                } catch (RuntimeException e) {
                    // A bad line must not stop the game.
                    e.printStackTrace();
                }
            }
        };
        // Without a running libGDX application the line is handled at once on the reader thread.
        if (Gdx.app != null) {
            Gdx.app.postRunnable(runnable);
        } else {
            runnable.run();
        }
    }
}
