/*
 * Builds an information screen on a wood background. One full-screen table anchored to the top
 * receives, row by row, a top button panel with a title, developer and version labels, a logo
 * stretched to screen width, and two pulsing link labels. Back or escape, and the panel's back
 * button, open the settings screen. The link labels only send platform commands through the game
 * object.
 */
package com.albevio.chips.screen.about;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.tablelayout.Value;
import com.albevio.chips.Chips;
import com.albevio.chips.android.Command;
import com.albevio.chips.common.detail.uipanel.UiButtonPanel;
import com.albevio.chips.common.detail.uipanel.UiPanelConfig;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.common.ui.actors.TextureRegionActor;
import com.albevio.chips.screen.settings.SettingsScreen;

import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

public class AboutScreen extends AbstractScreen {

	private Table contentTable;
	
	/**
	 * The table must exist before the other init methods run, and the order of the calls below is
	 * the row order on screen, top panel first.
	 */
	public AboutScreen() {
		super("about-us-screen");
		setupBackground();
		initContentTable();
		initTopUiButtonPanel();
		initDeveloperAndVersion();
		initCompanyLogo();
		initWebPages();
	}
	
	private void setupBackground(){
		getConfig().needDrawBackgroundImage = true;
		setBackground(Chips.game().res().textures().get("background.pack", "wood-background"));
	}

	private void initContentTable(){
		contentTable = new Table();
		contentTable.setFillParent(true);
		contentTable.top();
		addActor(contentTable);
	}
	
	private void initDeveloperAndVersion(){
		// Font size follows screen width: a 480-pixel-wide screen gives 480/15 = 32. The text is a
		// key passed through the localizer.
		Label label = UiUtils.createRobotoBlackLabel(Chips.game().lc().translate("Разработчик AlbeVio"), Gdx.graphics.getWidth()/15, Color.WHITE);
		
		contentTable.row();
		// Padding is given as a fraction rather than in pixels, so the gaps scale with the layout.
		contentTable.add(label).padTop(Value.percentHeight(0.04f));;
		
		label = UiUtils.createRobotoBlackLabel(Chips.game().lc().translate("Версия 1.0"), Gdx.graphics.getWidth()/15, Color.WHITE);
		contentTable.row();
		contentTable.add(label).padTop(Value.percentHeight(0.08f));
	}
	
	private void initCompanyLogo(){
		//ссылка на логотип
		TextureRegion companyLogoRegion = Chips.game().res().textures()
				.get("common.pack", "company-logo");
		TextureRegionActor companyLogotype = new TextureRegionActor(companyLogoRegion);
		
		contentTable.row();
		//только шириной! чтобы задать размер
		float coff=0.4531f;
		// Height is width times a fixed ratio, so on a 720-pixel-wide screen the logo is 720 by
		// about 326 pixels.
		companyLogotype.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getWidth()*coff);
		contentTable.add(companyLogotype).padTop(Value.percentHeight(0.05f));
	}
	
	private void initWebPages(){
		Label label = UiUtils.createRobotoBlackLabel(Chips.game().lc().translate("Официальная страница игры"), Gdx.graphics.getWidth()/20, Color.WHITE);
		contentTable.row();
		contentTable.add(label).padTop(Value.percentHeight(0.03f));
		
		Label vk = UiUtils.createRobotoBlackLabel("vk.com/example-game", Gdx.graphics.getWidth()/20, Color.WHITE);
		// An endless fade to half opacity and back, half a second each way, marks the label as
		// clickable.
		vk.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.5f, 0.5f), Actions.alpha(1, 0.5f))));
		vk.addListener(new GoVkListener());
		contentTable.row();
		contentTable.add(vk).padTop(Value.percentHeight(0.03f));
		
		Label webpr = UiUtils.createRobotoBlackLabel("studio.example", Gdx.graphics.getWidth()/20, Color.WHITE);
		webpr.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.5f, 0.5f), Actions.alpha(1, 0.5f))));
		webpr.addListener(new AlbevioPageListener());
		contentTable.row();
		contentTable.add(webpr).padTop(Value.percentHeight(0.03f));
	}
	
	private void initTopUiButtonPanel(){
		UiPanelConfig uiPanelConfig = new UiPanelConfig();
		uiPanelConfig.screen = this;
		uiPanelConfig.needSettings = false;
		uiPanelConfig.goBackListener = new GoBackListener();
		uiPanelConfig.betweenButtonsActor = UiUtils.createRobotoBlackLabel(
				Chips.game().lc().translate("О нас"), Gdx.graphics.getWidth()/15, Color.WHITE);
		UiButtonPanel uiButtonPanel = new UiButtonPanel(uiPanelConfig);
		// Added without a preceding row(), so it lands in the first row. Every later init starts a
		// new row before adding.
		contentTable.add(uiButtonPanel).fillX().expandX();
	}
	
	@Override
	public void onBackOrEscapePressed() {
		Chips.game().sm().showScreen(SettingsScreen.class);
	}
	
	/**
	 * Lets the panel's back button reuse the same navigation as the back or escape key.
	 */
	class GoBackListener extends ClickListener{
		@Override
		public void clicked(InputEvent event, float x, float y) {
			onBackOrEscapePressed();
		}
	}
	
	class GoVkListener extends ClickListener{
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Only issues a command. Any navigation depends on whatever handles sendCommand.
			Chips.game().sendCommand(Command.GO_VK);
		}
	}
	
	class AlbevioPageListener extends ClickListener{
		@Override
		public void clicked(InputEvent event, float x, float y) {
			Chips.game().sendCommand(Command.GO_TO_ALBEVIO);
		}
	}

}
