/*
 * Builds the request for a player's numeric id by email, with the email appended unchanged after a
 * single space.
 */
package com.albevio.chips.screen.uefa.logic.strategy.network.cmd.id;

import ua.com.lorletia.sgf.ncm.OutcomingCommand;

public class GetIdCmd implements OutcomingCommand{

    private String email;

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String getCommand() {
        return "get_player_id " + email;
    }
}
