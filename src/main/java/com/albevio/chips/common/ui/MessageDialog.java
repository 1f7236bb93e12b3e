/*
 * A single-button message dialog with a bordered background and black text. Subclasses react by
 * overriding okayPressed, which the OK button calls before the dialog is removed. Each constructor
 * sets the size first and then builds the background, OK button and text, because the button and
 * text positions come from the current size. The background's minimum size tracks the dialog's
 * actual size, and setSize re-centres the OK button once it exists.
 */
package com.albevio.chips.common.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.albevio.chips.Chips;

import ua.com.lorletia.sgf.TextUtils;
import ua.com.lorletia.ui.JustifiedLabel;

public class MessageDialog extends Dialog {

	private Actor okButton;

	/**
	 * Builds a dialog of full screen width and half screen height, with the text layout chosen by
	 * needAlign.
	 */
	public MessageDialog(String text, boolean needAlign) {
		super("", UiUtils.getDialogStyle());
		setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 2);
		fadeDuration = 0f;
		setupBackground();
		addOkButton();
		addText(text, needAlign);
	}

	public MessageDialog(String text) {
		this(text, Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 2, true);
	}

	public MessageDialog(String text, float width, float height) {
		this(text, width, height, true);
	}

	public MessageDialog(String text, float width, float height,
			boolean needAlign) {
		super("", UiUtils.getDialogStyle());

		setSize(width, height);
		fadeDuration = 0f;
		setupBackground();
		addOkButton();
		addText(text, needAlign);
	}

	private void setupBackground() {
		TextureRegion backNine = Chips.game().res().textures()
				.get("common.pack", "panel-with-border");
		Drawable backDrawable = new TextureRegionDrawable(backNine) {
			@Override
			public float getMinWidth() {
				return MessageDialog.this.getWidth();
			}

			@Override
			public float getMinHeight() {
				return MessageDialog.this.getHeight();
			}
		};
		setBackground(backDrawable);
	}

	/**
	 * With needAlign false, the text goes into a plain label that the dialog's content table
	 * places through text(). Otherwise it becomes a justified label positioned by hand.
	 */
	private void addText(String text, boolean needAlign) {
		if (!needAlign) {
			Label.LabelStyle style = new Label.LabelStyle();
			style.font = Chips
					.game()
					.res()
					.fonts()
					.getFont("Roboto-Black",
							(int) (Gdx.graphics.getHeight() * 0.03f));
			Label textLabel = new Label("", style);
			textLabel.setHeight(style.font.getCapHeight());
			TextUtils.setTextColor(textLabel, Color.BLACK);
			// The width matches the dialog and is set before the text is assigned.
			textLabel.setWidth(getWidth());
			textLabel.setText(text);
			text(textLabel);
		} else {
			addText2(text, needAlign);
		}
	}

	@Override
	public void setSize(float width, float height) {
		// okButton is still null until addOkButton runs, so earlier setSize calls only resize.
		// Afterwards a resize re-centres the button and lifts it one full button height, higher
		// than the third used in addOkButton.
		super.setSize(width, height);
		if (okButton != null) {
			okButton.setPosition((getWidth() - okButton.getWidth()) / 2,
					okButton.getHeight());
		}
	}

	private void addOkButton() {
		okButton = Chips.game().res().actors()
				.getActor("ok-button");
		// Centred and lifted by a third of its own height. For example, a 480-wide dialog with a
		// 120 by 120 button puts it at (180, 40).
		okButton.setPosition((getWidth() - okButton.getWidth()) / 2,
				okButton.getHeight() / 3.0f);
		okButton.addListener(new OkeyClickListener());
		addActor(okButton);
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
		label.setWidth(getWidth() * 0.8f);
		// Same placement as in AnswerDialog. With dialog height 300, preferred height 40 and
		// screen height 600, y = 150 + 20 + 30 = 200.
		float y = (getHeight() / 2) + (label.getPrefHeight() / 2)
				+ (Gdx.graphics.getHeight() * 0.05f);
		label.setPosition((getWidth() - label.getWidth()) / 2, y);
		addActor(label);
	}

	public void okayPressed() {
		/* override this */
	}

	class OkeyClickListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// The hook runs before removal, so it still sees the dialog attached to its stage.
			MessageDialog.this.okayPressed();
			MessageDialog.this.remove();
		}
	}

	/**
	 * Works on every instance, since every constructor creates okButton.
	 */
	public void setOkayButtonVisibility(boolean isShow) {
		okButton.setVisible(isShow);
	}
}
