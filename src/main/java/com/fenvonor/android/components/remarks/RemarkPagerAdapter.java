/*
 * Feeds a RecyclerView-backed pager one page per stored remark, reading everything from the shared
 * Remarks object. Pages are ordered by each remark's position key, smallest first. Each page
 * receives this adapter as its refresher, so it can ask for a full rebind after it changes the
 * remarks.
 */
package com.fenvonor.android.components.remarks;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvonor.gamecode.GameState;
import com.fenvonor.gamecode.Text;
import com.loopgame.android.R;

public class RemarkPagerAdapter extends RecyclerView.Adapter implements RemarkAdapterRefresher
{
    private final String TAG = "RemarkPagerAdapter";
    private Remarks remarks;
    private Context context;

    public RemarkPagerAdapter(Remarks remarks, Context context)
    {
        this.remarks = remarks;
        this.context = context;

        Log.d(TAG, "in constructor");
        Log.d(TAG, "remarks: " + this.remarks);
        Log.d(TAG, "remarksMap parameter: " + remarks.getRemarksMap());
        Log.d(TAG, "remarksMap local: " + this.remarks.getRemarksMap());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // The view is inflated with attachToRoot false because RecyclerView attaches item views
        // itself. The page is built with the context, the shared remarks and this adapter.
        View remarkPageView = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.remark_page, viewGroup, false
        );
        Log.d(TAG, "createViewHolder");
        return new RemarkPage(remarkPageView, context, remarks, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        RemarkPage remarkPage = (RemarkPage) viewHolder;
        Log.d(TAG, "onBindViewHolder");
        // Index i is looked up in a stack that is rebuilt and sorted ascending on every call. For
        // keys 3, 7 and 12, i = 1 binds the remark stored at key 7.
        GameState gameState = remarks.getRemarkStack().get(i).getGameState();
        Log.d(TAG, "gameState: " + gameState);
        Log.d(TAG, "pos: " + remarks.getRemarkStack().get(i).getPosition());
        Text gameText = gameState.getText();
        remarkPage.setText(gameText.getText(), gameText.getUUID());
        remarkPage.setAnswers(gameState.getAnswerList(), gameState.getCurrentAnswer());
        remarkPage.setRemark(remarks.getRemarkStack().get(i) != null, true);
    }

    @Override
    public int getItemCount()
    {
        Log.d(TAG, "in getItemCount");
        Log.d(TAG, "remarksMap: " + remarks.getRemarksMap());
        Log.d(TAG, "remarksMap.size(): " + remarks.getRemarksMap().size());
        // The count is the map size, which equals the stack length used in binding because the
        // stack holds exactly one entry per key.
        return remarks.getRemarksMap().size();
    }

    @Override
    public void onViewAttachedToWindow(final RecyclerView.ViewHolder holder)
    {
        Log.d(TAG, "attachedToWindow: " + holder.getAdapterPosition());
    }

    @Override
    public void refreshAdapter()
    {
        // Rebinds every page; pages reach this through RemarkAdapterRefresher.
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder)
    {
    }
}
