package lanrania.com.helper;

import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {
    public BottomNavigationBehavior() {
        super();
    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, BottomNavigationView child, View dependency) {
        // Any FrameLayout sibling counts as a dependency.
        return dependency instanceof FrameLayout;
    }

    // Shows or hides the bottom navigation view depending on the vertical scroll direction
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View target, int dx, int dy, int[] consumed) {
        // A dy of 0 changes nothing. consumed is never written, so the scroll still reaches the
        // target.
        if (dy < 0) {
            // Scrolling up: show the bottom navigation again
            showBottomNavigationView(child);
        } else if (dy > 0) {
            // Scrolling down: hide it
            hideBottomNavigationView(child);
        }
    }

    // Hides the bottom navigation view off screen
    private void hideBottomNavigationView(BottomNavigationView view) {
        // Shifting by the view's own height, for example 56 px for a 56 px bar, moves it fully
        // below its laid-out position; 0 restores it.
        view.animate().translationY(view.getHeight());
    }

    // Brings bottom navigation view back into view.
    private void showBottomNavigationView(BottomNavigationView view) {
        view.animate().translationY(0);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View directTargetChild, View target, int nestedScrollAxes) {
        // Only a purely vertical nested scroll is accepted, so a scroll that also reports the
        // horizontal axis is ignored.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }
}
