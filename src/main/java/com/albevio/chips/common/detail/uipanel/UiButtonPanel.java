package com.albevio.chips.common.detail.uipanel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.common.ui.actors.TextureRegionActor;

/**
 * A standard tools panel - includes back button, settings and faq actor. Components can be a customized using
 * a {@link UiPanelConfig} instance.
 */
public class UiButtonPanel extends Table {

	/** Height of the panel. */
	public static final float HEIGHT = Gdx.graphics.getHeight() * 0.1289f;
	private Actor faqButton;
	private Actor goBackButton;
	private Actor settingsButton;

	private UiPanelConfig config;

	/**
	 * Initialize button panel with provided configuration.
	 * 
	 * @param config
	 *            the buttons panel configuration
	 */
	public UiButtonPanel(UiPanelConfig config) {
		setSize(Gdx.graphics.getWidth(), HEIGHT);
		left();
		padTop(HEIGHT / 5f);

		this.config = config;
		createGoBackButton();

		// The between-buttons actor takes the only expanding cell, which pushes the settings and
		// faq cells to the right edge, so the order of add calls sets the layout.
		add(config.betweenButtonsActor).expand().left().padLeft(10);

		createSettingsButton();
		createFaqButton();
	}

	private void createGoBackButton() {
		goBackButton = UiUtils.createGoBackButton();
		goBackButton.setVisible(config.needGoBack);
		// The listener is attached only when go back is needed, so a hidden button never gets one.
		if (config.needGoBack) {
			goBackButton.addListener(config.goBackListener);
		}
		add(goBackButton).padLeft(Gdx.graphics.getWidth() * 0.039f);
	}

	/**
	 * The faq button is always created and added; needFaq only toggles its visibility.
	 */
	private void createFaqButton() {
		faqButton = UiUtils.createFaqButton(config.screen);
		faqButton.setVisible(config.needFaq);
		add(faqButton).right().padRight(Gdx.graphics.getWidth() * 0.039f);
	}

	private void createSettingsButton() {
		// The settings button is created and added only when needed; otherwise settingsButton
		// stays null.
		if (config.needSettings) {
			settingsButton = UiUtils.createSettingsButton(config.screen, config.needUpdateScreenOnReturn);
			settingsButton.setVisible(config.needSettings);
			add(settingsButton).right().padRight(Gdx.graphics.getWidth() * 0.039f);
		}
	}

	/**
	 * Throws ClassCastException if the faq actor is not a TextureRegionActor.
	 */
	public TextureRegionActor getFaqButton() {
		return (TextureRegionActor) faqButton;
	}
}
