/*
 * Stacks one FAQItem per question from the FAQStorage singleton, in the order getQuestions returns
 * them, each on its own padded row.
 */
package com.albevio.chips.screen.faq;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class FAQList extends Table {
	public FAQList() {
		setWidth(Gdx.graphics.getWidth() * 0.9166f);
		
		for (String quest : FAQStorage.getInstance().getQuestions()) {
			String answer = FAQStorage.getInstance().getAnswer(quest);
			add(new FAQItem(quest, answer)).expandX().fillX().padTop(20).padLeft(10).padRight(10).row();
		}
	}
}
