/*
 * Checks the first start. With preferences reset, a new LangScreen is shown and its English button
 * clicked. The test then waits up to two minutes for loading to reach the name screen, and checks
 * that English is both the current language and the saved preference.
 */
package com.albevio.chips.screen.preload;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.albevio.chips.Chips;
import com.albevio.chips.TestGame;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.screen.name.NameScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class LangScreenTest
{
	@Test
	public void firstStartPicksEnglishLoadsAndAsksTheName()
	{
		TestGame.start();
		TestGame.resetPrefs();
		// A fresh LangScreen with no saved language, as at the first start.
		TestGame.run(new Runnable()
		{
			@Override
			public void run()
			{
				Chips.game().setScreen(new LangScreen());
			}
		});
		// Two frames let the screen build and lay out its stage before the button is looked up by
		// position.
		TestGame.frames(2);
		// The language table holds the logo, then the English and the Russian button.
		Actor en = TestGame.call(new Callable<Actor>()
		{
			@Override
			public Actor call()
			{
				// Child 1 is the English button only because the logo is child 0; reordering the
				// table breaks this lookup.
				return ((Table) TestGame.screen().getStage().getRoot().getChildren().get(0)).getChildren().get(1);
			}
		});
		TestGame.click(en);
		TestGame.waitFor(new Callable<Boolean>()
		{
			@Override
			public Boolean call()
			{
				return TestGame.screen() instanceof NameScreen;
			}
		}, 120000);
		assertEquals("en", Chips.game().lc().getCurrentLanguage());
		assertEquals("en", Gdx.app.getPreferences(GameSettings.PREFERENCES_NAME).getString("language"));
	}
}
