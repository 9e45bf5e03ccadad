/*
 * Exposes the app's feedback layout id as a constant for this package.
 */
package shared.core.feedback;

import com.wellatec.aglogictender.R;

public final class LayoutResources {

    public static final int activity_feedback = R.layout.activity_feedback;

}
