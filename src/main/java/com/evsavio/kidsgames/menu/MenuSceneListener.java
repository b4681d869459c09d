package com.evsavio.kidsgames.menu;

import com.evsavio.kidsgames.ResourceProvider;

/**
 * Resources a scroll rectangle's owner provides.
 */
public interface MenuSceneListener extends ResourceProvider {
}
