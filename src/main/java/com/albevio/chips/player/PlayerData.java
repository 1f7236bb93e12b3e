/*
 * Public-field record of a player's money, name, gender, chips and login details.
 */
package com.albevio.chips.player;

import com.badlogic.gdx.utils.Array;

public class PlayerData {
	public boolean isMale;
	public int money;
	public String name = "empty";
	public Array<String> playerChips = new Array<String>();
	
	public String email;
	public String password;
}
