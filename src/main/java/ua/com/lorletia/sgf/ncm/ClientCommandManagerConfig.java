/*
 * Plain settings holder for a line-based client: where to connect, how each outgoing line ends,
 * and which handlers receive incoming lines. Every field is public with no default, so an unset
 * one stays null or 0.
 */
package ua.com.lorletia.sgf.ncm;

import java.util.Map;

public class ClientCommandManagerConfig {
    /**
     * Handlers by the first word of an incoming line.
     */
    public Map<String, IncomingCommandHandler> commandHandlers;
    public String serverHost;
    public int serverPort;
    /**
     * Written after each outgoing command, before the line end.
     */
    public String outcomingMessageFinalPart;
    public IncomingCommandHandler beforeCommandSendCommandHandler;
    public IncomingCommandHandler beforeIncomingCommandHandler;
    public IncomingCommandHandler unhandledIncomingCommandHandler;
}
