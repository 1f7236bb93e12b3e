/*
 * Creates actors that show a texture region and can add a centered label to them, using one shared
 * builder. A create or forActor call sets the current actor, chained calls act on it, and actor()
 * returns it. The font and texture managers are static and must be set through the setters before
 * addLabel or the name-based create methods are used.
 */
package com.albevio.chips.common.ui.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import ua.com.lorletia.sgf.fontmanager.TTFFontManager;
import ua.com.lorletia.sgf.resource.TextureManager;

public class Actors {

    private static TTFFontManager fm;
    private static TextureManager tm;

    private static Actors instance = new Actors();

    private Actor currentActor;

    private Actors(){}

    public static Actors forActor(Actor actor){
        instance.currentActor = actor;
        return instance;
    }

    public static void setFontManager(TTFFontManager fontManager){
        fm = fontManager;
    }

    public static void setTextureManager(TextureManager textureManager){
        tm = textureManager;
    }

    /**
     * Each create call replaces the current actor, so the actor returned by an earlier chain is no
     * longer reachable through this builder.
     */
    public static Actors createRegionActor(TextureRegion region){
        instance.currentActor = new TextureRegionActor(region);
        return instance;
    }

    public static Actors createRegionActor(String packName, String regionName){
        return createRegionActor(tm.get(packName, regionName));
    }

    public static Actors createRegionGroupActor(TextureRegion region){
        instance.currentActor = new GroupTextureRegionActor(region);
        return instance;
    }

    public static Actors createRegionGroupActor(String packName, String regionName){
        return createRegionGroupActor(tm.get(packName, regionName));
    }

    public Actors addLabel(String text, String fontName, int fontSize){
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = fm.getFont(fontName, fontSize);

        Label lbl = new Label(text, labelStyle);
        // The label's height is set to the font's cap height, so the vertical centering below uses
        // the height of capital letters rather than the full line height.
        lbl.setHeight(labelStyle.font.getCapHeight());

        // The current actor must be a Group, or this cast throws ClassCastException.
        Group group = (Group)instance.currentActor;
        // The label is centered once, from the group's current size; for example, a 200x80 group
        // and a label with preferred width 120 and height 30 give (40, 25).
        lbl.setPosition(
                (group.getWidth() - lbl.getPrefWidth())/2,
                (group.getHeight() - lbl.getHeight())/2
        );
        group.addActor(lbl);

        return instance;
    }

    public Actor actor(){
        return instance.currentActor;
    }
}
