package com.evsavio.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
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
import java.nio.charset.StandardCharsets;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A non-square custom puzzle plays in zoom mode: pinch limits, pause button, info panel. */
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

    @Test
    public void wideCustomPuzzleZoomsWithinLimitsAndPauses() throws IOException {
        GameDriver game = new GameDriver();
        File image = new File(game.activity.getFilesDir(), "wide.png");
        try (OutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (OutputStream out = game.activity.openFileOutput("custom_puzzles_list.dat", Context.MODE_PRIVATE)) {
            out.write(("20001;" + Uri.fromFile(image) + ";4;4\n").getBytes(StandardCharsets.UTF_8));
        }
        game.tap(game.barButton(0)); // About: the custom puzzles
        IEntity tiles = ((LevelMenu) child(game.scene(), LevelMenu.class)).getContainer();
        MenuLevel tile = null;
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (((MenuLevel) tiles.getChildByIndex(i)).getLevelId() == 20001) {
                tile = (MenuLevel) tiles.getChildByIndex(i);
            }
        }
        game.tap(tile);
        GameDriver.idle(2000);
        PuzzlePlaceScene scene = (PuzzlePlaceScene) game.scene();
        assertTrue(scene.zoomEnabled);

        // The image (1000 px wide) fits the 640 px beside the strip at 0.64; the top is 1.
        pinch(game, 300, 240);
        assertEquals(0.8f, scene.camera.getZoomFactor(), 0.01f);
        pinch(game, 300, 100);
        assertEquals(0.64f, scene.camera.getZoomFactor(), 0.001f);
        pinch(game, 100, 400);
        assertEquals(1f, scene.camera.getZoomFactor(), 0.001f);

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

        // Playing again, the same drag takes it out of the strip.
        game.tap(pause);
        assertFalse(info.isVisible());
        game.drag(piece, 500, 240);
        assertNotSame(strip, piece.getParent());
    }
}
