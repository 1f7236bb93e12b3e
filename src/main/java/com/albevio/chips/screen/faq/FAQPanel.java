/*
 * Draws the settings window texture behind a vertical-only scroll pane that holds the whole FAQ
 * list. On a 1280-pixel-tall screen the panel is about 933.1 high, and the scroll pane is 886.5
 * high, raised 24.3 from the bottom.
 */
package com.albevio.chips.screen.faq;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.albevio.chips.Chips;

public class FAQPanel extends Group {
	private TextureRegion background = Chips.game().res().textures().get("settings-screen.pack", "window");
	
	private ScrollPane scroll;

	public FAQPanel() {
		setSize(Gdx.graphics.getWidth() * 0.921f, Gdx.graphics.getHeight() * 0.729f);
		scroll = new ScrollPane(new FAQList());
		// Horizontal scrolling is disabled, so only vertical dragging moves the list.
		scroll.setScrollingDisabled(true, false);
		scroll.setFadeScrollBars(false);
		scroll.setSize(getWidth(), getHeight() * 0.95f);
		scroll.setPosition(0, getHeight() * 0.026f);
		addActor(scroll);
	}
	public ScrollPane getScroll() {
		return scroll;
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Tints the batch with the actor's color and multiplies its alpha by the parent's, so the
		// window fades together with its container.
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		batch.draw(background, getX(), getY(), getWidth(), getHeight());
		// The background is drawn before the children, so the scrolling list appears on top of it.
		super.draw(batch, parentAlpha);
	}

}
