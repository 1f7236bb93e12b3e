/*
 * Builds each listed actor tree and action through the game's managers on the game thread. Every
 * call must return a new instance. Each tree root needs a positive size and a SimpleActor for
 * every listed child name. The yes button's text must decode as UTF-8. Every action must finish
 * within 50 steps of 0.1 s on a bare actor.
 */
package ua.com.lorletia.sgf.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.albevio.chips.Chips;
import com.albevio.chips.TestGame;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

import ua.com.lorletia.sgf.action.ActionManager;
import ua.com.lorletia.sgf.actor.simple.SimpleActor;

/**
 * Every actor tree and action that the code asks for, built through the game's managers.
 */
public class DefinitionsTest {

    /**
     * The first entry of each row is the definition name; the rest are child names that findActor
     * must find anywhere under that root.
     */
    private static final String[][] TREES = {
        {"ok-button"}, {"yes-button"}, {"no-button"},
        {"game-pause-window", "continue", "settings", "menu"},
        {"faq-window", "panel", "close"},
        {"name-screen", "male", "female", "name-panel", "logo"},
        {"uefa-screen", "uefa", "paper", "rock", "scissors", "profile",
            "player-1", "player-2", "player-3", "player-4", "player-1-icon", "player-2-icon", "player-3-icon",
            "player-4-icon", "player-1-place", "player-2-place", "player-3-place", "player-4-place"},
    };
    private static final String[] ACTIONS = {"chip-select", "chip-unselect", "chip-less", "chip-more",
        "beat-hand", "beat-less", "beat-more", "uefa-hand"};

    @Test
    public void everyDefinitionBuilds() {
        TestGame.start();
        TestGame.run(new Runnable() {
            @Override
            public void run() {
                ActorManager actors = Chips.game().res().actors();
                for (String[] tree : TREES) {
                    SimpleActor root = (SimpleActor) actors.getActor(tree[0]);
                    // A manager that returned a cached actor would fail here.
                    assertNotSame("a new tree per call", root, actors.getActor(tree[0]));
                    assertTrue(tree[0] + " has a size", root.getWidth() > 0 && root.getHeight() > 0);
                    for (int i = 1; i < tree.length; i++) {
                        assertTrue(tree[0] + "/" + tree[i], root.findActor(tree[i]) instanceof SimpleActor);
                    }
                }

                // The Cyrillic text "Да" only comes through if the definition is decoded as UTF-8.
                assertEquals("read as UTF-8", "Да", ((SimpleActor) actors.getActor("yes-button")).getText());

                ActionManager actions = Chips.game().res().actions();
                for (String name : ACTIONS) {
                    Action action = actions.getAction(name);
                    assertNotSame("a fresh action per call", action, actions.getAction(name));
                    // A plain Actor host means each action must run without depending on the
                    // actor's type.
                    Actor actor = new Actor();
                    actor.addAction(action);
                    // Fifty steps of 0.1 s is 5 s of game time. The loop stops early once the
                    // action has removed itself.
                    for (int i = 0; i < 50 && actor.getActions().size > 0; i++) {
                        actor.act(0.1f);
                    }
                    assertEquals(name + " ends within 5 s", 0, actor.getActions().size);
                }
            }
        });
    }
}
