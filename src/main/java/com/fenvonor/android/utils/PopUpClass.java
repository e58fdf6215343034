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
import com.fenvonor.android.components.remarks.RemarkDrawableSetter;
import com.fenvonor.android.components.remarks.Remarks;
import com.fenvonor.gamecode.GameState;
import com.loopgame.android.R;

/**
 * Popup for writing, editing or deleting the remark at an original position. Changes are applied
 * only when it is dismissed.
 */
public class PopUpClass {

    public void showPopupWindow(final View anchorView, ConstraintLayout main, final Remarks remarks,
                                final int remarkPos, final GameState gameState, final RemarkDrawableSetter remarkDrawableSetter) {
        Log.d("BackPressed", "created");

        final View popupView = ((LayoutInflater) anchorView.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.remark_pop_up, null);
        // popup size relative to the main layout
        int width = (main.getWidth() / 7) * 5;
        // Integer division truncates before multiplying: a width of 1080 gives 154*5 = 770, and a
        // height of 1920 gives 640*2 = 1280. If main is not laid out yet, both are 0.
        int height = (main.getHeight() / 3) * 2;

        // Initialize a new instance of popup window
        final PopupWindow popupWindow = new PopupWindow(popupView, width, height, true);

        // EditText to add remarks
        final EditText remarkText = popupView.findViewById(R.id.remarkText);

        // existing remark at this position, if any
        final Remark remark = remarks.getRemarkByOriginalPos(remarkPos);

        // Prefill with the existing text so the user edits it rather than retyping.
        if (remark != null) {
            remarkText.setText(remark.getRemarkText());
        }
        // display it in the center of the anchorView's window
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);

        // Set a dismiss listener for popup window
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            // Runs however the popup closes (outside touch, back, or a touch on the popup), so
            // every close commits the text.
            @Override
            public void onDismiss() {

                Remark editedRemark;
                String newRemarkText = remarkText.getText().toString();

                // if there's no remark text, don't create a new remark,
                // and remove an existing one if it exists
                if (newRemarkText.equals("")) {
                    // Only exactly "" counts as empty, so whitespace-only text is saved as a
                    // remark.
                    if (remark != null) {
                        remarks.removeRemark(remarkPos);
                    }
                    // The indicator is cleared even when no remark existed.
                    remarkDrawableSetter.setRemark(false, true);
                } else {

                    // if the remark doesn't currently exist, make a new one
                    // otherwise, edit the one that's there
                    if (remark == null) {
                        editedRemark = new Remark(newRemarkText, gameState, remarkPos);
                        remarks.addRemark(editedRemark);
                    } else {
                        editedRemark = remarks.getRemarkByOriginalPos(remarkPos);
                        editedRemark.setRemarkText(newRemarkText);
                    }
                    // Runs after both create and edit, and passes the whole Remarks collection.
                    editedRemark.uploadToDB(anchorView.getContext(), remarks);
                    remarkDrawableSetter.setRemark(true, true);
                }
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
