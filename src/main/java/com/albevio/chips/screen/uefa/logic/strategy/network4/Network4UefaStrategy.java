/*
 * Drives the UEFA screen's waiting state for this strategy: startWait turns it on and awake turns
 * it off. Click events and shape events do nothing.
 */
package com.albevio.chips.screen.uefa.logic.strategy.network4;

import com.albevio.chips.Chips;
import com.albevio.chips.screen.uefa.UEFAScreen;
import com.albevio.chips.screen.uefa.logic.Type;
import com.albevio.chips.screen.uefa.logic.UefaEventListener;

public class Network4UefaStrategy implements UefaEventListener {

    /**
     * Fetched once when the strategy is constructed and reused by both methods after that.
     */
    private UEFAScreen uefaScreen = Chips.game().sm().getScreen(UEFAScreen.class);

    @Override
    public void uefaClicked() {

    }

    @Override
    public void shapeSelected(Type type) {

    }

    public void startWait() {
        uefaScreen.setWaiting(true);
    }

    public void awake(){
        uefaScreen.setWaiting(false);
    }
}
