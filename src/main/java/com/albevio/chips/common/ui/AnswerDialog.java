/*
 * A yes/no confirmation dialog with a bordered background, justified black text and two buttons.
 * Subclasses react by overriding okayPressed and noPressed. The size lives in its own width and
 * height fields: the overridden getters return them, and the background reports them as its
 * minimum size, so layout follows them. Each button plays a click, calls its hook and then removes
 * the dialog.
 */
package com.albevio.chips.common.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.albevio.chips.Chips;
import com.albevio.chips.common.Sounds;

import ua.com.lorletia.ui.JustifiedLabel;

public class AnswerDialog extends Dialog {
    
	/**
	 * These must be assigned before the helpers run, because setupBackground, addText2 and
	 * addYesNoButtons all read them through getWidth and getHeight.
	 */
	private float width, height;

	public AnswerDialog(String text, float width, float height) {
		super("", UiUtils.getDialogStyle());
		this.width = width;
		this.height = height;
		fadeDuration = 0f;
		setupBackground();
		addText2(text, true);
		addYesNoButtons();
	}
	
	/**
	 * Defaults to the full screen width and half the screen height.
	 */
	public AnswerDialog(String text) {
		this(text, Gdx.graphics.getWidth(), Gdx.graphics.getHeight() * 0.5f);
	}
	
	@Override
	public float getWidth() {
		return width;
	}
	
	@Override
	public float getHeight() {
		return height;
	}

	private void setupBackground() {
		TextureRegion backNine = Chips.game().res().textures()
				.get("common.pack", "panel-with-border");
		Drawable backDrawable = new TextureRegionDrawable(backNine) {
			@Override
			public float getMinWidth() {
				return AnswerDialog.this.width;
			}

			@Override
			public float getMinHeight() {
				return AnswerDialog.this.height;
			}
		};
		setBackground(backDrawable);
	}

	private void addText2(String text, boolean needAlign) {
		JustifiedLabel label = new JustifiedLabel(
				text,
				Chips.game()
                        .res()
                        .fonts()
                        .getFont("Roboto-Black",
                                (int) (Gdx.graphics.getHeight() * 0.03f)));
		label.setNeedAlignOneLine(true);
		label.setTextColor(Color.BLACK);
		// The label spans 80% of the width and is centred. Its y is the middle plus half its
		// preferred height plus 5% of screen height. For example, dialog height 400, preferred
		// height 60 and screen height 800 give 200 + 30 + 40 = 270.
		label.setWidth(getWidth() * 0.8f);
		float y = (getHeight() / 2) + (label.getPrefHeight() / 2)
				+ (Gdx.graphics.getHeight() * 0.05f);
		label.setPosition((getWidth() - label.getWidth()) / 2, y);
		addActor(label);
	}
	
	private void addYesNoButtons(){
		Actor okButton = Chips.game().res().actors()
				.getActor("yes-button");
		// Yes sits bottom right and no bottom left, each inset by a fifth of a button's width. No
		// reuses yes's y so the two line up.
		okButton.setPosition(getWidth() - okButton.getWidth() - (okButton.getWidth()/5.0f), okButton.getWidth()/5.0f);
		okButton.addListener(new OkeyClickListener());
		addActor(okButton);
		
		Actor noButton = Chips.game().res().actors().getActor("no-button");
		noButton.setPosition(noButton.getWidth()/5.0f, okButton.getY());
		noButton.addListener(new NoClickListener());
		addActor(noButton);
	}

	/**
	 * Empty hook, called by OkeyClickListener before the dialog is removed.
	 */
	public void okayPressed() {
	}

	/**
	 * Empty hook, called by NoClickListener before the dialog is removed.
	 */
	public void noPressed() {
	}


	class OkeyClickListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			Sounds.getInstance().playClick();
			AnswerDialog.this.okayPressed();
			AnswerDialog.this.remove();
		}
	}
	class NoClickListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			Sounds.getInstance().playClick();
			AnswerDialog.this.noPressed();
			AnswerDialog.this.remove();
		}
	}
}
