/*
 * Single-method source of an outgoing line's text.
 */
package ua.com.lorletia.sgf.ncm;

/**
 * One line for the server; it is built at the moment it is sent.
 */
public interface OutcomingCommand {
    String getCommand();
}
