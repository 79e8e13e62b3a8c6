package com.brimevan.eventdrivermanagement.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Spinner;

import java.lang.reflect.Field;

public class SpinnerReselect extends Spinner {

    public SpinnerReselect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        //Trick here is to make the Setection "position" not equal to the Default Selection "position"
        clearOldSelectedPosition();
        super.setSelection(position, animate);
    }

    private void clearOldSelectedPosition() {
        try {
            // Assumes the runtime class is SpinnerReselect itself: three steps up then reach
            // AdapterView, which declares mOldSelectedPosition.
            Field f = getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField("mOldSelectedPosition");
            f.setAccessible(true);
            f.setInt(this, -1);
        } catch (Exception ex) {
            Log.d("Exception Private", "ex", ex);
        }
    }

    @Override
    public void setSelection(int position) {
        //Trick here is to make the Setection "position" not equal to the Default Selection "position"
        clearOldSelectedPosition();
        super.setSelection(position);
    }

}
