/*
 * Builds the login line sent to the server from the email, the password and this client's protocol
 * version.
 */
package com.albevio.chips.screen.network.connect.cmd.login;

import com.albevio.chips.screen.network.Network;

import ua.com.lorletia.sgf.ncm.OutcomingCommand;

public class LoginCmd implements OutcomingCommand {

    /**
     * The fields are joined by single spaces; a field not yet set is written as null by string
     * concatenation.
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
        // The protocol version lets the server answer "login_no update_game_to_latest".
        return "login " + email + " " + password + " " + Network.PROTOCOL_VERSION;
    }
}
