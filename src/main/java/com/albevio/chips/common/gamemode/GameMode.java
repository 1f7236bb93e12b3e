/*
 * Turns each of the three game modes into a newly built strategy object, one kind for the regular
 * game screen and one for the UEFA screen. Every call builds a fresh instance, so callers never
 * share strategy state through these factories.
 */
package com.albevio.chips.common.gamemode;

import com.albevio.chips.screen.game.strategy.GameScreenStrategy;
import com.albevio.chips.screen.game.strategy.PlayVsFriendsStrategy;
import com.albevio.chips.screen.game.strategy.PlayVsPcStrategy;
import com.albevio.chips.screen.game.strategy.network.PlayNetworkStrategy;
import com.albevio.chips.screen.uefa.logic.UefaEventListener;
import com.albevio.chips.screen.uefa.logic.strategy.PlayVsFriendsUefaStrategy;
import com.albevio.chips.screen.uefa.logic.strategy.PlayVsPcUefaStrategy;
import com.albevio.chips.screen.uefa.logic.strategy.network.PlayNetworkUefaStrategy;

public enum GameMode {
	PC, FRIENDS, NETWORK;

	/**
	 * Switching on a null mode throws NullPointerException. Each of PC, FRIENDS and NETWORK maps
	 * to its own UEFA strategy class.
	 */
	public static UefaEventListener getUefaPlayStrategy(GameMode mode) {
		UefaEventListener strategy = null;
		switch (mode) {
			case FRIENDS:
				strategy = new PlayVsFriendsUefaStrategy();
				break;
			case NETWORK:
				strategy = new PlayNetworkUefaStrategy();
				break;
			case PC:
				strategy = new PlayVsPcUefaStrategy();
				break;
			default:
				break;
		}
		return strategy;
	}

	/**
	 * Same mapping as getUefaPlayStrategy, but it builds gameplay strategies for the game screen.
	 */
	public static GameScreenStrategy getGameplayStrategy(GameMode mode) {
		GameScreenStrategy strategy = null;
		switch (mode) {
			case FRIENDS:
				strategy = new PlayVsFriendsStrategy();
				break;
			case NETWORK:
				strategy = new PlayNetworkStrategy();
				break;
			case PC:
				strategy = new PlayVsPcStrategy();
				break;
			default:
				break;
		}
		return strategy;
	}
}
