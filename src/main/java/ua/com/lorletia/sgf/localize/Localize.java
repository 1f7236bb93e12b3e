/*
 * Translates keys by language. The English map is read once from JSON in the constructor, and
 * translate either returns the key or looks it up there.
 */
package ua.com.lorletia.sgf.localize;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.Gdx;

import ua.com.lorletia.sgf.JsonWorker;

/**
 * The texts are keyed by their Russian wording: "ru" gives the key back, another language the
 * English text from data/localize/en.json, or the key where it has none.
 */
public class Localize
{
	private String				currentLanguage	= "ru";
	private Map<String, String>	en;

	@SuppressWarnings("unchecked")
	public Localize()
	{
		// Gson fills the map from the JSON object; its keys are the texts passed to translate.
		en = JsonWorker.GSON.fromJson(Gdx.files.internal("data/localize/en.json").readString("UTF-8"), HashMap.class);
	}

	public String getCurrentLanguage()
	{
		return currentLanguage;
	}

	public void setCurrentLanguage(String language)
	{
		currentLanguage = language;
	}

	public String translate(String key)
	{
		// Any language other than "ru" uses the English map, so "de" also shows English.
		if (currentLanguage.equals("ru") || !en.containsKey(key))
		{
			return key;
		}
		return en.get(key);
	}
}
