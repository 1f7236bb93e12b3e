/*
 * Generates bitmap fonts from TrueType files on demand. Generators are cached per file and fonts
 * per name and size, so repeated requests return the same BitmapFont object, which every caller
 * then shares.
 */
package ua.com.lorletia.sgf.fontmanager;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

/**
 * Fonts generated from data/fonts/<name>.ttf, cached per name and size.
 */
public class TTFFontManager
{
	private static final String					CHARS;
	static
	{
		// The library's default characters plus the Cyrillic letters U+0410 to U+044F and a few
		// symbols; other characters get no glyphs.
		StringBuilder chars = new StringBuilder(FreeTypeFontGenerator.DEFAULT_CHARS);
		for (char c = '\u0410'; c <= '\u044f'; c++)
		{
			chars.append(c);
		}
		CHARS = chars.append("Ёё—–’−≈").toString();
	}

	private Map<String, FreeTypeFontGenerator>	generators	= new HashMap<String, FreeTypeFontGenerator>();
	private Map<String, BitmapFont>				fonts		= new HashMap<String, BitmapFont>();

	public BitmapFont getFont(String fontName, int size)
	{
		// Keyed as "name:size", so one file at two sizes gives two fonts from one generator.
		BitmapFont font = fonts.get(fontName + ":" + size);
		if (font == null)
		{
			FreeTypeFontGenerator generator = generators.get(fontName);
			if (generator == null)
			{
				generator = new FreeTypeFontGenerator(Gdx.files.internal("data/fonts/" + fontName + ".ttf"));
				generators.put(fontName, generator);
			}
			// false keeps the glyphs unflipped, for y-up drawing.
			font = generator.generateFont(size, CHARS, false);
			fonts.put(fontName + ":" + size, font);
		}
		return font;
	}
}
