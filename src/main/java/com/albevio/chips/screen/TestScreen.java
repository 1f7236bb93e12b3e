/*
 * Debug screen that builds a list of nine chip names (three passes over the same three names),
 * shows them in a TableChipViewer centred on the stage with layout debug lines on, and returns to
 * the menu on back or escape.
 */
package com.albevio.chips.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.albevio.chips.Chips;
import com.albevio.chips.screen.bid.TableChipViewer;
import com.albevio.chips.screen.menu.MenuScreen;

import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

public class TestScreen extends AbstractScreen {

	public TestScreen() {
		super("test-screen");
		Array<String> deck = new Array<String>();
		for(int i = 0; i < 3; i++){
			deck.add("1box-1");
			deck.add("1box-2");
			deck.add("1box-3");
			
		}
		TableChipViewer chipViewer = new TableChipViewer();
		chipViewer.setChipNames(deck);
		chipViewer.debug();
		addActorToCenter(chipViewer);
		
		chipViewer.setChipNames(deck);
		
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		// Runs after the stage is drawn, so the table debug outlines appear on top of the widgets.
		Table.drawDebug(getStage());
	}
	
	@Override
	public void onBackOrEscapePressed() {
		Chips.game().sm().showScreen(MenuScreen.class);				
	}
	
	class GoBackClickListener extends ClickListener{
		@Override
		public void clicked(InputEvent event, float x, float y) {
			onBackOrEscapePressed();
		}
	}
	
}
