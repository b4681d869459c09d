package com.evsavio.kidsgames;

/**
 * A menu tile that is not played: opening it runs its action through an OpenListener.
 */
public class LockedLevel extends GameLevel {

	/**
	 * The action run when the tile is opened.
	 */
	public interface OpenListener {
		void onOpen(LockedLevel level);
	}

	private final OpenListener listener;

	public LockedLevel(int id, String iconPath, OpenListener listener) {
		super(id, iconPath);
		this.listener = listener;
	}

	public void open() {
		listener.onOpen(this);
	}
}
