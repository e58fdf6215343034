package com.fenvonor.android.sound;

import android.content.Context;

/**
 * Base class for the sound managers, such as the MusicManager or SEFManager.
 */
public abstract class Manager {
	
	protected Context context;
	
	/**
	 * Constructs a sound manager, which manages music streams or sound effects
	 * of this application.
	 * 
	 * @param context the context to which the content is associated
	 */
	public Manager(Context context) {
		this.context = context;
	}
	
	/**
	 * In the shown subclasses, destroy releases the player or pool, which can't be used
	 * afterwards.
	 */
	public abstract void resume();
	
	public abstract void pause();
	
	public abstract void destroy();
	
}
