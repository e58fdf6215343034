/*
 * Supplies the pager with one AllInOnePage per game-stack entry and reads all data through the
 * GameActivity, which it holds as both GameUpdater and GUIChecker. Binding fills a page with its
 * state's text, then either its answers or the end card, and a remark marker. Attaching a page may
 * confirm the last real answer and the inventory: getAutoPropagationOffset skips the pseudo-answer
 * states on top. The GUI bind check runs for every attached page.
 */
package com.fenvonor.android.gamegui;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonor.android.components.AnimatorIF;
import com.fenvonor.android.components.remarks.Remarks;
import com.fenvonor.android.gamegui.guicode.GUIChecker;
import com.fenvonor.android.gamegui.guicode.GUICodeIF;
import com.fenvonor.gamecode.Game;
import com.fenvonor.gamecode.GameState;
import com.fenvonor.gamecode.Inventory;
import com.fenvonor.gamecode.Text;
import com.loopgame.android.R;

/**
 * An Adapter contains the data for all items, as well as reused pages.
 */
public class PagerAdapter extends RecyclerView.Adapter {

    private final String TAG = "PagerAdapter";

    /**
     * guiUpdater and guiChecker are the same GameActivity, held through its two interfaces.
     */
    private GameUpdater guiUpdater;
    private GUICodeIF guiCode;
    private Activity activity;
    public static final boolean remarksEnabled = true;
    private AnimatorIF animator;
    private GUIChecker guiChecker;

    public PagerAdapter(GameActivity guiUpdater, Activity activity, GUICodeIF guiCode, AnimatorIF animator) {
        this.guiUpdater = guiUpdater;
        this.guiChecker = guiUpdater;
        this.activity = activity;
        this.guiCode = guiCode;
        this.animator = animator;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_in_one_page, parent, false);
        // Every page gets the same collaborators; onBindViewHolder sets its content later.
        return new AllInOnePage(v, guiUpdater, activity, guiChecker, guiCode, animator);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AllInOnePage allInOnePage = (AllInOnePage) holder;

        // position indexes the game stack directly, with page 0 as the bottom state.
        Text text = guiUpdater.getGameStack().get(position).getText();
        allInOnePage.setText(text.getText(), text.getUUID());

        // The page whose text has this fixed UUID gets the end card instead of answer buttons.
        if (allInOnePage.getTextUUID().equals("51a335bb-fc53-4b68-898d-4b951d763abe")) {
            allInOnePage.setEndcard();
        } else {
            allInOnePage.setAnswers(guiUpdater.getGameStack().get(position).getAnswerList(), guiUpdater.getGameStack().get(position).getCurrentAnswer());
        }

        Remarks remarks = guiChecker.getRemarks();
        boolean hasRemark = false;
        // remarks stays null until GameActivity.resume loads them, so pages bound before that show
        // no marker.
        if (remarks != null) {
            hasRemark = remarks.getRemarkByOriginalPos(position) != null;
            allInOnePage.setRemark(hasRemark, true);
        } else {
            allInOnePage.setRemark(false, true);
        }

        // Debug log of the shared inventory's contents and change log, written on every bind.
        Inventory inventory = guiUpdater.getInventory();
        String inventoryLog = inventory.getLog();
        Log.d("Inventory", "\n\n");
        for (Integer key : inventory.getInventory().keySet()) {
            Log.d("Inventory", key + " | " + inventory.getInventory().get(key));
        }

        if (!inventoryLog.equals("")) {
            Log.d("Inventory", "\n\n" + inventoryLog);
        }
    }

    @Override
    public int getItemCount() {
        // One page per game state, so a new state adds a page once the data set is refreshed.
        return guiUpdater.getGameStack().size();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        Log.d(TAG, "onViewDetachedFromWindow at pos : " + holder.getAdapterPosition());
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        AllInOnePage page = (AllInOnePage) holder;
        int adapterPosition = holder.getAdapterPosition();
        Log.d(TAG, "onViewAttachedToWindow at pos : " + adapterPosition);
        int stackSize = guiUpdater.getGameStack().size();
        // With a single state there is no earlier answer to confirm; this check also keeps
        // desiredPos at 0 or above.
        if (stackSize >= 2) {
            int offset = getAutoPropagationOffset();
            // Trace with 6 states and an offset of 2: if the GUI top's stack position is 5,
            // attaching page 3 confirms entry 2, since desiredPos = 6 - (2 + 2) = 2.
            int peekPos = guiUpdater.getGUIStack().peek().getStackPosition() - offset;
            Log.d("Confirmation", "offset: " + offset);
            if (peekPos == page.getAdapterPosition()) {
                // resolve offset from last text, so it gets the last valid confirmed text
                int desiredPos = stackSize - (offset + 2);
                if (guiUpdater.getGameStack().get(desiredPos).getCurrentAnswer() != null) {
                    // Confirms the GUI stack entry at the same index, which relies on both stacks
                    // being aligned by position.
                    guiUpdater.getGUIStack().get(desiredPos).confirmAnswer();
                    Log.d("Confirmation", "confirmed");
                    guiUpdater.confirmInventory();
                }
            }
        }
        // Runs on every attach, whether or not an answer was confirmed.
        guiChecker.checkBindBehaviour(page.getTextUUID(), adapterPosition);
        Log.d("SoundManager", "onBindViewHolder");
    }

    /**
     * Counts consecutive pseudo-answer states downward from the one below the top, down to entry
     * 1, which leaves at least entry 0 to confirm. With size 6 and pseudo answers at 4 and 3 but
     * not 2, the offset is 2. Needs at least two states, which onViewAttachedToWindow checks.
     */
    public int getAutoPropagationOffset() {
        // Starts at the entry below the top. The loop stops before entry 0, so the offset is at
        // most size - 2.
        int latestStackPos = guiUpdater.getGameStack().size() - 2;
        int offset = 0;
        // The loop has an empty body: each step counts one more pseudo-answer state.
        for (int i = latestStackPos; i > 0 && hasAutoPropagation(i); i--, offset++) ;
        return offset;
    }

    private boolean hasAutoPropagation(int pos) {
        GameState state = getStateAtPos(pos);
        return Game.hasPseudoAnswers(state);
    }

    private GameState getStateAtPos(int pos) {
        return guiUpdater.getGameStack().get(pos);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    }
}
