package com.evsavio.kidsgames.info;

import android.graphics.RectF;

import com.evsavio.kidsgames.KidsGamesActivity;
import com.evsavio.kidsgames.frame.OutlineFrame;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * A small picture of the level image in a box of the HUD, with an outline marking the part of the
 * image the camera shows. It is collapsed (hidden) while playing and expanded while paused.
 */
public class InfoPanel extends Entity {

	private final Sprite picture;
	private final float boxX, boxY, boxWidth, boxHeight;

	/**
	 * @param margin part of the screen the camera view hides behind the HUD (see OutlineFrame)
	 * @param image the level image, whose size in pixels is its size in scene units
	 */
	public InfoPanel(KidsGamesActivity game, RectF margin, ITextureRegion image, float x, float y, float width, float height) {
		boxX = x;
		boxY = y;
		boxWidth = width;
		boxHeight = height;

		picture = new Sprite(0, 0, image, game.getVertexBufferObjectManager());
		picture.setScaleCenter(0, 0);
		attachChild(picture);

		final float scale = fitScale();
		attachChild(new OutlineFrame(game, margin, new RectF(0, 0, image.getWidth(), image.getHeight()), scale));

		setCollapsed(true);
		updatePosition();
	}

	private float fitScale() {
		return Math.min(boxWidth / picture.getWidth(), boxHeight / picture.getHeight());
	}

	/** Lays the picture out in its box again, after the camera scrolled or zoomed. */
	public void updatePosition() {
		picture.setScale(fitScale());
		setPosition(boxX + (boxWidth - picture.getWidthScaled()) / 2, boxY + (boxHeight - picture.getHeightScaled()) / 2);
	}

	public void setCollapsed(boolean collapsed) {
		setVisible(!collapsed);
	}
}
