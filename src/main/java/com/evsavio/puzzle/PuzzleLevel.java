/*
 * Describes one puzzle level: its rows and columns, the image path and size, the tile size derived
 * from them, and the current and correct piece arrangements. loadTextures creates the texture
 * atlas once, from an asset or from a uri depending on fromAsset. It then either cuts a tiled
 * region of columns by rows or, when useTileManager is set, builds separate pieces through
 * PieceGrid. release frees both, so the next loadTextures builds them again. fromAsset and
 * useTileManager take effect only when the atlas is built, so set them before the first
 * loadTextures.
 */
package com.evsavio.puzzle;

import android.net.Uri;
import android.util.Log;

import com.evsavio.kidsgames.GameLevel;
import com.evsavio.kidsgames.texture.TextureSource;
import com.evsavio.puzzle.pieces.PieceGrid;
import com.evsavio.puzzle.pieces.PuzzlePieceTexture;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class PuzzleLevel extends GameLevel {
    // LOGTAG
    private static String logTag = "[COLD-PUZ-PuzzleLevel]";        
    private static boolean debugEnabled = false;
    
    private boolean fromAsset=true;
	
	/**
	 * Piece arrangements held for other code; this class only stores and returns them.
	 */
	private int[][] pieceGrid = null;	
	private int[][] correctGrid = null;
	
    // ================================================
    // Model data
    // ================================================
    private final int rows;
    private final int columns;
    private int assetImageWidth;
    private int assetImageHeight;
    private float tileWidth;
    private float tileHeight;    
    private String assetPath;
    private int imageWidth;
    private int imageHeight;

    // ================================================
    // textures
    // ================================================
    private BitmapTextureAtlas textureAtlas;
    private TextureRegion textureRegion;
    private TiledTextureRegion tiledTextureRegion;    
    
    // ================================================
    // manage puzzle pieces
    // ================================================
    private PieceGrid tileManager;
    
    private boolean useTileManager; // build separate pieces instead of a tiled region
    
    // ================================================
    // Constructor
    // ================================================
    public PuzzleLevel(int id, int rows, int columns, String assetPath) {
		// Without a given size, the image size is -1, so the tile size stays -1 until a uri load
		// reads the real size.
		this(id, rows, columns, assetPath, -1, -1);
	}
    
    public PuzzleLevel(int id, int rows, int columns, String assetPath, int imageWidth, int imageHeight) {
		this(id, rows, columns, assetPath, imageWidth, imageHeight, assetPath, imageWidth, imageHeight);
	}
    
    /**
     * The first size pair sets assetImageWidth/assetImageHeight. Only the uri size pair sets the
     * image size used for the atlas and tiles.
     */
    public PuzzleLevel(int id, int rows, int columns, String assetPath, int imageWidth, int imageHeight, String assetUri, int uriImageWidth, int uriImageHeight) {
    	// The parent gets assetPath, while the field assetPath, which loadTextures reads, is set
    	// to assetUri.
    	super(id, assetPath);
    	
        if(debugEnabled)
        	Log.d(logTag, "PuzzleLeve()");
        this.rows = rows;
        this.columns = columns;
        this.assetImageWidth = imageWidth;
        this.assetImageHeight = imageHeight;
        this.assetPath = assetUri;
        this.imageWidth = uriImageWidth;
        this.imageHeight = uriImageHeight;
        this.useTileManager = false;
        computeTileSize();
	}
	
    private void computeTileSize() {        
        if (this.rows > 0 && this.columns > 0 && this.imageWidth > 0 && this.imageHeight > 0) {
            // The quotient is an integer, so leftover pixels are dropped. For example, a 1001 by
            // 750 image with 4 columns and 3 rows gives 250 by 250 tiles. Any size or count of
            // zero or less sets both values to -1.
            this.tileWidth = (float) Math.floor(this.imageWidth / this.columns);
            this.tileHeight = (float) Math.floor(this.imageHeight / this.rows);
        } else {
            this.tileWidth = -1;
            this.tileHeight = -1;
        }
    }
	
	public int[][] getPieceGrid() {
		return pieceGrid;
	}

	public int[][] getCorrectGrid() {
		return correctGrid;
	}
	
	/**
	 * Nulling the atlas makes the next loadTextures build it again instead of only reloading it.
	 */
	public void release() {
		if(tileManager!=null){
			tileManager.release();
			tileManager=null;
		}
		
		if(textureAtlas!=null){
			textureAtlas.unload();
			textureAtlas=null;
		}
	}
	
	public int getRows() {
		return rows;
	}

	/**
	 * Row-major order: with 3 columns, row 1, column 2 maps to 5.
	 */
	public int toIndex(int i, int j){
    	return i*columns+j;
    }
	
	public void loadTextures(MainActivity activity) {		
		// The build happens once per atlas; later calls skip straight to the load below.
		if(textureAtlas==null){
            // load textures
			if(fromAsset){
				
				textureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), imageWidth, imageHeight, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, activity, assetPath, 0, 0);
				
				if(!useTileManager){
					tiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, assetPath, 0, 0, columns, rows);
				}
			}else{
				TextureSource source = TextureSource.fromUri(activity, Uri.parse(assetPath));
				// The uri image size replaces the stored one, and the tile size is recomputed
				// before the atlas is created, so the atlas matches the image.
				imageWidth = source.getTextureWidth();
				imageHeight = source.getTextureHeight();
				computeTileSize();
				
				textureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), imageWidth, imageHeight, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				textureRegion = TextureRegionFactory.createFromSource(textureAtlas, source, 0, 0);
				
				if(!useTileManager){
					tiledTextureRegion = TextureRegionFactory.createTiledFromSource(textureAtlas, source, 0, 0, columns, rows);
				}
			}
			if(useTileManager){
				// Pieces are built after textureRegion exists, because each piece receives that
				// whole-image region.
				tileManager = new PieceGrid(activity, this);
				tileManager.createPieces();
				
				ArrayList<PuzzlePieceTexture> pieces = tileManager.getPieces();
				for (PuzzlePieceTexture p : pieces) {
					p.setEdgeRegions(textureRegion);
				}
			}
			activity.getEngine().getTextureManager().loadTexture(textureAtlas);
		}			
		// Runs on every call, including when the atlas already existed.
		textureAtlas.load();
	}

	public void setPieceGrid(int[][] pieceGrid) {
		this.pieceGrid = pieceGrid;
	}

	public void setCorrectGrid(int[][] correctGrid) {
		this.correctGrid = correctGrid;
	}

	public void setFromAsset(boolean fromAsset) {
		this.fromAsset = fromAsset;
	}
	
	public int getColumns() {
		return columns;
	}

	public float getTileWidth() {
		return tileWidth;
	}

	public float getTileHeight() {
		return tileHeight;
	}

	public boolean isFromAsset() {
		return fromAsset;
	}

	public String getAssetPath() {
		return assetPath;
	}

	public TextureRegion getTextureRegion() {
		return textureRegion;
	}

	public TiledTextureRegion getTiledTextureRegion() {
		return tiledTextureRegion;
	}

	public PieceGrid getTileManager() {
		return tileManager;
	}
	
	public float getImageWidth(){
		return this.imageWidth;
	}
	
	public float getImageHeight(){
		return this.imageHeight;
	}
	
	/**
	 * For example, 1024 by 768 gives 1.333. With unknown sizes both values are -1 and the ratio is
	 * 1.
	 */
	public float getImageAspectRatio(){
		return (float)this.imageWidth/(float)this.imageHeight;
	}
	
	/**
	 * Tile sizes of -1 from computeTileSize also give 1 here.
	 */
	public float getTileAspectRatio(){
		return this.tileWidth/this.tileHeight;
	}
		
	public boolean isUsingTileManager() {
		return useTileManager;
	}

	public void setUseTileManager(boolean useTileManager) {
		this.useTileManager = useTileManager;
	}

}
