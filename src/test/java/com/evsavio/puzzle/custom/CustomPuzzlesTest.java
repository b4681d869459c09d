/*
 * Drives the game through GameDriver into the custom puzzles scene, set up through the app-private
 * custom_puzzles_list.dat and images copied from assets. One test plays a saved puzzle, then works
 * the trash: a tap shows a toast, a scroll without a hold and a drop elsewhere leave the tile in
 * place, No keeps it, and Yes removes both the list line and the image. The other test registers a
 * camera activity so the camera tile appears. It then makes puzzles from the gallery, camera and
 * import tiles, feeding each request's result back and saving from the creation scene, and expects
 * ids 10005 to 10007 in that order.
 */
package com.evsavio.puzzle.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.evsavio.kidsgames.menu.MenuLevel;
import com.evsavio.puzzle.GameDriver;
import com.evsavio.puzzle.PuzzleLevel;
import com.evsavio.puzzle.PuzzlePlaceScene;
import com.evsavio.puzzle.creation.PuzzleCreationScene;
import com.evsavio.puzzle.jigsaw.game.free.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The custom puzzles scene (the About button): saved puzzles play and go to the trash; the gallery,
 * camera and import tiles make new puzzles through the creation scene.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomPuzzlesTest {
    /**
     * Ids of the fixed action tiles; saved puzzles appear as tiles with their own ids, such as
     * 20001 or the new 10005 and up.
     */
    private static final int GALLERY = 10001, CAMERA = 10002, TRASH = 10003, IMPORT = 10004;

    private final Context context = RuntimeEnvironment.getApplication();

    /** Copies a built-in level image to an app file, as a picked image or a saved copy. */
    private File image(String name) throws Exception {
        File file = new File(context.getFilesDir(), name);
        // Every call copies the same asset, so all images here share its size, which is why the
        // loaded image width is 512.
        try (InputStream in = context.getAssets().open("gfx/foto/02.jpg");
                OutputStream out = new FileOutputStream(file)) {
            // InputStream.transferTo copies until the end of the stream.
            in.transferTo(out);
        }
        return file;
    }

    private String listFile() throws Exception {
        File file = context.getFileStreamPath("custom_puzzles_list.dat");
        // Yields "" when the file is absent, so a deleted file and an emptied file compare the
        // same.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    private static CustomPuzzlesScene openCustom(GameDriver game) {
        // Button 0 is About, which opens the custom puzzles; the cast fails if any other scene
        // shows.
        game.tap(game.barButton(0));
        return (CustomPuzzlesScene) game.scene();
    }

    /** The scene's tile of the given level id, or null. */
    private static MenuLevel tile(CustomPuzzlesScene scene, int id) {
        // Looks only in the scene's menu layout; returns null when no tile has the id, which lets
        // tests assert that a tile is absent.
        IEntity tiles = scene.menuLayout.getContainer();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (((MenuLevel) tiles.getChildByIndex(i)).getLevelId() == id) {
                return (MenuLevel) tiles.getChildByIndex(i);
            }
        }
        return null;
    }

    /** Long press on the tile, then drag it to the given screen point and lift. */
    private static void longDrag(GameDriver game, MenuLevel tile, float[] to) {
        float[] from = game.onScreen(tile);
        game.touch(from[0], from[1], TouchEvent.ACTION_DOWN);
        // The 800 ms hold before moving makes the press count as a long press; without it the
        // scroll test shows the tile is not lifted.
        GameDriver.idle(800);
        // Twenty steps with 20 ms idles give the drag continuous motion; the 500 ms idle after
        // lifting lets the drop finish.
        for (int step = 1; step <= 20; step++) {
            game.touch(from[0] + (to[0] - from[0]) * step / 20, from[1] + (to[1] - from[1]) * step / 20,
                    TouchEvent.ACTION_MOVE);
            GameDriver.idle(20);
        }
        game.touch(to[0], to[1], TouchEvent.ACTION_UP);
        GameDriver.idle(500);
    }

    /** Drops the tile on the trash tile and answers the delete dialog. */
    private void dropOnTrash(GameDriver game, CustomPuzzlesScene scene, MenuLevel tile, boolean yes) {
        // Counting first lets the test require exactly one new dialog from the drop.
        int dialogs = ShadowDialog.getShownDialogs().size();
        longDrag(game, tile, game.onScreen(tile(scene, TRASH)));
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.delete_dialog), shadowOf(dialog).getMessage().toString());
        dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        GameDriver.idle(500);
    }

    private static void assertInPlace(GameDriver game, CustomPuzzlesScene scene, MenuLevel tile, float[] at) {
        // The tile must be back in the layout's container, within half a pixel of its old screen
        // point, and no longer selected.
        assertSame(scene.menuLayout.getContainer(), tile.getParent());
        assertEquals(at[0], game.onScreen(tile)[0], 0.5f);
        assertEquals(at[1], game.onScreen(tile)[1], 0.5f);
        assertFalse(tile.isSelected());
    }

    @Test
    public void savedPuzzlePlaysAndGoesToTheTrash() throws Exception {
        File copy = image("saved.jpg");
        // Only four fields, so the saved puzzle has no grids, as the loader test shows.
        String line = "20001;" + Uri.fromFile(copy) + ";4;4\n";
        try (OutputStream out = context.openFileOutput("custom_puzzles_list.dat", Context.MODE_PRIVATE)) {
            out.write(line.getBytes(StandardCharsets.UTF_8));
        }
        GameDriver game = new GameDriver();
        CustomPuzzlesScene scene = openCustom(game);
        MenuLevel saved = tile(scene, 20001);
        // This test registers no activity for image capture, so the scene shows no camera tile.
        assertNull("no camera app, no camera tile", tile(scene, CAMERA));

        // A tap plays it: the game loads the saved image.
        game.tap(saved);
        GameDriver.idle(2000);
        assertEquals(PuzzlePlaceScene.class, game.scene().getClass());
        // The level's image width is read from the loaded image, here the 512-pixel-wide asset.
        assertEquals(512f, ((PuzzleLevel) saved.level).getImageWidth(), 0f);
        game.back();

        // The trash tile explains itself.
        scene = openCustom(game);
        game.tap(tile(scene, TRASH));
        assertEquals(context.getString(R.string.trash_instructions), ShadowToast.getTextOfLatestToast());

        // A scroll that starts on it, with no hold, does not lift it.
        saved = tile(scene, 20001);
        float[] at = game.onScreen(saved);
        game.touch(at[0], at[1], TouchEvent.ACTION_DOWN);
        // Moves up 5 px per step for 16 steps, 80 px in all, with no hold before moving, so the
        // gesture is treated as a scroll.
        for (int step = 1; step <= 16; step++) {
            game.touch(at[0], at[1] - 5 * step, TouchEvent.ACTION_MOVE);
            GameDriver.idle(20);
        }
        game.touch(at[0], at[1] - 80, TouchEvent.ACTION_UP);
        GameDriver.idle(1000);
        assertInPlace(game, scene, saved, at);

        // Dropped away from the trash, it goes back with no question; No also keeps it in place.
        int dialogs = ShadowDialog.getShownDialogs().size();
        longDrag(game, saved, new float[] {400, 400});
        // Dropping at (400, 400), away from the trash, opens no dialog.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertInPlace(game, scene, saved, at);
        dropOnTrash(game, scene, saved, false);
        assertInPlace(game, scene, saved, at);
        // After No, the list file still holds the original line unchanged.
        assertEquals(line, listFile());

        // Yes deletes it from the file and the menu.
        dropOnTrash(game, scene, saved, true);
        assertEquals("", listFile());
        assertFalse(copy.exists());
        // The current scene is read again before checking that the deleted tile is gone.
        scene = (CustomPuzzlesScene) game.scene();
        assertNull(tile(scene, 20001));
    }

    /** Taps an action tile, answers its request with the result and saves the new puzzle. */
    private void makePuzzle(GameDriver game, int tileId, String action, Intent result, int newId)
            throws Exception {
        // Each call starts from the About button, which relies on the previous call having ended
        // with back().
        game.tap(tile(openCustom(game), tileId));
        IntentForResult request = shadowOf(game.activity).getNextStartedActivityForResult();
        assertEquals(action, request.intent.getAction());
        // receiveResult delivers RESULT_OK and the result intent as the answer to the request that
        // the tile started.
        shadowOf(game.activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        GameDriver.idle(500);
        assertEquals(PuzzleCreationScene.class, game.scene().getClass());

        // The save button is the HUD's last child; saving returns to the custom puzzles.
        IEntity hud = game.activity.getSceneCamera().getHUD();
        game.tap((IAreaShape) hud.getChildByIndex(hud.getChildCount() - 1));
        String[] lines = listFile().split("\n");
        assertEquals(newId + ";file://" + context.getFilesDir() + "/custom_puzzle_" + newId + ".jpg;4;4",
                lines[lines.length - 1]);
        assertNotNull(tile((CustomPuzzlesScene) game.scene(), newId));
        // Leaves the custom scene so the next call's About tap works from the menu.
        game.back();
    }

    @Test
    public void pickedOrCapturedImageBecomesAPuzzle() throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Capture";
        // Registering any activity for ACTION_IMAGE_CAPTURE makes the camera tile appear.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        GameDriver game = new GameDriver();

        makePuzzle(game, GALLERY, Intent.ACTION_PICK,
                new Intent().setData(Uri.fromFile(image("picked.jpg"))), 10005);
        // The camera answer carries a 64×48 bitmap in the "data" extra instead of a URI, and it
        // still becomes a puzzle.
        makePuzzle(game, CAMERA, MediaStore.ACTION_IMAGE_CAPTURE,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)), 10006);
        // Import sends ACTION_GET_CONTENT and gets a file URI back, as the gallery does.
        makePuzzle(game, IMPORT, Intent.ACTION_GET_CONTENT,
                new Intent().setData(Uri.fromFile(image("imported.jpg"))), 10007);
    }
}
