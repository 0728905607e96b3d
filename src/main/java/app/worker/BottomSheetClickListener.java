/*
 * Click listener that, when its target is a BottomSheetBehavior, calls that behavior's B with the
 * stored int and reports the click handled. A listener built from a PopupClickListener array
 * returns false.
 */
package app.worker;

import widget.ClickListener;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetClickListener implements ClickListener {
    public final Object target;
    public final int state;
    public BottomSheetClickListener(int i, PopupClickListener[] pclArr){
        target= pclArr;
        this.state = i;
    }
    public BottomSheetClickListener(BottomSheetBehavior BSB,int i){
        this.target = BSB;
        this.state = i;
    }

    @Override
    public boolean onClick(View view) {
            if (!(this.target instanceof BottomSheetBehavior)) {
                return false;
            }
            ((BottomSheetBehavior) this.target).B(state);
            return true;

    }
}
