package com.evsavio.kidsgames.menu;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

/** An animation listener for the lock icon. It shows or hides the locked shape
 *  per frame and removes the lock icon when the animation finishes. */
class SpriteAnimationListener implements IAnimationListener {
	final MenuLevel owner;
	
	SpriteAnimationListener(MenuLevel owner) {
		this.owner = owner;
	}
	
	/// Implements IAnimationListener interface.
	
	@Override
	public void onAnimationFinished(AnimatedSprite sprite) {
		// When the animation finishes, detach the lock items on the update thread.
		owner.activity.runOnUpdateThread(new AnimationEndTask(this));
	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite sprite, int previousFrame,
			int frame) {
        // Frame 1 hides the locked shape and every other frame shows it, so the shape blinks while
        // the lock animates.
        if(frame == 1) {
        	owner.lockedShape.setVisible(false);
        }
        else {
        	owner.lockedShape.setVisible(true);	
        }
	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite sprite, int remainingLoops,
			int initialLoops) {
	}

	@Override
	public void onAnimationStarted(AnimatedSprite sprite, int initialLoops) {
		// Set when the animation starts; AnimationEndTask clears it only after both lock items are
		// detached.
		owner.lockPending = true;
        owner.textureLibrary.getUnlockSound().play();
	}
}
