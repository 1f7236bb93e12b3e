/*
 * Shows downloaded chip images one at a time from a list of names, with previous and next arrows,
 * a price panel and an index counter. A caller fills the name list through setUnicalChipNames;
 * performUpdate then resets to the first name, and updateImage starts a download into the external
 * cache. A stage action polls every 0.1 seconds while needCheckLoading is set. It shows the
 * percent until the downloader finishes, then loads the cached image and its price or shows an
 * error dialog. Arrows stay hidden during a download, so the index only changes between downloads
 * and stays within the list bounds.
 */
package com.albevio.chips.screen.chipviewer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;
import com.esotericsoftware.tablelayout.Value;
import com.albevio.chips.Chips;
import com.albevio.chips.chip.ChipStorage;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.detail.chipitem.PricePanel;
import com.albevio.chips.common.detail.uipanel.UiButtonPanel;
import com.albevio.chips.common.detail.uipanel.UiPanelConfig;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.common.ui.actions.DefActions;
import com.albevio.chips.common.ui.actors.Actors;
import com.albevio.chips.screen.album.AlbumScreen;
import com.albevio.chips.screen.chipstack.ChipStackScreen;

import ua.com.lorletia.sgf.ImageDownloader;
import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

public class ChipViewScreen extends AbstractScreen {

    private Table contentTable;

    private ChipViewer chipViewer;

    private PricePanel pricePanel;

    private Actor nextImage;
    private Actor prevImage;

    private Label countLabel;

    private ImageDownloader imDownloader;

    /**
     * The screen's own copy of the names; both setters clear and refill it rather than keeping the
     * caller's collection.
     */
    private Array<String> unicalChipNames;
    /**
     * Index into unicalChipNames of the chip being shown; arrow visibility keeps it between 0 and
     * size - 1.
     */
    private int currentImageIndex;

    /**
     * Set by updateImage when a download was started and cleared by the polling runnable once it
     * finishes; the runnable does nothing while it is false.
     */
    private boolean needCheckLoading;

    public ChipViewScreen() {
        super("chip-view-screen");
        initBackground();
        // The content table must exist before the following init calls, which add their rows to it
        // in this order from top to bottom.
        initContentTable();
        initTopButtonUiPanel();
        initArrows();
        initPricePanel();
        initCountLabel();
        initImageDownloader();

        unicalChipNames = new Array<String>();

        // Polls ten times a second for as long as the stage runs; CheckDownloadedActionRunnable
        // only acts while needCheckLoading is true.
        getStage().addAction(Actions.forever(Actions.sequence(
                Actions.delay(0.1f),
                Actions.run(new CheckDownloadedActionRunnable())
        )));

        setNeedUpdate(true);
        // Creates the external directory that the downloader's cache path and the texture path in
        // the runnable both point into.
        Gdx.files.external("chips/imcache").file().mkdirs();
    }

    /**
     * Showing does not force both arrows on: updateArrowsVisibility then hides whichever one would
     * step past either end of the list.
     */
    private void setArrowsVisible(boolean visible) {
        nextImage.setVisible(visible);
        prevImage.setVisible(visible);
        if (visible) {
            updateArrowsVisibility();
        }
    }

    private void initBackground() {
        setBackground(Chips.game().res().textures()
                .get("background.pack", "wood-background"));
        getConfig().needDrawBackgroundImage = true;
    }

    private void initContentTable() {
        contentTable = new Table();
        contentTable.setFillParent(true);
        contentTable.top();
        addActor(contentTable);
    }

    private void initTopButtonUiPanel() {
        UiPanelConfig config = new UiPanelConfig();
        config.screen = this;
        config.goBackListener = new GoBackClickListener();
        config.betweenButtonsActor = UiUtils.createRobotoBlackLabel(Chips.game().lc().translate("Кепсы"), Gdx.graphics.getWidth() / 20, Color.WHITE);
        UiButtonPanel panel = new UiButtonPanel(config);
        contentTable.add(panel).fillX().expandX();
    }

    private void initImageDownloader() {
        imDownloader = new ImageDownloader();

        imDownloader.setImageCachePath("chips/imcache/");
        // The image base address can be overridden with the chips.images.url system property.
        imDownloader.setSiteURL(System.getProperty("chips.images.url", "http://images.example/caps/"));
    }

    private void initArrows() {
        Table centerTable = new Table();

        centerTable.left();

        prevImage = Actors.createRegionActor("common.pack", "left-arrow").actor();
        prevImage.addListener(new PrevClickImageListener());
        // Arrow size follows screen width; a 1000 pixel wide screen gives 122.3 by 210.9.
        prevImage.setSize(Gdx.graphics.getWidth() * 0.1223f,
                Gdx.graphics.getWidth() * 0.2109f);
        DefActions.forActor(prevImage)
                .decIncOnClick(-0.05f)
                .blink(0.5f);

        prevImage.setPosition(-prevImage.getWidth(), (Gdx.graphics.getHeight() - prevImage.getHeight()) / 2.0f);

        centerTable.add(prevImage).padLeft(Value.percentWidth(0.0351f)).left().expandX();


        // Created here so it sits between the two arrows in centerTable; updateImage and the
        // runnable rely on it existing.
        chipViewer = new ChipViewer();
        centerTable.add(chipViewer).size(ChipViewer.CHIP_SIZE, ChipViewer.CHIP_SIZE);

        nextImage = Actors.createRegionActor("common.pack", "right-arrow").actor();
        nextImage.addListener(new NextClickImageListener());
        nextImage.setSize(Gdx.graphics.getWidth() * 0.1223f,
                Gdx.graphics.getWidth() * 0.2109f);
        DefActions.forActor(nextImage)
                .decIncOnClick(-0.05f)
                .blink(0.5f);

        nextImage.setPosition(0.0f, (Gdx.graphics.getHeight() - nextImage.getHeight()) / 2.0f);

        centerTable.add(nextImage).right().padRight(Value.percentWidth(0.0351f)).expandX();


        contentTable.row();
        contentTable.add(centerTable).padTop(Value.percentHeight(0.0878f)).expandX().fillX();
    }

    private void initPricePanel() {
        pricePanel = new PricePanel();

        contentTable.row();
        contentTable.add(pricePanel).size(Value.percentWidth(0.1757f), Value.percentHeight(0.0488f));
    }

    private void initCountLabel() {
        countLabel = UiUtils.createRobotoBlackLabel("", Gdx.graphics.getWidth() / 10, Color.WHITE);
        contentTable.row();
        contentTable.add(countLabel).padTop(Value.percentHeight(0.0439f));
    }

    @Override
    public void performUpdate() {
        // Shown first, then hidden again at once by updateImage until the first download
        // completes.
        setArrowsVisible(true);
        // Always starts at the first name, whatever index was shown before.
        currentImageIndex = 0;
        updateImage();
    }

    public void setUnicalChipNames(Array<String> unicalChipNames) {
        this.unicalChipNames.clear();
        this.unicalChipNames.addAll(unicalChipNames);
    }

    /**
     * Names are added in the set's iteration order, which becomes the viewing order.
     */
    public void setUnicalChipNames(ObjectSet<String> unicalChipNames) {
        this.unicalChipNames.clear();
        for (String chipName: unicalChipNames) {
            this.unicalChipNames.add(chipName);
        }
    }

    /**
     * Hides the arrows while loading so the index cannot change mid-download. The check runnable
     * shows them again when the download finishes. With an empty name list nothing loads and the
     * count label is empty.
     */
    private void updateImage() {
        setArrowsVisible(false);
        chipViewer.nullChipTexture();
        chipViewer.setProgressLabelVisible(unicalChipNames.size > 0);
        pricePanel.setVisible(false);
        needCheckLoading = unicalChipNames.size > 0;
        countLabel.setText("");
        if (unicalChipNames.size > 0) {
            // Example: with names [a, b, c] at index 1, this requests b.jpg and the label reads
            // 2/3.
            imDownloader.setImageName(unicalChipNames.get(currentImageIndex) + ".jpg");
            imDownloader.startLoading();
            countLabel.setText((currentImageIndex + 1) + "/" + unicalChipNames.size);
        }
    }

    private void updateArrowsVisibility() {
        // With three names, index 0 shows only next and index 2 shows only prev; a single name
        // hides both.
        nextImage.setVisible(currentImageIndex < unicalChipNames.size - 1);
        prevImage.setVisible(currentImageIndex > 0);
    }

    class GoBackClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            onBackOrEscapePressed();
        }
    }

    @Override
    public void onBackOrEscapePressed() {
        // Returns to the album only when the popped screen class is AlbumScreen; any other value,
        // including null, goes to the chip stack screen.
        if (GameSettings.getInstance().popNextScreen() == AlbumScreen.class) {
            Chips.game().sm().showScreen(AlbumScreen.class);
        } else {
            Chips.game().sm().showScreen(ChipStackScreen.class);
        }
    }

    class PrevClickImageListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Only reachable while prev is visible, which means the index is above 0, so it cannot
            // go negative.
            currentImageIndex--;
            updateImage();
        }
    }

    class NextClickImageListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Only reachable while next is visible, which means the index is below size - 1, so it
            // cannot run past the list.
            currentImageIndex++;
            updateImage();
        }
    }

    class CheckDownloadedActionRunnable implements Runnable {

        @Override
        public void run() {
            if (needCheckLoading) {
                if (imDownloader.isFinished()) {
                    // Cleared first so later polls skip this download even if loading the result
                    // throws.
                    needCheckLoading = false;
                    chipViewer.setProgressLabelVisible(false);
                    // Arrows come back on success and on failure alike, so the user can move on to
                    // another chip.
                    setArrowsVisible(true);
                    // "ok" marks success. Any other value is shown under the error message.
                    if (imDownloader.error().equals("ok")) {
                        try {
                            // Reads the cached file for the same name from external storage; the
                            // viewer disposes any previous texture before loading this one.
                            chipViewer.setFullChipPath("chips/imcache/" + unicalChipNames.get(currentImageIndex) + ".xyz");
                            pricePanel.setCost(ChipStorage.getInstance().getConfig(unicalChipNames.get(currentImageIndex)).cost);
                            pricePanel.setVisible(true);
                        } catch (Exception e) {
                            new MessageDialog(Chips.game().lc().translate("К сожалению, во время загрузки изображения произошла ошибка. Попробуйте позже.")).show(getStage());
                        }
                    } else {
                        new MessageDialog(Chips.game().lc().translate("Не удается загрузить изображения с сервера. Проверьте ваше интернет подключение!") + "\n" + imDownloader.error()) {
                            @Override
                            public void okayPressed() {
                                // After a server error, OK leaves the viewer the way Back does.
                                onBackOrEscapePressed();
                            }
                        }.show(getStage());
                    }
                } else {
                    // Still loading: the viewer's label shows the current percent.
                    chipViewer.setLoadProgress(imDownloader.getDownloadPercent());
                }
            }
        }

    }

    @Override
    public void render(float delta) {
        // Clears first, then lets the base class render.
        clearScreen();
        super.render(delta);
    }
}
