/*
 * Outgoing command whose text is only beat_result_commit, with no arguments appended.
 */
package com.albevio.chips.screen.game.strategy.network.cmd.beat;

import ua.com.lorletia.sgf.ncm.OutcomingCommand;

public class BeatResultCommitCmd implements OutcomingCommand
{
	@Override
	public String getCommand ()
	{
		return "beat_result_commit";
	}
}
