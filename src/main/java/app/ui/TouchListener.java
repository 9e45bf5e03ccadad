/*
 * Forwards each touch on the view it is set on to the given gesture detector and returns the
 * detector's result as whether the event was consumed; the fragment argument is ignored.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.wellatec.aglogictender.AppActivity;

public class TouchListener implements View.OnTouchListener {

    public final GestureDetectorCompat gestureDetector;

    public TouchListener(AppActivity.AppFragment appFragment, GestureDetectorCompat gestureDetector){
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return gestureDetector.onTouchEvent(motionEvent);
    }

}
