package com.albevio.chips.common.detail.uipanel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

/**
 * Configuration for the {@link UiButtonPanel}. Can be used to customize the panel content.
 */
public class UiPanelConfig {
	/** Screen passed to the faq and settings buttons. */
	public AbstractScreen screen;
	/** {@link ClickListener} to be added to the go back button. */
	public ClickListener goBackListener;
	/** Actor to be added between go back and other buttons. */
	public Actor betweenButtonsActor;

	/** If false faq button will be invisible. */
	public boolean needFaq = true;

	/** If false settings button will not be added. */
	public boolean needSettings = true;

	/** If false go back button will be invisible. */
	public boolean needGoBack = true;

	/** Used for settings button. Look at UiUtils#createSettingsButton(AbstractScreen, boolean) */
	public boolean needUpdateScreenOnReturn;
}
