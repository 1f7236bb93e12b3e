/*
 * Takes the second space-separated token as the sender id and rejoins the remaining tokens with
 * spaces as the message for the wait screen's chat. For "chat-message 3 Bob: hi all" this yields
 * id 3 and "Bob: hi all".
 */
package com.albevio.chips.screen.network.wait.cmd.chat;

import com.albevio.chips.Chips;
import com.albevio.chips.screen.network.wait.WaitScreen;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class ChatCmdHandler implements IncomingCommandHandler {
	@Override
	public void onCommand(String cmd) {
		String[] cmdParts = cmd.split(" ");
		// A non-numeric token here throws NumberFormatException before anything reaches the chat.
		int id = Integer.parseInt(cmdParts[1]);
		String fullMessage = "";
		for (int i = 2; i < cmdParts.length; i++) {
			fullMessage += cmdParts[i];
			if (i != cmdParts.length - 1) {
				fullMessage += " ";
			}
		}
		Chips.game().sm().getScreen(WaitScreen.class)
				.chatMessage(id, fullMessage);
	}
}
