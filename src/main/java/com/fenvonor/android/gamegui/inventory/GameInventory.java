/*
 * Builds and shows the in-game inventory panel on the play layout. The constructor fills a fixed
 * table of item holders keyed by item ID. show copies the counts from a game Inventory into those
 * holders and inflates one row per listed item, and closeInventory removes the panel again. The
 * panel root, the play layout, the open flag and the close listener are static, so closeInventory
 * can be called without an instance. It only works after a constructor has set playLayout and show
 * has set inventoryRoot.
 */
package com.fenvonor.android.gamegui.inventory;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvonor.android.components.MenuActivity;
import com.fenvonor.android.rendering.ViewAnimator;
import com.fenvonor.gamecode.Inventory;
import com.fenvonor.gamecode.InventoryConstants;
import com.loopgame.android.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GameInventory {

    private static String TAG = GameInventory.class.getSimpleName();
    private MenuActivity activity;
    private ImageView depositor,closeButton;
    /**
     * Static, so each new GameInventory replaces it for every instance and for the static close
     * path.
     */
    private static ConstraintLayout playLayout;
    /**
     * Root of the most recently inflated panel. show replaces it on each call, and closeInventory
     * removes whichever root is stored at that moment.
     */
    private static View inventoryRoot;
    /**
     * Set true once show has added the panel and false by closeInventory; read through
     * isInventoryOpen.
     */
    private static boolean inventoryOpen;
    /**
     * Built once in the constructor; show writes amounts into these shared holders, so getItems
     * returns the counts from the last show.
     */
    private HashMap<Integer, ItemHolder> inventoryItems;
    private InventoryPopUp popUp;
    /**
     * One-shot callback: closeInventory runs it and then clears it, so it must be set again before
     * each close that needs it.
     */
    private static Runnable closeListener;

    public GameInventory(MenuActivity activity) {
        this.activity = activity;
        this.depositor = activity.findViewById(R.id.depositor);
        // Because playLayout is static, this assignment also changes the layout that
        // closeInventory removes the panel from.
        this.playLayout = activity.findViewById(R.id.playLayout);
        // Must come after activity is set, since the table reads its strings and drawables from
        // the activity's resources.
        initInventoryItems();
    }

    /**
     * Each ID in gameInventory must have an entry in inventoryItems. Otherwise the lookup returns
     * null and reading itemName throws NullPointerException.
     */
    public void show ( View v , Inventory gameInventory ) {

        // Holders to display, collected in the order the inventory's key set yields the IDs.
        ArrayList<ItemHolder> existingItems = new ArrayList<ItemHolder>();
        for(Integer itemID : gameInventory.getInventory().keySet()){
            Log.d(TAG, "item: " + itemID);
            int itemCount = gameInventory.getItemAmount(itemID);
            ItemHolder item = inventoryItems.get(itemID);
            Log.d(TAG, "item: " + item.itemName);
            Log.d(TAG, "init amount with: " + itemCount);
            // Writes the count into the shared holder, so the amount stays in inventoryItems after
            // show returns.
            item.setAmount(itemCount);
            // energy cells are listed even when none are left
            if(itemID == InventoryConstants.energyCell){
                existingItems.add(item);
            }else{
                // Any other item is listed only with a positive count, for example a count of 0
                // hides a rifle while an energy cell with 0 is still shown.
                if(itemCount > 0){
                    existingItems.add(item);
                }
            }
        }

        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService( Activity.LAYOUT_INFLATER_SERVICE );
        // Inflated with no parent, so the panel gets its layout params from the addView call at
        // the end.
        inventoryRoot = layoutInflater.inflate( R.layout.inventory, null );
        LinearLayout inventoryLayout = inventoryRoot.findViewById(R.id.inventory_layout);
        closeButton = inventoryLayout.findViewById(R.id.close_button);
        closeButton.setImageDrawable(activity.getDrawable(R.drawable.close_grey));
        // Closing goes through the activity's back handling instead of calling closeInventory
        // directly.
        closeButton.setOnClickListener(closeView -> {
            activity.backPressed();
        });
        for(ItemHolder item : existingItems){
            View itemView = layoutInflater.inflate( R.layout.inventory_item, null);
            TextView itemName = itemView.findViewById(R.id.item_name);
            TextView itemDescription = itemView.findViewById(R.id.item_description);
            TextView itemCount = itemView.findViewById(R.id.item_count);
            ImageView img = itemView.findViewById(R.id.item_icon);
            itemName.setText(item.getName());
            itemDescription.setText(item.getDescription());
            itemCount.setText(String.valueOf(item.getAmount()));
            img.setImageDrawable(item.getIcon());
            // Descriptions start hidden, and a tap on the row toggles them by their current
            // visibility, so the first tap expands and the next collapses.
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
        // Places the panel just below the topmost child: with 5 children the index is 4, and with
        // an empty layout it is -1, which addView treats as append.
        int index = playLayout.getChildCount()-1;
        inventoryOpen = true;
        // The panel reuses the play layout's own layout params, so it takes the play layout's size
        // settings.
        playLayout.addView(inventoryRoot, index, playLayout.getLayoutParams());
    }

    /**
     * Returns the live table, so callers see and can change the amounts set by show.
     */
    public HashMap<Integer, ItemHolder> getItems(){
        return this.inventoryItems;
    }

    private ObjectAnimator depositorAnimation(){
        ObjectAnimator rotation = new ObjectAnimator();
        return rotation;
    }

    /**
     * Needs show to have run, since it reads the static inventoryRoot. Returns the first child
     * that is not a ConstraintLayout, or null if there is none.
     */
    public View getFirstItemInInventoryLayout(){
        LinearLayout inventoryLayout = inventoryRoot.findViewById(R.id.inventory_layout);
        for(int i = 0; i < inventoryLayout.getChildCount(); i++){
            View child = inventoryLayout.getChildAt(i);
            if(! (child instanceof ConstraintLayout) ){
                return child;
            }
        }
        return null;
    }

    /**
     * Each entry holds the item ID, localized name and description, the loaded drawable and its
     * resource ID. An ID missing from this table makes show fail when it looks the holder up.
     */
    private void initInventoryItems(){
        this.inventoryItems = new HashMap<Integer, ItemHolder>();
        Resources resources = activity.getResources();
        this.inventoryItems.put(InventoryConstants.plasmaPistol, new ItemHolder(InventoryConstants.plasmaPistol, resources.getString(R.string.plasmapistol), resources.getString(R.string.plasmapistol_description), resources.getDrawable(R.drawable.plasmapistol),R.drawable.plasmapistol));
        this.inventoryItems.put(InventoryConstants.energyCell, new ItemHolder(InventoryConstants.energyCell, resources.getString(R.string.energy_cell), resources.getString(R.string.energy_cell_description), resources.getDrawable(R.drawable.battery_icon2),R.drawable.battery_icon2));
        this.inventoryItems.put(InventoryConstants.shrinkGun, new ItemHolder(InventoryConstants.shrinkGun, resources.getString(R.string.shrinkgun), resources.getString(R.string.shrinkgun_description), resources.getDrawable(R.drawable.shrink_gun),R.drawable.shrink_gun));
        this.inventoryItems.put(InventoryConstants.bullitMeal, new ItemHolder(InventoryConstants.bullitMeal, resources.getString(R.string.bullit_meal), resources.getString(R.string.bullit_meal_description), resources.getDrawable(R.drawable.bullit_meal),R.drawable.bullit_meal));
        this.inventoryItems.put(InventoryConstants.gravityBomb, new ItemHolder(InventoryConstants.gravityBomb, resources.getString(R.string.gravity_bomb), resources.getString(R.string.gravity_bomb_description), resources.getDrawable(R.drawable.gravity_bomb),R.drawable.gravity_bomb));
        this.inventoryItems.put(InventoryConstants.rifle, new ItemHolder(InventoryConstants.rifle, resources.getString(R.string.rifle), resources.getString(R.string.rifle_description), resources.getDrawable(R.drawable.rifle),R.drawable.rifle));
        this.inventoryItems.put(InventoryConstants.notAFlamethrower, new ItemHolder(InventoryConstants.notAFlamethrower, activity.getResources().getString(R.string.naf), activity.getResources().getString(R.string.naf_description), resources.getDrawable(R.drawable.tmp_flamethrower) ,R.drawable.tmp_flamethrower));
        this.inventoryItems.put(InventoryConstants.gravityBoots, new ItemHolder(InventoryConstants.gravityBoots, activity.getResources().getString(R.string.gravity_boots), activity.getResources().getString(R.string.gravity_boots_desription), resources.getDrawable(R.drawable.gravityboots) ,R.drawable.gravityboots));
        this.inventoryItems.put(InventoryConstants.bfg, new ItemHolder(InventoryConstants.bfg, activity.getResources().getString(R.string.bfg), activity.getResources().getString(R.string.bfg_description), resources.getDrawable(R.drawable.bfg) ,R.drawable.bfg));

    }

    /**
     * Static, so it reflects the last show or close across all instances.
     */
    public static boolean isInventoryOpen() {
        return inventoryOpen;
    }

    public static void setCloseListener(Runnable closeListener) {
        GameInventory.closeListener = closeListener;
    }

    /**
     * Removes the inventory from the play layout and runs the close listener once.
     */
    public static void closeInventory () {
        // Both static views must already be set, so this has to follow a constructor call and a
        // show.
        playLayout.removeView(inventoryRoot);
        inventoryOpen = false;
        if(closeListener != null) {
            closeListener.run();
            // Cleared after running, so each listener passed to setCloseListener fires at most
            // once.
            closeListener = null;
        }
    }
}
