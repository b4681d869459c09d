package com.evsavio.kidsgames;

import com.evsavio.kidsgames.entity.PieceHolder;
import com.evsavio.kidsgames.entity.TouchableSprite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The puzzle board: rows x columns cells over its rectangle. It keeps the cell of every piece put
 * on it. Placed pieces (and holders of joined pieces) are children of the scene, at scene
 * coordinates, scaled to the cell size.
 */
public class Board extends Rectangle {

	private final KidsGamesActivity game;
	private final Scene scene;
	private final ResourceProvider resources;
	private final int rows;
	private final int columns;
	private final float cellWidth;
	private final float cellHeight;

	/** Each listed piece's current cell, as {row, column}. */
	private final Map<TouchableSprite, int[]> cells = new HashMap<TouchableSprite, int[]>();

	/**
	 * @param shaped pieces of irregular shape, see {@link #dropPiece}; square tiles use {@link #placePiece}
	 */
	public Board(KidsGamesActivity game, BaseScene scene, float x, float y, float width, float height, int rows, int columns,
			boolean shaped, ResourceProvider resources, VertexBufferObjectManager vbo) {
		super(x, y, width, height, vbo);
		this.game = game;
		this.scene = scene;
		this.resources = resources;
		this.rows = rows;
		this.columns = columns;
		cellWidth = width / columns;
		cellHeight = height / rows;
	}

	/** @return the top-left corner of the cell, in scene coordinates */
	public float[] getCellPosition(int row, int column) {
		return new float[] {getX() + column * cellWidth, getY() + row * cellHeight};
	}

	/** @return the cell width, in scene units */
	public float getCellSize() {
		return cellWidth;
	}

	public boolean hasPiece(TouchableSprite piece) {
		return cells.containsKey(piece);
	}

	/** Takes the piece or holder off the scene; it stays listed. Its position stays in scene coordinates. */
	public void removeEntity(IEntity entity) {
		entity.detachSelf();
	}

	/** Forgets the piece (it goes back to the strip). */
	public void removePiece(TouchableSprite piece) {
		cells.remove(piece);
	}

	/**
	 * Square tiles: snaps the piece to the cell nearest its top-left corner and lists it there.
	 * A piece already in that cell stays; {@link #getOccupant} reports it.
	 */
	public void placePiece(TouchableSprite piece) {
		moveToScene(piece);
		int[] cell = nearestCell(piece.getX(), piece.getY());
		fitToCell(piece, cell);
		cells.put(piece, cell);
		resources.getFlipSound().play();
	}

	/** @return the other listed piece in the same cell as this one, or null */
	public TouchableSprite getOccupant(TouchableSprite piece) {
		int[] cell = cells.get(piece);
		for (Map.Entry<TouchableSprite, int[]> entry : cells.entrySet()) {
			if (entry.getKey() != piece && cell != null && sameCell(entry.getValue(), cell)) {
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * Shaped pieces: snaps the piece, or the holder it is in, to the nearest cell (pieces may
	 * overlap), lists its pieces, then joins them with every listed neighbour that lies in its
	 * right place next to them.
	 */
	public void dropPiece(TouchableSprite piece) {
		IEntity moving = piece.isInHolder() ? piece.getParent() : piece;
		moveToScene(moving);
		float[] corner = piece.convertLocalToSceneCoordinates(0, 0);
		int[] cell = nearestCell(corner[0], corner[1]);
		if (moving == piece) {
			fitToCell(piece, cell);
		} else {
			float[] position = getCellPosition(cell[0], cell[1]);
			moving.setScale(1);
			moving.setPosition(position[0] - piece.getX(), position[1] - piece.getY());
		}

		ArrayList<TouchableSprite> group = groupOf(piece);
		for (TouchableSprite member : group) {
			float[] memberCorner = member.convertLocalToSceneCoordinates(0, 0);
			cells.put(member, nearestCell(memberCorner[0], memberCorner[1], false));
		}
		resources.getFlipSound().play();

		for (TouchableSprite member : group) {
			for (TouchableSprite other : new ArrayList<TouchableSprite>(cells.keySet())) {
				if (!sameGroup(member, other) && fitsNextTo(member, other)) {
					join(member, other);
				}
			}
		}
	}

	/** @return true when every piece is listed, each in its own cell */
	public boolean isComplete() {
		if (cells.size() != rows * columns) {
			return false;
		}
		for (Map.Entry<TouchableSprite, int[]> entry : cells.entrySet()) {
			TouchableSprite piece = entry.getKey();
			if (entry.getValue()[0] != piece.getRow() || entry.getValue()[1] != piece.getColumn()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Makes the entity a child of the scene. One still in the HUD has its position converted
	 * from HUD to scene coordinates first.
	 */
	private void moveToScene(IEntity entity) {
		if (entity.getParent() instanceof HUD) {
			float[] position = game.getCurrentScreen().cameraToScene(entity.getX(), entity.getY());
			entity.setPosition(position[0], position[1]);
		}
		if (entity.hasParent()) {
			entity.detachSelf();
		}
		scene.attachChild(entity);
	}

	private int[] nearestCell(float x, float y) {
		return nearestCell(x, y, true);
	}

	/** @return {row, column} of the cell whose corner is nearest (x, y), inside the grid if clamped */
	private int[] nearestCell(float x, float y, boolean clamped) {
		int column = Math.round((x - getX()) / cellWidth);
		int row = Math.round((y - getY()) / cellHeight);
		if (clamped) {
			column = Math.max(0, Math.min(columns - 1, column));
			row = Math.max(0, Math.min(rows - 1, row));
		}
		return new int[] {row, column};
	}

	private void fitToCell(TouchableSprite piece, int[] cell) {
		float[] position = getCellPosition(cell[0], cell[1]);
		piece.setScale(cellWidth / piece.getWidth(), cellHeight / piece.getHeight());
		piece.setPosition(position[0], position[1]);
	}

	private static boolean sameCell(int[] a, int[] b) {
		return a[0] == b[0] && a[1] == b[1];
	}

	private static boolean sameGroup(TouchableSprite a, TouchableSprite b) {
		return a == b || (a.isInHolder() && b.isInHolder() && a.getParent() == b.getParent());
	}

	/** @return the piece with the others in its holder */
	private static ArrayList<TouchableSprite> groupOf(TouchableSprite piece) {
		ArrayList<TouchableSprite> group = new ArrayList<TouchableSprite>();
		if (!piece.isInHolder()) {
			group.add(piece);
			return group;
		}
		IEntity holder = piece.getParent();
		for (int i = 0; i < holder.getChildCount(); i++) {
			group.add((TouchableSprite) holder.getChildByIndex(i));
		}
		return group;
	}

	/** @return true when b is a's neighbour in the solved picture and lies in that place now */
	private boolean fitsNextTo(TouchableSprite a, TouchableSprite b) {
		int dRow = b.getRow() - a.getRow();
		int dColumn = b.getColumn() - a.getColumn();
		if (Math.abs(dRow) + Math.abs(dColumn) != 1) {
			return false;
		}
		int[] cellA = cells.get(a);
		int[] cellB = cells.get(b);
		return cellB[0] - cellA[0] == dRow && cellB[1] - cellA[1] == dColumn;
	}

	/** Puts b and the pieces joined to it into a's holder (made if a has none) and shows the seams. */
	private void join(TouchableSprite a, TouchableSprite b) {
		PieceHolder holder;
		if (a.isInHolder()) {
			holder = (PieceHolder) a.getParent();
		} else {
			holder = new PieceHolder(a.getX(), a.getY());
			scene.attachChild(holder);
			moveIntoHolder(holder, a);
		}
		IEntity oldHolder = b.isInHolder() ? b.getParent() : null;
		for (TouchableSprite member : groupOf(b)) {
			moveIntoHolder(holder, member);
		}
		if (oldHolder != null) {
			oldHolder.detachSelf();
		}

		if (b.getRow() == a.getRow()) {
			(b.getColumn() > a.getColumn() ? a : b).showEdge(true);
		} else {
			(b.getRow() > a.getRow() ? a : b).showEdge(false);
		}
		resources.getFlipSound2().play();
	}

	private void moveIntoHolder(PieceHolder holder, TouchableSprite piece) {
		int[] cell = cells.get(piece);
		float[] position = getCellPosition(cell[0], cell[1]);
		piece.detachSelf();
		piece.setScale(cellWidth / piece.getWidth(), cellHeight / piece.getHeight());
		piece.setPosition(position[0] - holder.getX(), position[1] - holder.getY());
		holder.attachChild(piece);
		piece.setInHolder(true);
	}
}
