package com.evsavio.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evsavio.kidsgames.BaseScene;
import com.evsavio.kidsgames.Board;
import com.evsavio.kidsgames.entity.TouchableSprite;
import com.evsavio.kidsgames.menu.MenuLevel;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's flow as a player goes through it: the start, a puzzle played to its end with touches,
 * the progress it leaves on the menu, the end scene, and leaving a game early; then the rules of
 * the award bands and of the board.
 */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {

    @Test
    public void startShowsTheSplashThenTheMenu() {
        GameDriver game = new GameDriver(500);
        assertNull(game.scene());
        assertNotNull(game.activity.getEngine().getScene());
        assertFalse(game.activity.getEngine().getScene() instanceof BaseScene);
        GameDriver.idle(2500);
        assertSame(game.menu(), game.scene());
        assertEquals(30, game.menu().getMenuController().getContainer().getChildCount());

        assertNull(lock(game.tile(1)));
        assertTrue(game.tile(2).level.isLocked());
        assertEquals(0, lock(game.tile(2)).getCurrentTileIndex());
        for (int id = 1; id <= 30; id++) {
            boolean blocked = id >= 9 && id <= 12 || id >= 18 && id <= 23 || id >= 28;
            assertEquals("level " + id, blocked, game.tile(id).level.isBlocking());
        }

        // A locked tile does not open (a blocked one: BlockerTest; the first: the play test).
        game.tap(game.tile(2));
        GameDriver.idle(2000);
        assertSame(game.menu(), game.scene());
    }

    @Test
    public void levelOnePlayedWithTouchesEndsWithTheBestAward() {
        GameDriver game = new GameDriver();
        PuzzlePlaceScene puzzle = startLevel(game, 1);
        assertEquals(16, strip(puzzle).size());

        // The first piece goes to its neighbour's cell, the neighbour later to the first's cell.
        Piece first = strip(puzzle).get(0);
        int row = first.getRow();
        int column = first.getColumn() ^ 1;
        dropOnCell(game, puzzle, first, row, column);
        assertTrue(puzzle.board.hasPiece(first));
        assertFalse(puzzle.scrollRectangle.hasPiece(first));
        Piece neighbour = null;
        while (!strip(puzzle).isEmpty()) {
            Piece piece = strip(puzzle).get(0);
            if (piece.getRow() == row && piece.getColumn() == column) {
                neighbour = piece;
                dropOnCell(game, puzzle, piece, first.getRow(), first.getColumn());
            } else {
                dropOnCell(game, puzzle, piece, piece.getRow(), piece.getColumn());
            }
        }
        // Every cell is taken, two wrongly: the game goes on.
        assertSame(puzzle, game.scene());
        assertFalse(puzzle.board.isComplete());

        // The neighbour dropped on its own cell takes it, and the first piece moves to the cell
        // the neighbour left, its own.
        dropOnCell(game, puzzle, neighbour, row, column);
        assertArrayEquals(cellCorner(puzzle, row, column), neighbour);
        assertArrayEquals(cellCorner(puzzle, first.getRow(), first.getColumn()), first);
        assertTrue(puzzle.board.hasPiece(first));
        assertEquals(EndGameScene.class, game.scene().getClass());
        assertTrue(puzzle.elapsedTime < 45);
        assertEquals(9, game.tile(1).level.getStars());
        assertTrue(game.tile(1).level.isCompleted());
    }

    @Test
    public void finishedLevelShowsItsTrophyAndOpensTheNextForGood() {
        GameDriver game = new GameDriver();
        solve(game, startLevel(game, 1), true);
        game.tap(homeButton(game.scene()));
        assertSame(game.menu(), game.scene());
        GameDriver.idle(6000);
        assertEquals(9, award(game.tile(1)));
        assertTrue(game.tile(2).level.isLockOpen());
        assertNull(lock(game.tile(2)));

        game.close();
        GameDriver again = new GameDriver();
        assertEquals(9, award(again.tile(1)));
        assertTrue(again.tile(2).level.isLockOpen());
        assertNull(lock(again.tile(2)));
        assertEquals(0, lock(again.tile(3)).getCurrentTileIndex());
    }

    @Test
    public void endSceneBalloonPopsAndBackGoesToTheMenu() {
        GameDriver game = new GameDriver();
        solve(game, startLevel(game, 1), true);
        EndGameScene end = (EndGameScene) game.scene();

        ConfettiSprite balloon = null;
        for (int tries = 0; balloon == null && tries < 60; tries++) {
            GameDriver.idle(250);
            balloon = balloonOnScreen(game, end);
        }
        assertNotNull(balloon);
        assertEquals(0, popped(end));
        float[] at = game.onScreen(balloon);
        game.touch(at[0], at[1], TouchEvent.ACTION_DOWN);
        GameDriver.idle(50);
        assertEquals(1, popped(end));
        game.touch(at[0], at[1], TouchEvent.ACTION_UP);

        game.back();
        assertSame(game.menu(), game.scene());
    }

    @Test
    public void leavingAGameByBackOrHomeSavesNothing() {
        GameDriver game = new GameDriver();
        PuzzlePlaceScene puzzle = startLevel(game, 1);
        Piece piece = strip(puzzle).get(0);
        dropOnCell(game, puzzle, piece, piece.getRow(), piece.getColumn());
        game.back();
        assertSame(game.menu(), game.scene());

        puzzle = startLevel(game, 1);
        piece = strip(puzzle).get(0);
        dropOnCell(game, puzzle, piece, piece.getRow(), piece.getColumn());
        game.tap(homeButton(game.activity.getCurrentScreen().getHUD()));
        assertSame(game.menu(), game.scene());
        assertFalse(game.tile(1).level.isCompleted());
        assertTrue(game.tile(2).level.isLocked());
        // Nor is the board kept: the level starts again with all its pieces in the strip.
        assertEquals(16, strip(startLevel(game, 1)).size());
    }

    @Test
    public void awardFollowsTheTimeBandsOfAFourByFourPuzzle() {
        GameDriver game = new GameDriver();
        // 45 s and 60 s are the thresholds: level 1 ends just past the first, level 2 past the
        // second.
        PuzzlePlaceScene puzzle = startLevel(game, 1);
        Piece last = solve(game, puzzle, false);
        GameDriver.idle((long) ((46 - puzzle.elapsedTime) * 1000));
        assertSame(puzzle, game.scene());
        dropOnCell(game, puzzle, last, last.getRow(), last.getColumn());
        assertEquals(EndGameScene.class, game.scene().getClass());
        assertEquals(10, game.tile(1).level.getStars());

        game.back();
        puzzle = startLevel(game, 2);
        last = solve(game, puzzle, false);
        GameDriver.idle((long) ((61 - puzzle.elapsedTime) * 1000));
        dropOnCell(game, puzzle, last, last.getRow(), last.getColumn());
        assertEquals(EndGameScene.class, game.scene().getClass());
        assertEquals(11, game.tile(2).level.getStars());
    }

    @Test
    public void boardSnapsToTheNearestCellInsideTheGrid() {
        GameDriver game = new GameDriver();
        PuzzlePlaceScene puzzle = startLevel(game, 1);
        Board board = puzzle.board;
        Piece a = strip(puzzle).get(0);
        float cell = board.getCellSize();

        // Near a corner it snaps there, scaled to the cell; far off the board it is kept inside.
        // (Occupants and completion: the play and award tests.)
        float[] corner = cellCorner(puzzle, 2, 1);
        a.setPosition(corner[0] + cell * 0.4f, corner[1] - cell * 0.4f);
        board.placePiece(a);
        assertArrayEquals(corner, a);
        assertEquals(cell, a.getWidthScaled(), 0.01f);
        a.setPosition(-5000, 5000);
        board.placePiece(a);
        assertArrayEquals(cellCorner(puzzle, 3, 0), a);
    }

    // ---------------------------------------------------------------------------------------

    private static PuzzlePlaceScene startLevel(GameDriver game, int levelId) {
        game.tap(game.tile(levelId));
        GameDriver.idle(2000);
        return (PuzzlePlaceScene) game.scene();
    }

    /** The pieces left in the strip, in slot order (the top one first). */
    static ArrayList<Piece> strip(PuzzlePlaceScene puzzle) {
        ArrayList<Piece> pieces = new ArrayList<Piece>();
        IEntity container = puzzle.scrollRectangle.getContainer();
        for (int i = 0; i < container.getChildCount(); i++) {
            pieces.add((Piece) container.getChildByIndex(i));
        }
        pieces.sort((p, q) -> Float.compare(p.getY(), q.getY()));
        return pieces;
    }

    /** Drags the strip's top piece onto its cell until the strip is empty, or one piece is left. */
    private static Piece solve(GameDriver game, PuzzlePlaceScene puzzle, boolean all) {
        while (strip(puzzle).size() > (all ? 0 : 1)) {
            Piece piece = strip(puzzle).get(0);
            dropOnCell(game, puzzle, piece, piece.getRow(), piece.getColumn());
        }
        return all ? null : strip(puzzle).get(0);
    }

    private static void dropOnCell(GameDriver game, PuzzlePlaceScene puzzle, Piece piece, int row, int column) {
        float[] corner = cellCorner(puzzle, row, column);
        float half = puzzle.board.getCellSize() / 2;
        float[] at = game.activity.getCurrentScreen().sceneToCamera(corner[0] + half, corner[1] + half);
        game.drag(piece, at[0], at[1]);
    }

    private static float[] cellCorner(PuzzlePlaceScene puzzle, int row, int column) {
        return puzzle.board.getCellPosition(row, column);
    }

    static void assertArrayEquals(float[] position, TouchableSprite piece) {
        assertEquals(position[0], piece.getX(), 0.01f);
        assertEquals(position[1], piece.getY(), 0.01f);
    }

    /** The tile's lock icon, or null when it shows none. */
    static AnimatedSprite lock(MenuLevel tile) {
        for (int i = 0; i < tile.getChildCount(); i++) {
            if (tile.getChildByIndex(i) instanceof AnimatedSprite) {
                return (AnimatedSprite) tile.getChildByIndex(i);
            }
        }
        return null;
    }

    /** The trophy tile shown on the level's icon, or -1 when none. */
    private static int award(MenuLevel tile) {
        for (int i = 0; i < tile.iconSprite.getChildCount(); i++) {
            if (tile.iconSprite.getChildByIndex(i) instanceof TiledSprite) {
                return ((TiledSprite) tile.iconSprite.getChildByIndex(i)).getCurrentTileIndex();
            }
        }
        return -1;
    }

    private static ScaleButton homeButton(IEntity root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildByIndex(i) instanceof ScaleButton) {
                return (ScaleButton) root.getChildByIndex(i);
            }
        }
        return null;
    }

    /** The number of balloons showing a popped tile (4 to 7). */
    private static int popped(EndGameScene end) {
        int count = 0;
        for (int i = 0; i < end.getChildCount(); i++) {
            if (end.getChildByIndex(i) instanceof ConfettiSprite
                    && ((ConfettiSprite) end.getChildByIndex(i)).getCurrentTileIndex() >= 4) {
                count++;
            }
        }
        return count;
    }

    /** A balloon whose centre is on screen and clear of the home button. */
    private static ConfettiSprite balloonOnScreen(GameDriver game, EndGameScene end) {
        ScaleButton home = homeButton(end);
        for (int i = 0; i < end.getChildCount(); i++) {
            if (end.getChildByIndex(i) instanceof ConfettiSprite) {
                ConfettiSprite balloon = (ConfettiSprite) end.getChildByIndex(i);
                float[] at = game.onScreen(balloon);
                if (at[0] > 0 && at[0] < 800 && at[1] > 0 && at[1] < 480 && !home.contains(at[0], at[1])) {
                    return balloon;
                }
            }
        }
        return null;
    }
}
