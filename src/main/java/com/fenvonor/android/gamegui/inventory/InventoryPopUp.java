/*
 * Shows a list of item holders in a PopupWindow sized to the play layout. The constructor inflates
 * the inventory layout, adds one row per holder and wraps the root in a focusable window; show
 * then centers it. Rows read the amounts already stored in the holders, so counts must be set
 * before construction.
 */
package com.fenvonor.android.gamegui.inventory;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvonor.android.rendering.ViewAnimator;
import com.loopgame.android.R;

import java.util.ArrayList;

public class InventoryPopUp {

    Activity activity;
    protected PopupWindow mWindow;
    protected View inventoryRoot;
    private LinearLayout inventoryLayout;
    ArrayList<ItemHolder> items;
    /**
     * The play layout must already be measured, because its current width and height become the
     * window size, and both are 0 before layout.
     */
    public InventoryPopUp(Activity activity, ArrayList<ItemHolder> list){
        this.activity = activity;
        this.items = list;
        ConstraintLayout mainLayout = activity.findViewById(R.id.playLayout);
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService( Activity.LAYOUT_INFLATER_SERVICE );
        this.inventoryRoot = layoutInflater.inflate( R.layout.inventory, null );
        this.inventoryLayout = inventoryRoot.findViewById(R.id.inventory_layout);
        // Rows are added before the window is created, so the content is complete when it is
        // handed over.
        addItems(layoutInflater);
        // The true argument makes the window focusable, so it receives key events such as back
        // while showing.
        this.mWindow = new PopupWindow(inventoryRoot, mainLayout.getWidth(),mainLayout.getHeight(),true);
        setContentView( inventoryRoot );
    }

    public void show ( View v ) {
        // Gravity.CENTER with zero offsets centers the window over the window that holds v.
        mWindow.showAtLocation( v, Gravity.CENTER, 0, 0 );
    }

    /**
     * Row setup matches GameInventory.show: name, description, count and icon, with the
     * description hidden until a tap toggles it.
     */
    private void addItems(LayoutInflater inflater){
        for(ItemHolder item : items){
            View itemView = inflater.inflate( R.layout.inventory_item, null);
            TextView itemName = itemView.findViewById(R.id.item_name);
            TextView itemDescription = itemView.findViewById(R.id.item_description);
            TextView itemCount = itemView.findViewById(R.id.item_count);
            ImageView img = itemView.findViewById(R.id.item_icon);
            itemName.setText(item.getName());
            itemDescription.setText(item.getDescription());
            itemCount.setText(String.valueOf(item.getAmount()));
            img.setImageDrawable(item.getIcon());
            itemDescription.setVisibility(View.GONE);
            itemView.setOnClickListener(view -> {
                if(itemDescription.getVisibility() == View.GONE){
                    ViewAnimator.expand(itemDescription);
                }else{
                    ViewAnimator.collapse(itemDescription);
                }
            });
            inventoryLayout.addView(itemView);
        }
    }

    /**
     * Sets the same root the PopupWindow constructor already received.
     */
    private void setContentView ( View v ) {
        inventoryRoot = v;
        mWindow.setContentView( v );
    }
}
