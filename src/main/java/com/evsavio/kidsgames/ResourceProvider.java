package com.evsavio.kidsgames;

import org.andengine.audio.sound.Sound;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

/**
 * Game resources shared by the board and the scroll strips: the flip sounds, a transparent
 * region and the two arrow regions (two tiles each).
 */
public interface ResourceProvider {

	Sound getFlipSound();

	Sound getFlipSound2();

	ITextureRegion getTransparentRegion();

	ITiledTextureRegion getArrowUpRegion();

	ITiledTextureRegion getArrowDownRegion();
}
