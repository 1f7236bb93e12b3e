/*
 * Field-backed HasType: each getter returns what the matching setter last stored, which is null
 * until it is set. The class does no checks and no copying; it only holds the three references.
 */
package com.albevio.chips.screen.uefa.logic.hastype;

import com.albevio.chips.screen.uefa.logic.Type;

import ua.com.lorletia.sgf.actor.simple.SimpleActor;

public class HasTypeImp implements HasType{

	private SimpleActor playerIcon;
	private SimpleActor playerPlace;
	private Type type;
	
	@Override
	public SimpleActor getIcon() {
		return playerIcon;
	}

	@Override
	public void setIcon(SimpleActor playerIcon) {
		this.playerIcon = playerIcon;
	}

	@Override
	public SimpleActor getPlace() {
		return playerPlace;
	}

	@Override
	public void setPlace(SimpleActor playerPlace) {
		this.playerPlace = playerPlace;
	}

	@Override
	public Type getType() {
		return type;
	}

	@Override
	public void setType(Type type) {
		this.type = type;
	}
}
