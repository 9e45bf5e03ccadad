/*
 * Holds a single int constant, assigned at class initialization rather than inline.
 */
package app.resources;

/**
 * Menu resources
 * 
 * 
 */

public final class MenuResources {

	public static final int menu;

	static {
		menu = 2131558400;
	}

}
