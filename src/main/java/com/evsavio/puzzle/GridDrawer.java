/*
 * Draws a small grid preview of a level's puzzle into the lower-right part of a menu canvas,
 * acting as the level menu callback. The grid size comes from the scene's levelGridSizes entry for
 * the level id. Each line is drawn three times, in black, grey and the background colour, with
 * each pass shifted by one stroke width. The last pass therefore leaves background-coloured lines
 * with a dark edge and a light edge.
 */
package com.evsavio.puzzle;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evsavio.kidsgames.GameLevel;
import com.evsavio.kidsgames.menu.LevelMenuCallback;

import org.andengine.util.color.Color;

class GridDrawer implements LevelMenuCallback {

	final MainMenuScene scene;

	GridDrawer(MainMenuScene mainMenuScene){
		scene=mainMenuScene;
		gridColors=new int[] {
				Color.BLACK_ARGB_PACKED_INT,
				new Color(0.50f, 0.50f, 0.50f, 1).getARGBPackedInt(),
				new Color(
					ResourcesManager.backgroundColor[0],
					ResourcesManager.backgroundColor[1], 
					ResourcesManager.backgroundColor[2], 
					1f)
				.getARGBPackedInt(),
				};
		gridOffsets=new int[]{1,-1,0};
	}
	
	private int[] gridColors;
	private int[] gridOffsets;
		
	@Override
	public void draw(Canvas mCanvas, Paint mPaint, GameLevel level) {
		int width = mCanvas.getWidth();
		int height = mCanvas.getHeight();
		//
		int startX = (int)(width * 0.7f); 
		int startY = (int)(height * 0.7f);
		//
		int maxGridWidth = (int) (width * 0.2f);
		int maxGridHeight = (int) (height * 0.2f);
		//
		int cols=Math.min(maxGridWidth, scene.levelGridSizes[level.getId()-1]);
		int rows=Math.min(maxGridHeight, scene.levelGridSizes[level.getId()-1]);
		
		int cellW = maxGridWidth/cols;
		int cellH = maxGridHeight/rows;
		
		int strokeSize=Math.max(1,width/64);
		final int lengthW = cellW*cols;
		final int lengthH = cellH*rows;
		mPaint.setStrokeWidth(strokeSize);
		for (int j=0; j<3; j++){		
    		mPaint.setColor(gridColors[j]);
    		int offset = gridOffsets[j] * strokeSize;
    		// horizontal lines
    		int x0 = startX + offset - strokeSize/2;
    		int x1 = x0 + lengthW + strokeSize;
    		int y = startY + offset;
    		for (int i=0; i<=rows; i++) {
    			mCanvas.drawLine(x0, y, x1, y, mPaint);
    			y+=cellH;
    		}
    		// vertical lines
    		int y0 = startY + offset - strokeSize/2;
    		int y1 = y0 + lengthH + strokeSize;
    		int x = startX + offset;
    		for (int i=0; i<=cols; i++) {
    			mCanvas.drawLine(x, y0, x, y1, mPaint);
    			x+=cellW;
    		}
        }		
	}
}
