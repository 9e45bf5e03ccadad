/*
 * Gesture listener whose constructor ignores its fragment argument and whose onFling only defers
 * to the base SimpleOnGestureListener behaviour.
 */
package app.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.wellatec.aglogictender.AppActivity;

public class FlingListener extends GestureDetector.SimpleOnGestureListener {

    public FlingListener(AppActivity.AppFragment appFragment){

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return super.onFling(e1,e2,velocityX,velocityY);
    }
}
