/*
 * Manages the HUD overlay on the play screen. It sorts the play layout's views into HUD frame
 * elements, HUD icons and everything else, so a HUDAnimator can fade each group separately through
 * the alpha setters. setInventory, also reached through startHUDIntro, shows the energy count and
 * routes the inventory's cell, item and karma listeners to the animator. disableHUD hides the
 * frame and swaps those listeners for no-ops. Visibility, alpha and text changes are posted with
 * runOnUiThread, and karma reactions, the inventory pop-up and the game inventory are all
 * delegated to the animator.
 */
package com.fenvonor.android.components;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvonor.android.gamegui.GameActivity;
import com.fenvonor.android.gamegui.inventory.GameInventory;
import com.fenvonor.android.gamegui.inventory.InventoryPopUp;
import com.fenvonor.android.rendering.HUDAnimator;
import com.fenvonor.android.utils.HelpPopUp;
import com.fenvonor.gamecode.Inventory;
import com.loopgame.android.R;

import java.util.ArrayList;

public class PlayActivityHelper
{
	private static final String TAG = "PlayActivityHelper";
	public static final float MAX_TO_TOP_FAB_ALPHA = 0.9f;

	private MenuActivity activity;
	private ViewPager2 viewPager;
	private Drawable viewPagerBackground;

	private Inventory inventory;
	private HUDAnimator hudAnimator;
	private View [] HUDIcons;
	private View [] HUDElements;
	private ArrayList<View> notHUDElements;

	private ConstraintLayout playRootLayout;
	private InventoryPopUp inventoryPopUp;
	private HelpPopUp helpPopUp;

	private ImageView depositor;
	private ImageView battery;
	private ImageView karma;
	private TextView batteryAmount;
	private ImageView leftLine;
	private ImageView rightLine;
	private LinearLayout HUDBar;
	private ImageView bar_top_line;
	private ImageView bar_bottom_line;
	private LinearLayout hudTopBar;
	private ImageView seperatorLine;
	private ImageView seperatorLine1;
	private GameActivity gameActivity;

	public PlayActivityHelper(MenuActivity activity, ViewPager2 viewPager, GameActivity gameActivity)
	{
		this.activity = activity;
		this.viewPager = viewPager;
		this.playRootLayout = activity.findViewById(R.id.playLayout);
		this.gameActivity = gameActivity;

		hudAnimator = new HUDAnimator(activity, this);

		viewPagerBackground = activity.getResources().getDrawable(R.drawable.hud_background);

		depositor = activity.findViewById(R.id.depositor);
		battery = activity.findViewById(R.id.battery);
		karma = activity.findViewById(R.id.karma_icon);
		batteryAmount = activity.findViewById(R.id.battery_amount);
		leftLine = activity.findViewById(R.id.hud_left_line);
		rightLine = activity.findViewById(R.id.hud_right_line);
		HUDBar = activity.findViewById(R.id.hud_bar_layout);
		bar_top_line = activity.findViewById(R.id.bar_top_line);
		bar_bottom_line = activity.findViewById(R.id.bar_bottom_line);
		hudTopBar = activity.findViewById(R.id.hud_top_bar);
		seperatorLine = activity.findViewById(R.id.seperator_line);
		seperatorLine1 = activity.findViewById(R.id.seperator_line1);
		// HUDElements are the frame lines and bars that disableHUD hides. HUDIcons are the status
		// views that stay visible and are faded only through setHUDIconsAlpha.
		HUDElements = new View[] {leftLine, rightLine, HUDBar, bar_top_line, bar_bottom_line, hudTopBar,
				seperatorLine, seperatorLine1};
		HUDIcons = new View[] {batteryAmount, battery, depositor, karma, batteryAmount};

		notHUDElements = new ArrayList<>();
		// This must run after both arrays are filled, because viewRecursor excludes every view
		// found in them.
		viewRecursor(playRootLayout);
		initHUDBar();
	}

	public GameInventory getGameInventory()
	{
		return hudAnimator.getGameInventory();
	}

	public void startHUDIntro(Inventory inventory)
	{
		hudAnimator.startAnimation();
		setInventory(inventory);
	}

	public void disableHUD()
	{
		for (View element : HUDElements)
		{
			// Each element gets its own posted task, and each task also clears the pager
			// background.
			activity.runOnUiThread(() ->
			{
				element.setVisibility(View.GONE);
				viewPager.setBackground(null);
			});
		}
		// Needs an inventory set through setInventory or startHUDIntro first. enableHUD does not
		// restore these listeners, so a later setInventory call is what reconnects them to the
		// animator.
		inventory.setCellListener((amount, diff) -> {});
		inventory.setItemListener((item, count) -> {});
		inventory.setKarmaListener(quotient -> {});
	}

	public void enableHUD()
	{
		activity.runOnUiThread(() ->
		{
			for (View element : HUDElements)
			{
				element.setVisibility(View.VISIBLE);
				viewPager.setBackground(viewPagerBackground);
			}
		});
	}

	public boolean containedInIcons(View notHUDElement)
	{
		boolean contained = false;
		for (View icon : HUDIcons)
		{
			// Compares with equals and keeps looping after a match. The result only says whether
			// any entry matched.
			if (icon.equals(notHUDElement))
			{
				contained = true;
			}
		}
		return contained;
	}

	public boolean containedInHUDElements(View notHUDElement)
	{
		boolean contained = false;
		for (View element : HUDElements)
		{
			if (element.equals(notHUDElement))
			{
				contained = true;
			}
		}
		return contained;
	}

	public void setHUDElementsAlpha(float alpha)
	{
		activity.runOnUiThread(() ->
		{
			for (View element : HUDElements)
			{
				element.setAlpha(alpha);
			}
		});
	}

	public void setHUDIconsAlpha(float alpha)
	{
		activity.runOnUiThread(() ->
		{
			for (View element : HUDIcons)
			{
				element.setAlpha(alpha);
			}
		});
	}

	public void setNotHUDElementsAlpha(float alpha)
	{
		activity.runOnUiThread(() ->
		{
			for (View element : notHUDElements)
			{
				element.setAlpha(alpha);
			}
		});
	}

	public void setInventory(Inventory inventory)
	{
		this.inventory = inventory;
		// The initial count is written directly. Later changes reach the battery views through the
		// cell listener.
		activity.runOnUiThread(() ->
				batteryAmount.setText(String.valueOf(inventory.getEnergyCells())));
		hudAnimator.setKarmaQuotient(inventory.getKarma());
		inventory.setCellListener(hudAnimator.cellChangedListener(battery, inventory));
		inventory.setItemListener(hudAnimator.itemAddedListener(depositor));
		inventory.setKarmaListener(hudAnimator.karmaChangedListener());
	}

	public View[] getHUDElements()
	{
		return HUDElements;
	}

	public ArrayList<View> getNotHUDElementsList()
	{
		return notHUDElements;
	}

	public View[] getNotHUDElementsArray()
	{
		// Builds a fresh array each call, so callers can modify it without changing the list.
		View[] views = new View[notHUDElements.size()];
		for (int i = 0; i < notHUDElements.size(); i++)
		{
			views[i] = notHUDElements.get(i);
		}
		return views;
	}

	public ImageView getKarmaIcon()
	{
		return karma;
	}

	public ImageView getBatteryIcon()
	{
		return battery;
	}

	public ImageView getDepositorIcon()
	{
		return depositor;
	}

	public TextView getBatteryAmountView()
	{
		return batteryAmount;
	}

	private void viewRecursor(ViewGroup viewGroup)
	{
		// Walks the tree depth-first and collects only leaf views that are in neither HUD array;
		// container groups themselves are never added. A ViewPager2 is treated as a leaf and added
		// whole, so its pages are never walked.
		for (int i = 0; i < viewGroup.getChildCount(); i++)
		{
			View child = viewGroup.getChildAt(i);
			if (child instanceof ViewGroup && !(child instanceof ViewPager2))
			{
				viewRecursor((ViewGroup) child);
			}
			else
			{
				if (!(containedInHUDElements(child) || containedInIcons(child)))
				{
					notHUDElements.add(child);
				}
			}
		}
	}

	private void initHUDBar()
	{
		for (View icon : new View[] {battery, depositor})
		{
			View parent = (View) icon.getParent();
			// Posted so the hit rect is read after the parent has laid the icon out; before layout
			// it is all zeros. The rect grows by 50 px on each side, so a 40x40 icon at (100,20)
			// accepts touches from (50,-30) to (190,110).
			parent.post(() ->
			{
				Rect rect = new Rect();
				icon.getHitRect(rect);
				rect.top -= 50;
				rect.left -= 50;
				rect.right += 50;
				rect.bottom += 50;
				parent.setTouchDelegate(new TouchDelegate(rect, icon));
			});
		}
		// The inventory field is read at click time, so the pop-up shows whichever inventory
		// setInventory stored last.
		depositor.setOnClickListener(v -> hudAnimator.showInventory(v, inventory));
	}

	public void showKarmaReaction()
	{
		hudAnimator.showKarmaReaction();
	}

	public void stopKarmaReaction()
	{
		hudAnimator.stopKarmaReaction();
	}

	public void suspendInventoryListener()
	{
	}
}
