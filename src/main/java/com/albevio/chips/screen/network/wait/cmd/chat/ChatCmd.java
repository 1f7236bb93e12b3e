/*
 * Builds outgoing chat text as "game_message_to_all chat-message <network id> <name>: <message>".
 * The name is read from saved settings once, at construction; call setMessage before getCommand,
 * or the text ends in "null".
 */
package com.albevio.chips.screen.network.wait.cmd.chat;

import com.albevio.chips.common.GameSettings;
import com.albevio.chips.screen.network.Network;

import ua.com.lorletia.sgf.ncm.OutcomingCommand;

public class ChatCmd implements OutcomingCommand {

	private String message;
	private String name;

	public ChatCmd() {
		this.name = GameSettings.getInstance().loadMyPlayer().getName();
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String getCommand() {
		return "game_message_to_all chat-message "
				+ Network.getInstance().getNetworkId() + " " + name + ": "
				+ message;
	}

}
