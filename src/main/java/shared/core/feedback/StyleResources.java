/*
 * Exposes two of the app's theme style ids as constants for this package.
 */
package shared.core.feedback;

import com.wellatec.aglogictender.R;

public final class StyleResources {

    public static final int AppTheme = R.style.AppTheme;

    public static final int AppTheme_CF = R.style.AppTheme_CF;

}
