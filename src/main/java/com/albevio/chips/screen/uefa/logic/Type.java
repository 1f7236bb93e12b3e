/*
 * Rock, paper and scissors shapes, with a pairwise test of whether one shape beats another and a
 * uniformly random pick.
 */
package com.albevio.chips.screen.uefa.logic;

import com.badlogic.gdx.math.MathUtils;

public enum Type {

	rock, paper, scissors;

	/**
	 * True only when this shape beats other: scissors beats paper, paper beats rock, rock beats
	 * scissors; equal shapes and losing shapes give false.
	 */
	public boolean better(Type other) {
		boolean result = false;
		if (this != other) {
			switch (other) {
			case paper:
				if (this == paper)
					result = false;
				if (this == rock)
					result = false;
				if (this == scissors)
					result = true;
				break;
			case rock:
				if (this == paper)
					result = true;
				if (this == rock)
					result = false;
				if (this == scissors)
					result = false;
				break;
			case scissors:
				if (this == paper)
					result = false;
				if (this == rock)
					result = true;
				if (this == scissors)
					result = false;
				break;
			default:
				break;
			}
		}
		return result;
	}
	
	public static Type random(){
		// MathUtils.random(int) includes its upper bound, so passing length-1 yields index 0, 1 or
		// 2.
		return Type.values()[MathUtils.random(Type.values().length-1)];
	}

}
