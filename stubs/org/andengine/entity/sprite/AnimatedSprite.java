// Stand-in for AndEngine GLES2 org.andengine.entity.sprite.AnimatedSprite: a tiled sprite that steps through frames.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Steps through a list of tiles, each shown for its own number of milliseconds, as the sprite is
 * updated. The first update after animate shows frame 0 and reports the start; the listener gets
 * frame positions (indices into the frames array, not tile numbers). A loop count of n plays the
 * frames n + 1 times (looping: for ever); at the end the last frame stays shown.
 */
public class AnimatedSprite extends TiledSprite {
	private static final int LOOP_CONTINUOUS = -1;

	private boolean running;
	private boolean startedFired;
	private long[] durations;
	private int[] frames;
	private int loopCount;
	private int remainingLoops;
	private IAnimationListener listener;
	private int frame;
	private float frameSeconds;

	public AnimatedSprite(final float x, final float y, final ITiledTextureRegion tiledTextureRegion, final VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, tiledTextureRegion, vertexBufferObjectManager);
	}

	public void animate(final long[] frameDurations, final int[] frames, final boolean loop) {
		animate(frameDurations, frames, loop ? LOOP_CONTINUOUS : 0, null);
	}

	public void animate(final long[] frameDurations, final int[] frames, final int loopCount, final IAnimationListener listener) {
		this.durations = frameDurations;
		this.frames = frames;
		this.loopCount = loopCount;
		this.remainingLoops = loopCount;
		this.listener = listener;
		this.frame = 0;
		this.frameSeconds = 0;
		this.startedFired = false;
		this.running = true;
	}

	public void stopAnimation() {
		running = false;
	}

	@Override
	protected void onManagedUpdate(final float secondsElapsed) {
		super.onManagedUpdate(secondsElapsed);
		if (!running) {
			return;
		}
		if (!startedFired) {
			startedFired = true;
			setCurrentTileIndex(frames[0]);
			if (listener != null) {
				listener.onAnimationStarted(this, loopCount);
				listener.onAnimationFrameChanged(this, -1, 0);
			}
		}
		frameSeconds += secondsElapsed;
		while (running && frameSeconds * 1000 >= durations[frame]) {
			frameSeconds -= durations[frame] / 1000f;
			final int previous = frame;
			if (frame + 1 < frames.length) {
				frame++;
			} else {
				if (loopCount != LOOP_CONTINUOUS) {
					remainingLoops--;
				}
				if (listener != null) {
					listener.onAnimationLoopFinished(this, remainingLoops, loopCount);
				}
				if (loopCount != LOOP_CONTINUOUS && remainingLoops < 0) {
					running = false;
					if (listener != null) {
						listener.onAnimationFinished(this);
					}
					return;
				}
				frame = 0;
			}
			setCurrentTileIndex(frames[frame]);
			if (listener != null) {
				listener.onAnimationFrameChanged(this, previous, frame);
			}
		}
	}

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite animatedSprite, int initialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite animatedSprite, int oldFrameIndex, int newFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite animatedSprite, int remainingLoopCount, int initialLoopCount);

		void onAnimationFinished(AnimatedSprite animatedSprite);
	}
}
