package com.albevio.chips.screen.uefa.logic.strategy.network;

import ua.com.lorletia.sgf.ncm.OutcomingCommand;

/**
 * сообщение о том, что игрок выбрал фигуру
 *
 */
public class ShapeSelectedCommand implements OutcomingCommand {

	@Override
	public String getCommand() {
		return null;
	}
	
}
