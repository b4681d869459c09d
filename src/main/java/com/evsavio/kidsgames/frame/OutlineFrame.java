/*
 * Draws a four-line rectangular outline that follows the camera. Each frame update recomputes a
 * target rectangle by insetting the current camera bounds by margin divided by the zoom factor,
 * intersecting it with clipBounds when one is given, and multiplying every coordinate by scale.
 * The four child lines are created once with zero length and get their real positions only from
 * that per-frame layout. The layout places the lines in local coordinates and moves this entity to
 * the rectangle's top-left corner.
 */
package com.evsavio.kidsgames.frame;

import android.graphics.RectF;

import com.evsavio.kidsgames.GameScene;
import com.evsavio.kidsgames.KidsGamesActivity;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Line;
import org.andengine.util.color.Color;

public class OutlineFrame extends Entity
{
    private static final String TAG = OutlineFrame.class.getSimpleName();
    private KidsGamesActivity game;
    private GameScene camera;
    private RectF margin;
    private RectF clipBounds;
    private float scale;
    private Line topLine;
    private Line bottomLine;
    private Line leftLine;
    private Line rightLine;
    private float lineWidth = 2.0f;
    private Color lineColor = Color.BLACK;

    public OutlineFrame(KidsGamesActivity game, RectF margin, RectF clipBounds, float scale)
    {
        this.game = game;
        this.margin = margin;
        this.clipBounds = clipBounds;
        this.scale = scale;

        // The camera is looked up once; the game keeps the same camera throughout.
        camera = this.game.getCurrentScreen();

        createLines();
    }

    /**
     * Builds a new RectF on each call from the camera's current extents, so later steps can change
     * it without touching the camera.
     */
    private RectF currentCameraBounds()
    {
        return new RectF(camera.getXMin(), camera.getYMin(), camera.getXMax(), camera.getYMax());
    }

    private void layoutLines(RectF rectF)
    {
        // Line ends are local to this entity, so a 100 by 50 rectangle gives a top line from (0,0)
        // to (100,0); the entity itself is then moved to the rectangle's corner.
        topLine.setPosition(0.0f, 0.0f, rectF.width(), 0.0f);
        bottomLine.setPosition(0.0f, rectF.height(), rectF.width(), rectF.height());
        leftLine.setPosition(0.0f, 0.0f, 0.0f, rectF.height());
        rightLine.setPosition(rectF.width(), 0.0f, rectF.width(), rectF.height());

        this.setPosition(rectF.left, rectF.top);
    }

    /**
     * Margins are divided by the zoom factor so they keep a constant on-screen size: with zoom 2,
     * a left margin of 10 moves the left edge by 5 world units.
     */
    private RectF computeInsetBounds()
    {
        RectF cameraBounds = currentCameraBounds();
        return new RectF(
                cameraBounds.left + margin.left / camera.getZoomFactor(),
                cameraBounds.top + margin.top / camera.getZoomFactor(),
                cameraBounds.right + margin.right / camera.getZoomFactor(),
                cameraBounds.bottom + margin.bottom / camera.getZoomFactor()
        );
    }

    private RectF computeClippedBounds()
    {
        RectF insetBounds = computeInsetBounds();
        if (clipBounds != null)
        {
            // RectF.intersect changes insetBounds only when the two overlap; with no overlap it
            // stays the unclipped inset rectangle.
            insetBounds.intersect(clipBounds);
        }

        return insetBounds;
    }

    private RectF computeScaledBounds()
    {
        RectF clippedBounds = computeClippedBounds();
        // Scaling every coordinate also moves the rectangle, not only its size: a left edge of 5
        // with scale 2 becomes 10.
        return new RectF(clippedBounds.left * scale, clippedBounds.top * scale, clippedBounds.right * scale, clippedBounds.bottom * scale);
    }

    private RectF getTargetBounds()
    {
        return computeScaledBounds();
    }

    private void createLines()
    {
        topLine = new Line(0.0f, 0.0f, 0, 0, lineWidth, game.getVertexBufferObjectManager());
        bottomLine = new Line(0.0f, 0.0f, 0, 0, lineWidth, game.getVertexBufferObjectManager());
        leftLine = new Line(0.0f, 0.0f, 0, 0, lineWidth, game.getVertexBufferObjectManager());
        rightLine = new Line(0.0f, 0.0f, 0, 0, lineWidth, game.getVertexBufferObjectManager());

        topLine.setColor(lineColor);
        bottomLine.setColor(lineColor);
        leftLine.setColor(lineColor);
        rightLine.setColor(lineColor);

        this.attachChild(topLine);
        this.attachChild(bottomLine);
        this.attachChild(leftLine);
        this.attachChild(rightLine);
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed)
    {
        // Layout runs on every frame, so camera moves and zoom changes are followed without any
        // extra call.
        layoutLines(getTargetBounds());
        super.onManagedUpdate(pSecondsElapsed);
    }
}
