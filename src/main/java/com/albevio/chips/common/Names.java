/*
 * Random names without repeats: each pool gives out its names in shuffled order and refills from
 * the constant list once empty.
 */
package com.albevio.chips.common;

import com.badlogic.gdx.utils.Array;

public class Names {

	public static final String[] MALE_NAMES = new String[] { "Иван", "Макс",
		"Коля", "Женя" };

	public static Array<String> availableMaleNames = new Array<String>(MALE_NAMES);

	public static final String[] FEMALE_NAMES = new String[] { "Настя", "Вика",
		"Оля", "Ксюша" };

	public static Array<String> availableFemaleNames = new Array<String>(FEMALE_NAMES);

	public static String randomMaleName() {
		if (availableMaleNames.size == 0) {
			availableMaleNames.addAll(MALE_NAMES);
		}
		// Shuffle then pop picks at random and removes the name; after four male names the fifth
		// call refills the pool first.
		availableMaleNames.shuffle();
		return availableMaleNames.pop();
	}

	public static String randomFemaleName() {
		if (availableFemaleNames.size == 0) {
			availableFemaleNames.addAll(FEMALE_NAMES);
		}
		availableFemaleNames.shuffle();
		return availableFemaleNames.pop();
	}
}
