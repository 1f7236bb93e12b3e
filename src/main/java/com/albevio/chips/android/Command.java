/*
 * Lists the commands that can be handed to a CommandListener.
 */
package com.albevio.chips.android;

public enum Command {
	GO_VK,
	GO_SMASH_STICKERS_PAGE,
	GO_TOUCH_PAGE,
	RATE_FOR_GAME,
	ENABLE_ADMOB,
	DISABLE_ADMOB,
	SHOW_TAPJOY_OFFERS,
	UPDATE_TAPJOY_MONEY,
	SPEND_TAPJOY_MONEY, GO_TO_ALBEVIO
}
