/*
 * Callback type for lines that arrive from the server.
 */
package ua.com.lorletia.sgf.ncm;

/**
 * Receives a whole line from the server, its key included.
 */
public interface IncomingCommandHandler {
    void onCommand(String cmd);
}
