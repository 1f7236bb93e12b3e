/*
 * Caches one TextureAtlas per pack file name in a map and returns named regions from it.
 */
package ua.com.lorletia.sgf.resource;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Regions from the atlases under data/images/, each atlas loaded on its first use.
 */
public class TextureManager
{
	private Map<String, TextureAtlas>	atlases	= new HashMap<String, TextureAtlas>();

	public TextureRegion get(String packName, String regionName)
	{
		TextureAtlas atlas = atlases.get(packName);
		if (atlas == null)
		{
			// Loaded synchronously on the first request for this pack and reused on every later
			// call; findRegion gives null for an unknown region name.
			atlas = new TextureAtlas("data/images/" + packName);
			atlases.put(packName, atlas);
		}
		return atlas.findRegion(regionName);
	}
}
