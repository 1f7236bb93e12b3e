/*
 * Builds the broadcast announcing that the named player has committed their play, with the name
 * appended after a single space.
 */
package com.albevio.chips.screen.uefa.logic.strategy.network.cmd.play.commit;

import ua.com.lorletia.sgf.ncm.OutcomingCommand;

public class UefaPlayerCommitCmd implements OutcomingCommand{

    private String player;

    public void setPlayer(String player) {
        this.player = player;
    }

    @Override
    public String getCommand() {
        return "game_message_to_all uefa-play-commit " + player;
    }
}
