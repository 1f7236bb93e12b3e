/*
 * Lays out a row of square bid cells and manages which pooled chips sit in them. Chips from
 * ChipStorage go into the first empty cell and are kept packed to the left: removeChip re-packs
 * through resortChips, and hasFreeItems relies on that packing. clearBidItems returns chips to the
 * pool, while setBidItemCount rebuilds the cells from nothing.
 */
package com.albevio.chips.screen.network.bid.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.albevio.chips.chip.Chip;
import com.albevio.chips.chip.ChipStorage;
import com.albevio.chips.screen.bid.BidItem;

public class BidPanel extends Table {

    /**
     * The cell side is 15.62% of the screen width, read once when the class loads, so graphics
     * must be ready by then.
     */
    public static final float SIZE = Gdx.graphics.getWidth() * 0.1562f;

    /**Количество ячеек под ставки**/
    private int count;

    /**Массив ячеек для ставок**/
    private Array<BidItem> bidItems;

    private Array<Chip> tmpChips;

    public BidPanel(int count) {
        this.count = count;
        initBidItems();
        setHeight(SIZE);
        tmpChips = new Array<Chip>();
    }

    private void initBidItems(){
        bidItems = new Array<BidItem>(count);
        for(int i = 0; i< count; i++){
            BidItem item = new BidItem();
            item.setSize(SIZE, SIZE);
            bidItems.add(item);
            add(item).size(SIZE, SIZE).expandX();
        }
    }

    public void setBidItemCount(int count){
        this.count = count;
        clearOldBidItems();
        initBidItems();
    }

    private void clearOldBidItems(){
        for(BidItem item : bidItems){
            item.clearChip();
            item.remove();
        }
        // Clears the table so the rebuilt cells are not added after the old ones.
        reset();
        bidItems.clear();
    }

    public Chip addChip(String chipName){
        for(BidItem item : bidItems){
            if(item.getChip() == null){
                Chip chip = ChipStorage.getInstance().getChip(chipName);
                chip.setSelectable(true);
                item.setChip(chip);
                return chip;
            }
        }
        // Reached only when every cell holds a chip; callers can check hasFreeItems first.
        throw new IllegalStateException("There are no free bid items here!");
    }

    public boolean hasFreeItems(){
        // Only the last cell is checked, which is enough while chips stay packed to the left; with
        // zero cells there is no last cell and peek throws.
        return bidItems.peek().getChip() == null;
    }

    public void removeChip(Chip chip){
        for(BidItem item : bidItems){
            if(item.getChip() == chip){
                item.clearChip();
            }
        }

        resortChips();
    }

    /**
     * Сместит фишки до тех пор пока слева не будет пустых ячеек
     */
    public void resortChips(){
        // Collects the chips, empties every cell, then puts the chips back in their old order from
        // the leftmost cell, so cells [a, -, b] become [a, b, -].
        tmpChips.clear();

        for(BidItem item : bidItems){
            if(item.getChip() != null){
                tmpChips.add(item.getChip());
            }
        }

        for(BidItem item : bidItems){
            item.clearChip();
        }

        for(Chip chip : tmpChips){
            for(BidItem item : bidItems){
                if(item.getChip() == null){
                    item.setChip(chip);
                    break;
                }
            }
        }
    }

    public void clearBidItems(){
        for(BidItem item : bidItems){
            if(item.getChip() != null){
                Chip toBeFree = item.getChip();
                ChipStorage.getInstance().returnToPool(toBeFree);
                item.clearChip();
            }
        }
    }

    /**
     * Возвращает массив выбранных фишек
     */
    public Array<Chip> getChoosedChips(){
        // The result is the shared scratch array, so the next resortChips or getChoosedChips call
        // overwrites it; callers that keep it must copy it.
        tmpChips.clear();

        for(BidItem item : bidItems){
            if(item.getChip() != null){
                tmpChips.add(item.getChip());
            }
        }
        return tmpChips;
    }
}
