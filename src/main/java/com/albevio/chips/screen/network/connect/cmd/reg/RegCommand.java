/*
 * Builds the registration line sent to the server from an email and a password.
 */
package com.albevio.chips.screen.network.connect.cmd.reg;

import ua.com.lorletia.sgf.ncm.OutcomingCommand;

public class RegCommand implements OutcomingCommand {

    /**
     * Both start null, so the setters must run before getCommand or null is written into the line.
     */
    private String email;
    private String password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String getCommand() {
        // Sends "reg <email> <password>"; the server answers reg_ok or reg_no.
        return "reg " + email + " " + password;
    }
}
