/*
 * Screen that lists the stored remarks in a ViewPager2. onCreate loads the Remarks object from
 * remarks.ser in the app's files directory and hands it to RemarkPagerAdapter. onResume refreshes
 * the adapter and then jumps to the first page. onPause writes that same object back to the file,
 * so changes made while the screen is open persist.
 */
package com.fenvonor.android.components.remarks;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

import com.fenvonor.android.GUISettings;
import com.fenvonor.android.utils.filing.AndroidFileHelper;
import com.loopgame.android.R;

import java.io.File;
import java.util.Calendar;

//TODO should be RemarkFragment
public class RemarkActivity extends Activity{

    private final String TAG = "RemarkActivity";
    /**
     * File names inside getFilesDir(), kept public so other code can use the same files.
     */
    public static final String GUISTATE = "guistate.ser";
    public static final String REMARKS = "remarks.ser";
    public static final String SETTINGS = "settings.ser";

    private File applicationStateFile;
    private File remarkFile;

    private GUISettings guiSettings;
    private RemarkPagerAdapter remarkAdapter;
    private static final int GAMEPROJECT = R.raw.merged_time_loop;
    private ViewPager2 viewPager;
    private Remarks remarks;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        this.applicationStateFile = new File(this.getFilesDir(), GUISTATE);
        this.remarkFile = new File(this.getFilesDir(), REMARKS);

        setContentView(R.layout.remark_activity);

        viewPager = findViewById(R.id.remarkPager);

        // The pages and the save in onPause all share this single instance.
        this.remarks = (Remarks) AndroidFileHelper.loadObject(this.remarkFile);
        remarkAdapter = new RemarkPagerAdapter(remarks, this);

        viewPager.setAdapter(remarkAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d("RemarkPagerAdapter", "size: " + remarks.getRemarksMap().size());

        Log.d("RemarkPagerAdapter", "in onResume: ");

        // Refresh Recyclerview
        remarkAdapter.notifyDataSetChanged();

        //scroll to first Page
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted 150 ms after the refresh in onResume, so the jump to page 0 happens after
                // the adapter change has been queued.
                viewPager.setCurrentItem(0);
            }
        }, 150);

    }

    @Override
    public void onPause() {
        super.onPause();

        Calendar.getInstance().getTime();

        // Saved on every pause, overwriting remarks.ser with the current in-memory state.
        AndroidFileHelper.saveObject(remarkFile, remarks);

    }

    // ----- getter & setter

    public ViewPager2 getViewPager() {
        return viewPager;
    }

}
