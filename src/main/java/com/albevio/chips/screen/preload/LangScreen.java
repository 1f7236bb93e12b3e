/*
 * Shows a language picker, then turns itself into the loading screen for the rest of the game.
 * Choosing a language runs LangClickListener.clicked, either from a button tap or directly from
 * show() when a language is already stored. That call sets the language, picks the message list
 * and logo, swaps langTable for loadingTable and requests music, sounds and screens. From then on
 * render() advances the resource manager one step per frame, passes its percentage to the progress
 * bar and shows a random message every five seconds. When loading completes, the bar decides which
 * screen comes next.
 */
package com.albevio.chips.screen.preload;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.tablelayout.Value;
import com.albevio.chips.Chips;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.ui.actions.DefActions;
import com.albevio.chips.common.ui.actors.Actors;
import com.albevio.chips.common.ui.actors.TextureRegionActor;
import com.albevio.chips.common.ui.positioner.Positioner;
import com.albevio.chips.screen.album.AlbumScreen;
import com.albevio.chips.screen.background.BackgroundScreen;
import com.albevio.chips.screen.bid.BidScreen;
import com.albevio.chips.screen.boxes.BoxesScreen;
import com.albevio.chips.screen.chipstack.ChipStackScreen;
import com.albevio.chips.screen.compstats.CompStatsScreen;
import com.albevio.chips.screen.game.GameScreen;
import com.albevio.chips.screen.gamemode.GameModeScreen;
import com.albevio.chips.screen.humanbid.HumanBidScreen;
import com.albevio.chips.screen.humansetup.HumanSetupScreen;
import com.albevio.chips.screen.menu.MenuScreen;
import com.albevio.chips.screen.name.NameScreen;
import com.albevio.chips.screen.uefa.UEFAScreen;

import ua.com.lorletia.sgf.resource.ResourceManager;
import ua.com.lorletia.sgf.screen.manager.AbstractScreen;
import ua.com.lorletia.sgf.screen.manager.ScreenManager;
import ua.com.lorletia.ui.JustifiedLabel;

public class LangScreen extends AbstractScreen
{
	/**
	 * Messages shown under the logo while loading. The English list is empty, and
	 * nextInterestingMessage handles that by leaving the label blank.
	 */
	private String[] ruInterestingMessages =
	{
		"Одна из версий происхождения фишек (Сотки (англ. Pogs, caps)) были придуманы в\u00a01920-х годах на\u00a0Гавайях. По другим сведениям, сотки появились гораздо раньше. Возможно, их первоисточником является японская карточная игра мэнко, появившаяся в\u00a0XVII веке в период Эдо",
		"Фишка (сотка) — плоский, сделанный из картона или пластика кружок, диаметром 4см",
		"Бита (англ. slammer) — предмет для разбивания фишек (соток)",
		"Многими педагогами сотки воспринимаются негативно. По их словам, азартные игры недопустимы в детском обществе. Во многих школах Северной Америки сотки официально запрещены. ",
		"В 1990-х было произведено несколько сотен видов фишек",
		"В начале 90-х ежегодно проводился американский национальный турнир по фишкам (соткам). Проходил он 7 февраля в честь дня рождения изобретателя игры.",
		"В альбоме все фишки разделены по сериям",
		"В игре можно играть как и на все фишки так и на отдельные серии",
		"В экране выбора ставки можно выбрать фон игровой области или взять биту",
		"У каждой биты разные свойства",
		"Фишки были очень популярны в 90-х и по сей день многие продолжают в них играть.",
		"В сетевой игре можете сразиться с реальным соперником:)",
		"Выполни мечту детства, собери все коллекции фишек;)",
		"У фишек есть группа Вконтакте http://social.example/chips_group , присоединяйтесь ;)",
	},
	enInterestingMessages = new String[]
	{
	};
	
	/**
	 * Points at one of the two arrays once a language is chosen and is null before that, so
	 * nextInterestingMessage must not run earlier.
	 */
	private String[]	currentInterestingMessages;
	
	private TextureRegionActor	logoActor;
	
	private TextureAtlas loadingAtlas;
	
	private ProgressBar	progressBar;
	private Label.LabelStyle	lStyle;
	private Table					langTable, loadingTable;
	private ResourceManager	rm;
	/**
	 * False until startLoading runs; while false, render only draws the language table and never
	 * steps the resource manager.
	 */
	private boolean					loadMode;
	private Label					loadProgressLabel;
	/**
	 * loadScreens hands each class to the screen manager in this order.
	 */
	private Class[]					screensToLoad = new Class[] {
			MenuScreen.class,
			BoxesScreen.class,
			AlbumScreen.class,
			BidScreen.class,
			GameModeScreen.class,
			UEFAScreen.class,
			NameScreen.class,
			BackgroundScreen.class,
			GameScreen.class,
			CompStatsScreen.class,
			HumanSetupScreen.class,
			HumanBidScreen.class,
			ChipStackScreen.class };
	/**
	 * Seconds since the message last changed; it is reset to zero whenever it reaches 5.
	 */
	private float										elapsedTime = 0;
	private JustifiedLabel									interestingMessage;

	
	public LangScreen()
	{
		super("lang-screen");
		rm = Chips.game().rm();
		// Created first because initBackground, initCommonActors and initLangTable all read
		// regions from it.
		loadingAtlas = new TextureAtlas("data/images/preload-screen.pack");
		initBackground();
		initCommonActors();
		// initLangTable adds logoActor and uses lStyle, which is why initCommonActors runs before
		// it.
		initLangTable();
	}

	private void initBackground()
	{
		setBackground(loadingAtlas.findRegion("menu-background"));
		getConfig().needDrawBackgroundImage = true;
	}

	private void initCommonActors()
	{
		// LOGO
		logoActor = new TextureRegionActor(loadingAtlas.findRegion("logo-ru"));
		// Both sides scale with screen width, so the logo keeps its proportions; on a
		// 720-pixel-wide screen it is about 560 by 129.
		logoActor.setSize(Gdx.graphics.getWidth() * 0.7773f, Gdx.graphics.getWidth() * 0.1796f);
		// Rocks the logo left, back, right and back, one second per leg, giving a four-second loop
		// that repeats forever.
		logoActor.addAction(Actions.forever(Actions.sequence(Actions.rotateTo(-5f, 1f), Actions.rotateTo(0f, 1f), Actions.rotateTo(+5f, 1f), Actions.rotateTo(0f, 1f))));
		lStyle = new Label.LabelStyle();
		// The font size is a tenth of the screen width, for example 72 on a 720-pixel-wide screen.
		lStyle.font = Chips.game().res().fonts().getFont("Roboto-Black", Gdx.graphics.getWidth() / 10);
		lStyle.fontColor = Color.WHITE;
	}

	private void startLoading()
	{
		// These requests are made before loadMode becomes true, so render starts calling
		// rm.loadStep only after all of them are issued.
		Chips.game().res().music().loadAll();
		Chips.game().res().sounds().loadAll();
		loadScreens();
		initPositioner();
		loadMode = true;
	}

	private void loadScreens()
	{
		ScreenManager sm = Chips.game().res().screens();
		for (Class screenClass : screensToLoad)
		{
			sm.loadScreen(screenClass);
		}
	}

	private void initPositioner()
	{
		// Saves named layout presets for later lookup; go-back and settings start from the faq
		// preset and change only their horizontal offset.
		Positioner.forActor(null).sizeByHeight(0.09f, 0.09f).rightOffset(0.0403f, false).topOffset(0.02f, true).save("faq");
		Positioner.forActor(null).applyConfig("faq").leftOffset(0.02f, true).save("go-back");
		Positioner.forActor(null).applyConfig("faq").rightOffset(0.21f, false).save("settings");

		// Hands the game's texture and font managers to Actors, so code that runs after loading
		// can use them.
		Actors.setTextureManager(Chips.game().res().textures());
		Actors.setFontManager(Chips.game().res().fonts());
	}

	private void initLangTable()
	{
		langTable = new Table();
		langTable.setFillParent(true);
		langTable.top();
		addActor(langTable);
		// The logo spans both columns so the two language buttons below it share the row.
		langTable.add(logoActor).colspan(2).padTop(Value.percentHeight(0.0683f));
		Actor enLang = new TextureRegionActor(loadingAtlas.findRegion("en-button"));
		// Each button gets a listener fixed to its language code, and that code decides the
		// translation, the message list and the logo.
		enLang.addListener(new LangClickListener("en"));
		DefActions.forActor(enLang).decIncOnClick(-0.05f);
		Positioner.forActor(enLang).sizeByHeight(0.1367f, 0.1367f);
		Actor ruLang = new TextureRegionActor(loadingAtlas.findRegion("ru-button"));
		ruLang.addListener(new LangClickListener("ru"));
		DefActions.forActor(ruLang).decIncOnClick(-0.05f);
		Positioner.forActor(ruLang).sizeByHeight(0.1367f, 0.1367f);
		langTable.row();
		// expandX on both cells splits the width into two equal columns, so each caption sits
		// under its button.
		langTable.add(enLang).expandX().padTop(Value.percentHeight(0.2021f));
		langTable.add(ruLang).expandX().padTop(Value.percentHeight(0.2021f));
		langTable.row();
		langTable.add(new Label("English", lStyle)).expandX();
		langTable.add(new Label("Русский", lStyle)).expandX();
	}

	private void initLoadingTable()
	{
		// Detaching the language table stops its buttons from being clicked again, which would
		// rebuild the loading table and restart loading.
		langTable.remove();
		loadingTable = new Table();
		loadingTable.top();
		loadingTable.setFillParent(true);
		addActor(loadingTable);
		// The same logo actor moves into the new table and keeps its running rotation.
		loadingTable.add(logoActor).padTop(Value.percentHeight(0.0683f));
		Label.LabelStyle imlStyle = new Label.LabelStyle();
		imlStyle.font = Chips.game().res().fonts().getFont("Roboto-Black", Gdx.graphics.getWidth() / 25);
		imlStyle.fontColor = Color.DARK_GRAY;
		interestingMessage = new JustifiedLabel("", imlStyle.font);
		interestingMessage.setWidth(Gdx.graphics.getWidth() * 0.95f);
		interestingMessage.setNeedAlignOneLine(false);
		interestingMessage.setTextColor(imlStyle.fontColor);
		loadingTable.row();
		loadingTable.add(interestingMessage).width(Value.percentWidth(0.95f)).padTop(Value.percentHeight(0.27f));
		// Runs only after interestingMessage exists and after clicked has set
		// currentInterestingMessages.
		nextInterestingMessage();
		progressBar = new ProgressBar(loadingAtlas.findRegion("load-bar"), loadingAtlas.findRegion("load-bar-background"))
		{
			@Override
			public void loadProgress(float percent)
			{
				// Values above 1 leave the label unchanged. For example, 0.437 shows the
				// translated word followed by "...43%", because the int cast truncates rather than
				// rounds.
				if (percent <= 1)
				{
					loadProgressLabel.setText(Chips.game().lc().translate("Загрузка") + "..." +
							(int) (percent * 100) + "%");
				}
				// The base class moves the bar itself and applies the same upper limit.
				super.loadProgress(percent);
			}
		};
		loadingTable.row();
		loadingTable.add(progressBar).padTop(Value.percentHeight(0.01f));
		loadingTable.row();
		// Created after the bar. loadProgress is only called from render once loadMode is on, and
		// by then the label exists.
		loadProgressLabel = new Label("", lStyle);
		loadingTable.add(loadProgressLabel).padTop(Value.percentHeight(0.0449f));
	}
	
	private void nextInterestingMessage()
	{
		// With an empty list, as for English, the label keeps its previous text, which is empty
		// here.
		if(currentInterestingMessages.length > 0)
			interestingMessage.setText(currentInterestingMessages[MathUtils.random(0, currentInterestingMessages.length - 1)]);
	}

	@Override
	public void onBackOrEscapePressed()
	{
		// Ends the whole process, whether the picker or the loading view is showing.
		System.exit(0);
	}

	@Override
	public void render(float delta)
	{
		if (loadMode)
		{
			// loadStep returns false while work remains. Each such frame advances the message
			// timer, updates the bar and draws the stage.
			if (!rm.loadStep())
			{
				elapsedTime += delta;
				if(elapsedTime >= 5)
				{
					elapsedTime = 0;
					nextInterestingMessage();
				}
				progressBar.loadProgress(rm.getLoadPercent());
				super.render(delta);
			}
			else
			{
				// On the frame when loading completes, the stage is not drawn; the bar switches to
				// the next screen instead.
				progressBar.loadingFinished();
			}
		}
		else
		{
			super.render(delta);
		}
	}
	
	@Override
	public void show()
	{
		super.show();
		// A stored language other than "unknown" skips the picker. The listener is invoked
		// directly with a null event, which clicked never reads.
		if(!GameSettings.getInstance().getLanguage().equals("unknown"))
		{
			new LangClickListener(GameSettings.getInstance().getLanguage()).clicked(null, 0, 0);
		}
	}
	
	/**
	 * Applies a language choice and starts loading; used by both buttons and by show().
	 */
	class LangClickListener extends ClickListener
	{
		private String	lang;
		
		public LangClickListener(String lang)
		{
			this.lang = lang;
		}
		
		@Override
		public void clicked(InputEvent event, float x, float y)
		{
			Chips.game().lc().setCurrentLanguage(lang);
			GameSettings.getInstance().setLanguage(lang);
			// Any code other than "ru" falls back to the English logo and message list.
			if(lang.equals("ru"))
			{
				currentInterestingMessages = ruInterestingMessages;
			}
			else
			{
				logoActor.setRegion(loadingAtlas.findRegion("logo-en"));
				currentInterestingMessages = enInterestingMessages;
			}
			// initLoadingTable must run before startLoading sets loadMode, because render then
			// uses progressBar.
			initLoadingTable();
			startLoading();
		}
	}
}
