/*
 * Ends the lock animation: detaches the owner's lock sprite and locked shape, then clears
 * lockPending, which was set when the animation started.
 */
package com.evsavio.kidsgames.menu;

class AnimationEndTask implements Runnable {
	final SpriteAnimationListener listener;
	
	AnimationEndTask(SpriteAnimationListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.owner.lockSprite.detachSelf();
		listener.owner.lockedShape.detachSelf();
		listener.owner.lockPending = false;
	}
}
