/*
 * Opens the full-size chip viewer and checks, against a local HTTP server that serves files from
 * ../stubs/images, which pictures get downloaded and cached, that the price, the "n/m" counter and
 * the drawn colour match, and how a chip the server lacks or a download that breaks off is
 * reported. The cache files are deleted before each case, so their presence afterwards shows what
 * was downloaded. Both tests read the scene through TestGame.call and the texts helper.
 */
package com.albevio.chips.screen.chipviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.albevio.chips.Chips;
import com.albevio.chips.Steps;
import com.albevio.chips.TestGame;
import com.albevio.chips.chip.ChipStorage;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.detail.chipitem.PricePanel;
import com.albevio.chips.screen.album.AlbumScreen;
import com.albevio.chips.screen.chipstack.ChipStackScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BufferUtils;
import com.sun.net.httpserver.HttpServer;

import stubs.ImageHost;
import ua.com.lorletia.ui.JustifiedLabel;

/** Chips viewed full size, their pictures downloaded from the stand-in image host. */
public class ChipViewScreenTest {

    /**
     * One server for the whole class. It is started before the first test and stopped after the
     * last one.
     */
    private static HttpServer host;

    @BeforeClass
    public static void startHost() throws Exception {
        // The game is started before the server, so both tests run against the same game.
        TestGame.start();
        host = ImageHost.start(new File("../stubs/images"), 8090);
    }

    @AfterClass
    public static void stopHost() {
        // If startHost failed before the server existed, host is null and there is nothing to
        // stop.
        if (host != null) host.stop(0);
    }

    @Test
    public void viewingOwnedChipsFromTheAlbumDownloadsEachPictureAndShowsItsPrice() {
        final String a = "1box-1", b = "1box-2";
        Steps.freshGame(0, a, b);
        // A picture left in the cache by an earlier run would count as downloaded.
        cached(a).delete();
        cached(b).delete();
        TestGame.show(AlbumScreen.class);
        Steps.tap("ViewClickListener");

        Steps.waitUntil(() -> TestGame.screen() instanceof ChipViewScreen && Steps.actor(PricePanel.class).isVisible());
        // Whichever of the two chips got cached is the one shown first. The == comparison works
        // because first is always one of the two references a or b.
        final String first = cached(a).exists() ? a : b, second = first == a ? b : a;
        // Only the chip on screen is fetched. The other chip is downloaded only when the viewer
        // moves to it.
        assertFalse("only the shown chip is downloaded", cached(second).exists());
        assertShown(first, "1/2");

        Steps.tap("NextClickImageListener");
        Steps.waitUntil(() -> cached(second).exists() && Steps.actor(PricePanel.class).isVisible());
        assertShown(second, "2/2");
        // On the last of two chips Next is hidden and Prev is shown.
        assertFalse(Steps.find(null, "NextClickImageListener").isVisible());
        assertTrue(Steps.find(null, "PrevClickImageListener").isVisible());
    }

    @Test
    public void aChipTheHostLacksShowsTheErrorAndOkLeavesAsBackDoes() {
        // The server has no picture under this name, so loading it fails.
        final String chip = "1box-none";
        Steps.freshGame(200);
        cached(chip).delete();
        TestGame.run(() -> {
            // The return screen is set so that OK on the error dialog leads back to the chip stack
            // screen.
            GameSettings.getInstance().setReturnScreen(ChipStackScreen.class);
            Chips.game().sm().getScreen(ChipViewScreen.class).setUnicalChipNames(new Array<String>(new String[] {chip}));
            Chips.game().sm().showScreen(ChipViewScreen.class);
        });
        Steps.waitUntil(() -> Steps.dialog() != null);
        assertTrue(texts(Steps.dialog()).contains("Check your internet connection!\n"));
        assertFalse(Steps.actor(PricePanel.class).isVisible());
        assertFalse(cached(chip).exists());

        Steps.yes();
        assertTrue(TestGame.screen() instanceof ChipStackScreen);
        // Leaving through OK also clears the next screen, so no later navigation picks it up.
        assertEquals(null, GameSettings.getInstance().getNextScreen());

        // A download broken off midway leaves no part in the cache to be taken for the picture.
        final String broken = "1box-3";
        cached(broken).delete();
        // The handler sends status 200 with length 0, which HttpServer treats as a body of unknown
        // length. It writes and flushes 100 zero bytes and then throws, so the connection drops
        // midway through the body.
        host.createContext("/caps/" + broken + ".jpg", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[100]);
            exchange.getResponseBody().flush();
            throw new java.io.IOException("the connection breaks off");
        });
        try {
            TestGame.run(() -> {
                Chips.game().sm().getScreen(ChipViewScreen.class).setUnicalChipNames(new Array<String>(new String[] {broken}));
                Chips.game().sm().showScreen(ChipViewScreen.class);
            });
            Steps.waitUntil(() -> Steps.dialog() != null);
            assertTrue(texts(Steps.dialog()).contains("Check your internet connection!\n"));
            assertFalse(cached(broken).exists());
            Steps.yes();
        } finally {
            // The context is removed even when an assertion fails, so the path does not stay
            // broken for the tests that follow.
            host.removeContext("/caps/" + broken + ".jpg");
        }
    }

    private static void assertShown(String chip, String count) {
        // texts ends every label with a newline, so the panel's text must be exactly the cost
        // followed by one newline.
        assertEquals(ChipStorage.getInstance().getConfig(chip).cost + "\n", texts(Steps.actor(PricePanel.class)));
        assertTrue(texts(TestGame.screen().getStage().getRoot()).contains(count));
        // The middle of the viewer, as drawn, has the colour of the host's picture.
        int[] drawn = TestGame.call(() -> {
            Actor viewer = Steps.actor(ChipViewer.class);
            Vector2 p = viewer.localToStageCoordinates(new Vector2(viewer.getWidth() / 2, viewer.getHeight() / 2));
            // Renders one frame just before the read, so the framebuffer holds the current scene.
            TestGame.screen().render(0);
            ByteBuffer px = BufferUtils.newByteBuffer(4);
            Gdx.gl.glReadPixels((int) p.x, (int) p.y, 1, 1, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, px);
            // Masking with 255 turns the signed Java bytes into 0..255 channel values.
            return new int[] {px.get(0) & 255, px.get(1) & 255, px.get(2) & 255};
        });
        Pixmap picture = new Pixmap(Gdx.files.absolute(new File("../stubs/images/" + chip + ".jpg").getAbsolutePath()));
        // getPixel returns an RGBA8888 int, so red is in the top byte. Shifting by 24 - 8i gives
        // red, green and blue for i = 0, 1, 2; e.g. 0xFF804020 gives 255, 128, 64.
        int rgba = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        picture.dispose();
        for (int i = 0; i < 3; i++) {
            // A tolerance of 8 per channel allows for small differences between the picture as
            // drawn and its file.
            assertEquals(chip + " colour channel " + i, (rgba >>> (24 - 8 * i)) & 255, drawn[i], 8);
        }
    }

    private static File cached(String chip) {
        // The cached file for a chip lives under external storage with this fixed name pattern.
        return Gdx.files.external("chips/imcache/" + chip + ".xyz").file();
    }

    /** The texts of all labels under the actor. */
    private static String texts(final Actor root) {
        // Walks the actor tree depth-first with an explicit stack. pop takes the last child first,
        // so texts come out in reverse child order; callers only check contains or single-label
        // content.
        return TestGame.call(() -> {
            StringBuilder sb = new StringBuilder();
            Array<Actor> open = new Array<Actor>(new Actor[] {root});
            while (open.size > 0) {
                Actor actor = open.pop();
                if (actor instanceof Label) sb.append(((Label) actor).getText()).append('\n');
                if (actor instanceof JustifiedLabel) {
                    // JustifiedLabel keeps its text in a private field, read here through
                    // reflection.
                    Field text = JustifiedLabel.class.getDeclaredField("text");
                    text.setAccessible(true);
                    sb.append(text.get(actor)).append('\n');
                }
                if (actor instanceof Group)
                    open.addAll(((Group) actor).getChildren());
            }
            return sb.toString();
        });
    }
}
