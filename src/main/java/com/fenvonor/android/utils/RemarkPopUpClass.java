package com.fenvonor.android.utils;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvonor.android.components.remarks.Remark;
import com.fenvonor.android.components.remarks.RemarkAdapterRefresher;
import com.fenvonor.android.components.remarks.RemarkDrawableSetter;
import com.fenvonor.android.components.remarks.Remarks;
import com.fenvonor.gamecode.GameState;
import com.loopgame.android.R;

/**
 * Same flow as PopUpClass, but remarkPos is an index into getRemarkStack(), not an original
 * position. The adapter is refreshed after every close.
 */
public class RemarkPopUpClass {

    public void showPopupWindow(final View anchorView, ConstraintLayout main, final Remarks remarks,
                                final int remarkPos, final GameState gameState,
                                final RemarkDrawableSetter remarkDrawableSetter, final RemarkAdapterRefresher remarkAdapterRefresher) {
        Log.d("BackPressed", "created");

        final View popupView = ((LayoutInflater) anchorView.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.remark_pop_up, null);
        // popup size relative to the main layout
        int width = (main.getWidth() / 7) * 5;
        // Integer division truncates before multiplying: a width of 1080 gives 770, and a height
        // of 1920 gives 1280. If main is not laid out yet, both are 0.
        int height = (main.getHeight() / 3) * 2;

        // Initialize a new instance of popup window
        final PopupWindow popupWindow = new PopupWindow(popupView, width, height, true);

        // EditText to add remarks
        final EditText remarkText = popupView.findViewById(R.id.remarkText);

        // existing remark at this stack position, if any
        final Remark remark = remarks.getRemarkStack().get(remarkPos);

        // Prefill with the existing text so the user edits it rather than retyping.
        if (remark != null) {
            remarkText.setText(remark.getRemarkText());
        }
        // display it in the center of the anchorView's window
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);

        // Set a dismiss listener for popup window
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            // Runs however the popup closes, so every close commits the text.
            @Override
            public void onDismiss() {

                String newRemarkText = remarkText.getText().toString();

                // if there's no remark text, don't create a new remark,
                // and remove an existing one if it exists
                if (newRemarkText.equals("")) {
                    // Only exactly "" counts as empty, so whitespace-only text is kept as a
                    // remark.
                    if (remark != null) {
                        remarks.removeRemark(remark.getPosition());
                    }
                    remarkDrawableSetter.setRemark(false, true);
                } else {
                    // if the remark doesn't currently exist, make a new one
                    // otherwise, edit the one that's there
                    if (remark == null) {
                        remarks.addRemark(new Remark(newRemarkText, gameState, remarkPos));
                    } else {
                        // Translates the stack index into the remark's original position, because
                        // getRemarkByOriginalPos looks remarks up by that position.
                        int pos = remarks.getRemarkStack().get(remarkPos).getPosition();
                        remarks.getRemarkByOriginalPos(pos).setRemarkText(newRemarkText);
                    }
                    remarkDrawableSetter.setRemark(true, true);
                }
                // Runs on every dismiss, including ones with no change, so the list reflects any
                // add, edit or removal.
                remarkAdapterRefresher.refreshAdapter();
            }
        });

        // dismiss the popup window when touched
        popupView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dismissing triggers the save in onDismiss. Returning true consumes the touch.
                popupWindow.dismiss();
                return true;
            }
        });
    }
}
