/*
 * A shop screen that pages through beats, with NO_BEAT always first and then the sorted file
 * beats. performUpdate places the index on the saved current beat and calls update. update shows
 * that beat in the viewer, shows its price only when it is above 0, and refreshes the arrows. Next
 * and previous move the index by one, and arrows hide at the ends. Back returns to the bid screen.
 */
package com.albevio.chips.screen.beat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.albevio.chips.Chips;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.screen.background.BackgroundScreen;
import com.albevio.chips.screen.bid.BidScreen;

public class BeatScreen extends BackgroundScreen {

    private BeatViewer beatViewer;

    private Array<String> beatNames;
    private int beatIndex;

    public BeatScreen() {
        getConfig().screenName = "beat-screen";
        findBeats();
        setNeedUpdate(true);
    }

    private void findBeats() {
        // Copies the list, so inserting NO_BEAT leaves the array in Beats unchanged.
        beatNames = new Array<String>(Beats.getInstance().getAvailableBeats());
        beatNames.insert(0, Beats.NO_BEAT);
    }

    private String getCurrentBeatName() {
        return beatNames.get(beatIndex);
    }

    @Override
    public void show() {
        moneyPanel.update();
        super.show();
    }

    @Override
    public void performUpdate() {

        // Matches by equals. A saved name that is no longer listed gives -1, which falls back to
        // index 0, NO_BEAT.
        beatIndex = beatNames.indexOf(Beats.getInstance().getCurrentBeat(), false);
        if (beatIndex == -1) {
            beatIndex = 0;
        }
        update();
    }

    @Override
    protected void update() {
        moneyPanel.update();
        beatViewer.setBeat(getCurrentBeatName());

        int beatCost = Beats.getInstance().getCost(getCurrentBeatName());
        price.setCost(beatCost);
        price.setVisible(beatCost > 0);

        updateArrowsVisibility();
    }

    @Override
    protected void nextClicked() {
        beatIndex++;
        update();
    }

    @Override
    protected void previousClicked() {
        beatIndex--;
        update();
    }

    private void updateArrowsVisibility() {
        prevBackground.setVisible(beatIndex > 0);
        // Example with 3 names: at index 0 the previous arrow hides, and at index 2 the next arrow
        // hides.
        nextBackground.setVisible(beatIndex < beatNames.size - 1);
    }

    @Override
    public void onBackOrEscapePressed() {
        Chips.game().sm().showScreen(BidScreen.class);
    }

    @Override
    protected Actor getTitleActor() {
        return UiUtils.createRobotoBlackLabel(Chips.game().lc().translate("Биты"), Gdx.graphics.getWidth() / 20, Color.WHITE);
    }

    @Override
    protected void initCenterPart() {
        // update passes every beat name to this viewer.
        beatViewer = new BeatViewer();
        centerTable.add(beatViewer).width(beatViewer.getWidth()).height(beatViewer.getHeight());
    }
}
