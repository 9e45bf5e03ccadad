/*
 * Declares an empty abstract base type that InstallPrefs extends.
 */
package app.location.prefs;

public abstract class BaseHelper {

}
