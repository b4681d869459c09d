package com.evsavio.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evsavio.kidsgames.info.InfoPanel;
import com.evsavio.kidsgames.menu.LevelMenu;
import com.evsavio.kidsgames.menu.MenuLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * A picked picture keeps its shape: a large or non-square one plays in zoom mode (pinch limits, pan,
 * pause button, info panel), a small square one without; in both a pushed-out piece goes back to
 * the strip.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoomTest {

    private static IEntity child(IEntity parent, Class<?> type) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (type.isInstance(parent.getChildByIndex(i))) {
                return parent.getChildByIndex(i);
            }
        }
        return null;
    }

    private static MotionEvent motion(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Two fingers on a horizontal line through (480, 240) go from one gap to another. */
    private static void pinch(GameDriver game, float fromGap, float toGap) {
        float y = 240, a = 480 - fromGap / 2, b = 480 + fromGap / 2;
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        send(game, a, y, TouchEvent.ACTION_DOWN, 0, motion(MotionEvent.ACTION_DOWN, a, y));
        send(game, b, y, TouchEvent.ACTION_DOWN, 1, motion(MotionEvent.ACTION_POINTER_DOWN | second, a, y, b, y));
        for (int step = 1; step <= 4; step++) {
            float gap = fromGap + (toGap - fromGap) * step / 4;
            a = 480 - gap / 2;
            b = 480 + gap / 2;
            send(game, a, y, TouchEvent.ACTION_MOVE, 0, motion(MotionEvent.ACTION_MOVE, a, y, b, y));
        }
        send(game, b, y, TouchEvent.ACTION_UP, 1, motion(MotionEvent.ACTION_POINTER_UP | second, a, y, b, y));
        send(game, a, y, TouchEvent.ACTION_UP, 0, motion(MotionEvent.ACTION_UP, a, y));
    }

    private static void send(GameDriver game, float x, float y, int action, int pointer, MotionEvent event) {
        game.activity.getEngine().onTouchEvent(TouchEvent.obtain(x, y, action, pointer, event));
        GameDriver.idle(20);
    }

    /**
     * Picks the picture from the gallery tile of the custom puzzles, saves the new puzzle and
     * plays it by its tile.
     */
    private static PuzzlePlaceScene play(GameDriver game, int width, int height) throws IOException {
        File picture = new File(game.activity.getFilesDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        game.tap(game.barButton(0)); // About: the custom puzzles
        game.tap(tile(game, 10001)); // the gallery
        IntentForResult request = shadowOf(game.activity).getNextStartedActivityForResult();
        shadowOf(game.activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        GameDriver.idle(500);
        IEntity hud = game.activity.getSceneCamera().getHUD();
        game.tap((IAreaShape) hud.getChildByIndex(hud.getChildCount() - 1)); // save
        game.tap(tile(game, 10005));
        GameDriver.idle(2000);
        return (PuzzlePlaceScene) game.scene();
    }

    private static MenuLevel tile(GameDriver game, int id) {
        IEntity tiles = ((LevelMenu) child(game.scene(), LevelMenu.class)).getContainer();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (((MenuLevel) tiles.getChildByIndex(i)).getLevelId() == id) {
                return (MenuLevel) tiles.getChildByIndex(i);
            }
        }
        return null;
    }

    /** A strip piece dropped on a taken cell at (x, y) sends the piece there back to the strip. */
    private static Piece assertPushedOutToTheStrip(GameDriver game, PuzzlePlaceScene scene, float x, float y) {
        Piece first = GameFlowTest.strip(scene).get(0);
        game.drag(first, x, y);
        assertTrue(scene.board.hasPiece(first));
        Piece second = GameFlowTest.strip(scene).get(0);
        game.drag(second, x, y);
        assertTrue(scene.board.hasPiece(second));
        assertFalse(scene.board.hasPiece(first));
        assertSame(scene.scrollRectangle.getContainer(), first.getParent());
        return second;
    }

    /** One finger on the board moves it from x to x - by. */
    private static void pan(GameDriver game, float x, float by) {
        send(game, x, 400, TouchEvent.ACTION_DOWN, 0, motion(MotionEvent.ACTION_DOWN, x, 400));
        send(game, x - by / 2, 400, TouchEvent.ACTION_MOVE, 0, motion(MotionEvent.ACTION_MOVE, x - by / 2, 400));
        send(game, x - by, 400, TouchEvent.ACTION_MOVE, 0, motion(MotionEvent.ACTION_MOVE, x - by, 400));
        send(game, x - by, 400, TouchEvent.ACTION_UP, 0, motion(MotionEvent.ACTION_UP, x - by, 400));
    }

    @Test
    public void widePickedPictureZoomsPansPausesAndPushesOutToTheStrip() throws IOException {
        GameDriver game = new GameDriver();
        PuzzlePlaceScene scene = play(game, 1600, 900);
        assertTrue(scene.zoomEnabled);
        assertPushedOutToTheStrip(game, scene, 480, 100);

        // The image (1600 px wide) fits the 640 px beside the strip at 0.4; the top is 1.
        pinch(game, 300, 240);
        assertEquals(0.8f, scene.camera.getZoomFactor(), 0.01f);
        pinch(game, 300, 100);
        assertEquals(0.4f, scene.camera.getZoomFactor(), 0.001f);
        pinch(game, 100, 400);
        assertEquals(1f, scene.camera.getZoomFactor(), 0.001f);

        // One finger on the board pans it.
        float centreX = scene.camera.getCenterX();
        pan(game, 600, 100);
        assertEquals(centreX + 100, scene.camera.getCenterX(), 0.5f);

        // Panned until the board lies under the strip, a pushed-out piece still goes back to the
        // strip, and two board pieces swap cells.
        pan(game, 700, 400);
        pan(game, 700, 400);
        float[] underStrip = scene.camera.cameraToScene(80, 240);
        assertTrue(scene.board.contains(underStrip[0], underStrip[1]));
        Piece second = assertPushedOutToTheStrip(game, scene, 480, 100);
        Piece third = GameFlowTest.strip(scene).get(0);
        game.drag(third, 680, 100);
        float[] cellOfSecond = {second.getX(), second.getY()}, cellOfThird = {third.getX(), third.getY()};
        game.drag(second, 680, 100);
        GameFlowTest.assertArrayEquals(cellOfThird, second);
        GameFlowTest.assertArrayEquals(cellOfSecond, third);

        // Paused, a strip piece cannot be dragged out and the info panel shows.
        IAreaShape pause = (IAreaShape) child(scene.hud, CameraToggleSprite.class);
        InfoPanel info = (InfoPanel) child(scene.hud, InfoPanel.class);
        assertFalse(info.isVisible());
        game.tap(pause);
        assertTrue(info.isVisible());
        IEntity strip = scene.scrollRectangle.getContainer();
        IAreaShape piece = (IAreaShape) strip.getChildByIndex(0);
        game.drag(piece, 500, 240);
        assertSame(strip, piece.getParent());
        game.tap(pause);
        assertFalse(info.isVisible());
    }

    @Test
    public void smallSquarePickedPicturePlaysWithoutZoom() throws IOException {
        GameDriver game = new GameDriver();
        PuzzlePlaceScene scene = play(game, 600, 600);
        assertFalse(scene.zoomEnabled);
        assertPushedOutToTheStrip(game, scene, 480, 100);
    }
}
