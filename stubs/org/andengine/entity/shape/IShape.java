// Stand-in for AndEngine GLES2 org.andengine.entity.shape.IShape: an entity that is also a touch area.
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;

public interface IShape extends IEntity, ITouchArea {
}
