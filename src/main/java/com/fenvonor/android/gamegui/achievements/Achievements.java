/*
 * Builds and removes an achievements overlay inside the activity's menu layout. showAchievements
 * inflates a list and adds one underlined item per distinct achievement name among the given
 * UUIDs. It titles the list "unlocked / total", counting both by distinct name, and appends the
 * overlay as the last child of menuLayout. closeAchievements removes it. The static achsOpen flag
 * is shared by all instances and mirrors whether an overlay is shown. achRoot is replaced on each
 * show, so closing removes only the most recently shown overlay.
 */
package com.fenvonor.android.gamegui.achievements;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.loopgame.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class Achievements {
    private ConstraintLayout menuLayout;
    private Activity activity;
    private View achRoot;
    public static boolean achsOpen = false;

    public Achievements(Activity activity) {
        this.activity = activity;
        menuLayout = activity.findViewById(R.id.menuLayout);
    }

    /**
     * Every UUID in achievementUUIDs must be a key in achievements; a missing key yields null, and
     * getName then throws a NullPointerException.
     */
    public void showAchievements(ArrayList<String> achievementUUIDs, HashMap<String, Achievement> achievements) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        achRoot = inflater.inflate(R.layout.achievements, null);
        LinearLayout achLayout = achRoot.findViewById(R.id.achievements_layout);
        TextView titleView = achRoot.findViewById(R.id.achievements_title);
        HashSet<String> names = new HashSet<>();
        int totalAchs = getTotalAchievements(achievements);
        int current = 0;
        Achievement a;
        for (String uuid : achievementUUIDs) {
            a = achievements.get(uuid);
            String name = a.getName();
            // Items are deduplicated by name, not UUID. For example, two UUIDs whose achievements
            // are both named "test" produce one item and a count of 1.
            if (!names.contains(name)) {
                names.add(name);
                current++;
                View item = inflater.inflate(R.layout.achievement_item, null);
                TextView nameView = item.findViewById(R.id.item_name);
                TextView descView = item.findViewById(R.id.item_description);
                SpannableString nameStr = new SpannableString(name);
                // The underline span covers the whole name, from index 0 to its length.
                nameStr.setSpan(new UnderlineSpan(), 0, name.length(), 0);
                nameView.setText(nameStr);
                descView.setText(a.getDescription());
                achLayout.addView(item);
            }
        }
        String totalStr = Integer.toString(totalAchs);
        String currentStr = Integer.toString(current);
        // With both generated "test" entries unlocked, the title reads as the label followed by "
        // 1 / 1".
        titleView.setText(activity.getResources().getText(R.string.achievements) + "  " + currentStr + " / " + totalStr);
        // Using the current child count as the index appends the overlay after every existing
        // child, so it draws on top.
        int toolbarPos = menuLayout.getChildCount();
        achsOpen = true;
        menuLayout.addView(achRoot, toolbarPos, menuLayout.getLayoutParams());
    }

    /**
     * Counts distinct names across all entries. GeneratedAchievements' two "test" entries give a
     * total of 1.
     */
    public int getTotalAchievements(HashMap<String, Achievement> achievements) {
        HashSet<String> names = new HashSet<>();
        for (Achievement a : achievements.values()) {
            names.add(a.getName());
        }
        return names.size();
    }

    public void closeAchievements() {
        menuLayout.removeView(achRoot);
        achsOpen = false;
    }
}
