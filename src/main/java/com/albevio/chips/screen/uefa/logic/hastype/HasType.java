/*
 * Access to an icon actor, a place actor and a shape that a typed participant carries.
 */
package com.albevio.chips.screen.uefa.logic.hastype;

import com.albevio.chips.screen.uefa.logic.Type;

import ua.com.lorletia.sgf.actor.simple.SimpleActor;

public interface HasType {

	SimpleActor getIcon();
	void setIcon(SimpleActor playerIcon);
	SimpleActor getPlace();
	void setPlace(SimpleActor playerPlace);
	Type getType();
	void setType(Type type);
	
}
