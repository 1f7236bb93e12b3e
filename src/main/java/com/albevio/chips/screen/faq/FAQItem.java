/*
 * Shows one FAQ entry as a two-row table: a red, centered, wrapped question above a justified
 * answer. Font sizes scale with screen height, so on a 1280-pixel-tall screen the question uses
 * 1280 / 35 = 36 and the answer uses 1280 / 40 = 32.
 */
package com.albevio.chips.screen.faq;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.albevio.chips.Chips;

import ua.com.lorletia.sgf.TextUtils;
import ua.com.lorletia.ui.JustifiedLabel;

public class FAQItem extends Table {

	private Label question;
	
	public FAQItem(String questionString, String answerString) {
		setSize(Gdx.graphics.getWidth() * 0.9210f, Gdx.graphics.getHeight() * 0.0606f);
		
		BitmapFont questFont = Chips.game().res().fonts().getFont("Roboto-Black", Gdx.graphics.getHeight() / 35);
		Label.LabelStyle lStyle = new Label.LabelStyle();
		lStyle.font = questFont;
		// The question text is pre-broken by TextUtils.transformText to fit the item width with
		// the question font before it is placed in the label.
		question = new Label(TextUtils.transformText(questionString, questFont, getWidth()), lStyle);
		question.setAlignment(Align.center);
		question.setWrap(true);
		TextUtils.setFont(question, questFont);
		TextUtils.setTextColor(question, Color.RED);
		question.setWidth(getWidth());
		add(question).expandX().center().padLeft(10).padRight(10).padTop(10).width(question.getWidth()).row();
		
		BitmapFont answerFont = Chips.game().res().fonts().getFont("Roboto-Black", Gdx.graphics.getHeight() / 40);
		JustifiedLabel answer = new JustifiedLabel(answerString, answerFont);
		// The answer takes 95% of the item width and is centered, which leaves a margin on both
		// sides.
		answer.setWidth(getWidth() * 0.95f);
		add(answer).expandX().center().padTop(10).padBottom(10).width(answer.getWidth());
	}
}
