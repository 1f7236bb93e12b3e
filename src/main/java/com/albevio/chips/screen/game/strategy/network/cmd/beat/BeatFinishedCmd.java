/*
 * Outgoing command whose text is always the bare word beat_finished.
 */
package com.albevio.chips.screen.game.strategy.network.cmd.beat;

import ua.com.lorletia.sgf.ncm.OutcomingCommand;

public class BeatFinishedCmd implements OutcomingCommand
{
	@Override
	public String getCommand ()
	{
		return "beat_finished";
	}
}
