/*
 * Lists the achievements the game can award and maps each one to two localized texts, a full
 * description and a short title, by passing a fixed source string to the game's localizer.
 * AchievementPanel and AchievementPopup use each constant's toString() as a region name in the
 * achieve-screen atlas, so renaming a constant changes which image is looked up.
 */
package com.albevio.chips.screen.achievement;

import com.albevio.chips.Chips;

import ua.com.lorletia.sgf.localize.Localize;

public enum Achievement {
	allboxes,
	allchips,
	allonehit,
	chips,
	collect50,
	collect100,
	collect200,
	collect300,
	electronic,
	hit5,
	hit7		,
	hit10,
	hit14,
	hitall,
	tamagochi,
	uefa5;
	
	/**
	 * Each of the sixteen constants has its own case, so the empty string is returned only for a
	 * constant without a case. The localizer is fetched on every call.
	 */
	public String getDescription(){
		String res = "";
		Localize lc = Chips.game().lc();
		switch (this) {
		case allboxes:
			res = lc.translate("Вы открыли все альбомы с фишками");
			break;
		case allchips:
			res = lc.translate("Вы собрали все фишки в игре");
			break;
		case allonehit:
			res = lc.translate("Вы выбили все фишки в раунде одним ударом");
			break;
		case chips:
			res = lc.translate("Вы месяц не удаляли игру с устройства");
			break;
		case collect50:
			res = lc.translate("Вы собрали 50 фишек");
			break;
		case collect100:
			res = lc.translate("Вы собрали 100 фишек");
			break;
		case collect200:
			res = lc.translate("Вы собрали 200 фишек");
			break;
		case collect300:
			res = lc.translate("Вы собрали 300 фишек");
			break;
		case electronic:
			res = lc.translate("Вы заходили в игру 10 дней подряд");
			break;
		case hit5:
			res = lc.translate("Вы выбили 5 фишек в раунде одним ударом");
			break;	
		case hit7:
			res = lc.translate("Вы выбили 7 фишек в раунде одним ударом");
			break;
		case hit10:
			res = lc.translate("Вы выбили 10 фишек в раунде одним ударом");
			break;
		case hit14:
			res = lc.translate("Вы выбили 14 фишек в раунде одним ударом");
			break;
		case hitall:
			res = lc.translate("Вы выбили все фишке в раунде");
			break;
		case tamagochi:
			res = lc.translate("Вы заходили в игру 5 дней подряд");
			break;
		case uefa5:
			res = lc.translate("Вы победили в камень-ножницы-бумага 5 розыгрышей подряд");
			break;			
		default:
			break;
		}
		return res;
	}
	
	/**
	 * The cases here are in a different order from getDescription but cover the same sixteen
	 * constants. A constant without a case yields an empty title.
	 */
	public String getShortName(){
		String res = "";
		Localize lc = Chips.game().lc();
		switch (this) {
		case allboxes:
			res = lc.translate("Все альбомы");
			break;
		case allchips:
			res = lc.translate("Все фишки");
			break;
		case allonehit:
			res = lc.translate("Одним ударом");
			break;
		case chips:
			res = lc.translate("Фишки навсегда");
			break;
		case collect50:
			res = lc.translate("Собрать 50");
			break;
		case collect100:
			res = lc.translate("Собрать 100");
			break;
		case collect200:
			res = lc.translate("Собрать 200");
			break;
		case collect300:
			res = lc.translate("Собрать 300");
			break;
		case electronic:
			res = lc.translate("Фанат");
			break;
		case hit5:
			res = lc.translate("Выбить 5");
			break;
		case hit10:
			res = lc.translate("Выбить 10");
			break;
		case hit14:
			res = lc.translate("Выбить 14");
			break;
		case hit7:
			res = lc.translate("Выбить 7");
			break;
		case hitall:
			res = lc.translate("Выбить все");
			break;
		case tamagochi:
			res = lc.translate("Игрок");
			break;
		case uefa5:
			res = lc.translate("Мастер игры");
			break;
		default:
			break;		
		}
		return res;
	}
	
}
