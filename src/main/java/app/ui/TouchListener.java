package app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.wellatec.aglogictender.AppActivity;

public class TouchListener implements View.OnTouchListener {

    public final b.h.l.d gestureDetector;

    public TouchListener(AppActivity.AppFragment appFragment, b.h.l.d gestureDetector){
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The forwarded call's result decides whether the view consumes this touch event.
        return gestureDetector.a.a(motionEvent);
    }

}
