/*
 * Plays the first episode through MenuHost and writes remarks on story pages, then checks the
 * remark icon, the remarks.ser file, the RemarksTable row for this device and the pages
 * RemarkActivity builds from the saved remarks. Setup loads the JDBC driver, opens an SQLAccessor
 * on the remarks schema, starts the episode and answers the first question. Teardown ends the menu
 * and deletes every row with this device's IUID. remark drives the popup editor, row polls the
 * table for this device and the SSUUID text, and saved reads the file that the tests read after
 * pausing.
 */
package com.fenvonor.android.components.remarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvonor.android.MenuHost;
import com.fenvonor.android.components.MenuActivity;
import com.fenvonor.android.gamegui.GameActivity;
import com.fenvonor.android.utils.DBTasks;
import com.fenvonor.android.utils.filing.AndroidFileHelper;
import com.fenvonor.utils.networking.SQLAccessor;
import com.loopgame.android.R;

import java.io.File;
import java.sql.PreparedStatement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Writes remarks in play and in RemarkActivity against the MariaDB server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class RemarkPlayTest {
    private ActivityController<MenuActivity> controller;
    private MenuActivity menu;
    private ViewPager2 pager;
    /**
     * Opened in setup and used both for the checks and for the cleanup in finish.
     */
    private SQLAccessor db;

    @Before
    public void play() throws Exception {
        // DriverManager gives out only drivers of the caller's class loader.
        Class.forName("com.mysql.cj.jdbc.Driver");
        // The URL is MenuHost.DB_URL plus the remarks schema, with the user name and password
        // taken from DBTasks.
        db = new SQLAccessor(MenuHost.DB_URL + DBTasks.Schemas.REMARKS, DBTasks.username, DBTasks.password);
        controller = MenuHost.start();
        menu = controller.get();
        pager = menu.findViewById(R.id.viewPager);
        menu.findViewById(R.id.episode_one_button).performClick();
        // Steps up to 500 frames until the play layout is on screen, then 1000 more, before the
        // first answer is chosen.
        for (int i = 0; i < 500 && !menu.findViewById(R.id.playLayout).isShown(); i++)
            MenuHost.frame(menu);
        MenuHost.frames(menu, 1000);
        answer("Start the story");
    }

    @After
    public void finish() throws Exception {
        MenuHost.finish();
        // Rows are removed by this device's IUID from MenuActivity.id, so any row a test sent is
        // gone even when the test failed.
        PreparedStatement delete = db.getConnection().prepareStatement("DELETE FROM RemarksTable WHERE IUID = ?");
        delete.setString(1, MenuActivity.id(menu));
        delete.execute();
    }

    private View page() {
        return MenuHost.page(menu).itemView;
    }

    /** Chooses the answer and swipes to the page it leads to. */
    private void answer(String answer) {
        MenuHost.answer(menu, answer).performClick();
        MenuHost.frames(menu, 300);
        // Jumps without animation to the last adapter item instead of swiping; the frames before
        // and after let the new page be added and bound.
        pager.setCurrentItem(pager.getAdapter().getItemCount() - 1, false);
        MenuHost.frames(menu, 500);
    }

    private int icon(View page, int id) {
        // Returns the resource id the drawable was created from, as Robolectric records it, so
        // icons can be compared with R.drawable ids.
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the remark icon, finds the text in the popup, writes the remark and touches the popup to close it. */
    private String remark(View icon, String text) {
        icon.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText field = popup.findViewById(R.id.remarkText);
        // The text shown before editing is returned, so a test can check what the popup was filled
        // with.
        String before = field.getText().toString();
        field.setText(text);
        // Closing the popup by this touch commits the text; an empty text removes the remark, as
        // the first test shows.
        popup.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
        MenuHost.frames(menu, 100);
        return before;
    }

    /**
     * Selects the remark text of this device for the SSUUID text and lets MenuHost.poll wait up to
     * millis for it to equal wanted; tests expect null when no such row appears in time.
     */
    private String row(String wanted, int millis) throws Exception {
        PreparedStatement query = db.getConnection().prepareStatement(
                "SELECT remarkText FROM RemarksTable WHERE IUID = ? AND textUUID = ?");
        query.setString(1, MenuActivity.id(menu));
        query.setString(2, GameActivity.SSUUID);
        return MenuHost.poll(query, wanted, millis);
    }

    private View remarkPage(ViewPager2 remarks, int item) {
        // A view holder exists only once the pager has laid the item out, so frames are stepped on
        // the pager's activity before it is read.
        remarks.setCurrentItem(item, false);
        MenuHost.frames((android.app.Activity) remarks.getContext(), 300);
        return ((RecyclerView) remarks.getChildAt(0)).findViewHolderForAdapterPosition(item).itemView;
    }

    private Remarks saved() {
        return (Remarks) AndroidFileHelper.loadObject(new File(menu.getFilesDir(), "remarks.ser"));
    }

    @Test
    public void remarkIsMarkedUploadedOnceAndRemovedWhenEmptied() throws Exception {
        // Before the remark the icon is the plain one; afterwards the marked icon shows and the
        // row appears within 20 s.
        assertEquals(R.drawable.remark, icon(page(), R.id.remarkButton));
        remark(page().findViewById(R.id.remarkButton), "Why a loop?");
        assertEquals(R.drawable.marked_remark, icon(page(), R.id.remarkButton));
        assertEquals("Why a loop?", row("Why a loop?", 20000));
        // Pausing writes remarks.ser, where the remark sits at original position 1.
        controller.pause();
        assertEquals("Why a loop?", saved().getRemarkByOriginalPos(1).getRemarkText());
        controller.resume();
        MenuHost.frames(menu, 1000);

        // Closed unchanged after the restart, the uploaded remark is not sent again.
        PreparedStatement delete = db.getConnection().prepareStatement("DELETE FROM RemarksTable WHERE IUID = ?");
        delete.setString(1, MenuActivity.id(menu));
        delete.execute();
        // The row was deleted first so a second upload would show; the popup opens with the old
        // text, is closed unchanged, and no row comes back within 2 s.
        assertEquals("Why a loop?", remark(page().findViewById(R.id.remarkButton), "Why a loop?"));
        assertNull(row("Why a loop?", 2000));

        // Emptying the text brings back the plain icon and, after the next pause, takes the remark
        // out of the file.
        remark(page().findViewById(R.id.remarkButton), "");
        assertEquals(R.drawable.remark, icon(page(), R.id.remarkButton));
        controller.pause();
        assertNull(saved().getRemarkByOriginalPos(1));
        controller.stop().destroy();
    }

    @Test
    public void remarkWaitsForTheDatabaseAndGoesUpOnResume() throws Exception {
        // Port 1 on the loopback address gives no database, so the upload fails and logs under the
        // Remark tag; the loop steps up to 200 frames waiting for the message starting with "Can't
        // access".
        DBTasks.base_url = "jdbc:mysql://127.0.0.1:1/";
        remark(page().findViewById(R.id.remarkButton), "Lost?");
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag("Remark").stream()
                .noneMatch(log -> log.msg.startsWith("Can't access")); i++)
            MenuHost.frame(menu);
        MenuHost.frames(menu, 100);
        controller.pause();
        // The remark that could not be sent is still in the file after pausing.
        assertEquals("Lost?", saved().getRemarkByOriginalPos(1).getRemarkText());

        // With the real URL back, resuming the menu sends the waiting remark, and the row appears
        // within 20 s.
        DBTasks.base_url = MenuHost.DB_URL;
        controller.resume();
        assertEquals("Lost?", row("Lost?", 20000));
    }

    @Test
    public void remarkActivityPagesThroughAndEditsTheSavedRemarks() throws Exception {
        // Remarks on two consecutive pages give RemarkActivity two pages, each showing the marked
        // icon.
        remark(page().findViewById(R.id.remarkButton), "Which ship?");
        answer("Head for the exit");
        remark(page().findViewById(R.id.remarkButton), "Jammed how?");
        controller.pause();

        ActivityController<RemarkActivity> shown = Robolectric.buildActivity(RemarkActivity.class,
                new Intent(menu, RemarkActivity.class)).setup();
        ViewPager2 remarks = shown.get().findViewById(R.id.remarkPager);
        String[] texts = {"A ship is caught in a time loop, and you are aboard.", "The hatch is jammed, to be continued."};
        // The first page must mark "Head for the exit" as selected; the second has no chosen
        // answer, so every shown answer there must use the standard background.
        String[] chosen = {"Head for the exit", null};
        for (int i = 0; i < 2; i++) {
            View page = remarkPage(remarks, i);
            assertEquals(texts[i], ((TextView) page.findViewById(R.id.text_textview)).getText().toString());
            assertEquals(R.drawable.marked_remark, icon(page, R.id.remarks_remarkbutton));
            ViewGroup answers = page.findViewById(R.id.remark_linearLayout);
            for (int j = 0; j < answers.getChildCount(); j++) {
                Button answer = (Button) answers.getChildAt(j);
                if (answer.isShown())
                    assertEquals(answer.getText().toString(), answer.getText().toString().equals(chosen[i])
                            ? R.drawable.selected_button : R.drawable.standard_button,
                            shadowOf(answer.getBackground()).getCreatedFromResId());
            }
        }
        // Emptying the second remark removes its page at once, leaving one item; the first remark
        // is then edited and, after pausing, position 2 is gone from the file.
        assertEquals("Jammed how?", remark(remarkPage(remarks, 1).findViewById(R.id.remarks_remarkbutton), ""));
        assertEquals(1, remarks.getAdapter().getItemCount());
        assertEquals("Which ship?", remark(remarkPage(remarks, 0).findViewById(R.id.remarks_remarkbutton),
                "Which ship is it?"));
        shown.pause();
        assertEquals("Which ship is it?", saved().getRemarkByOriginalPos(1).getRemarkText());
        assertNull(saved().getRemarkByOriginalPos(2));
        shown.stop().destroy();
        controller.stop().destroy();
    }

    @Test
    public void remarkActivityShowsNoButtonForASingleBlankAnswer() {
        // This answer leads to the sleep page, whose single answer is blank; RemarkActivity must
        // not show that answer's scroll view.
        answer("Lie down and sleep");
        pager.setCurrentItem(2, false);
        MenuHost.frames(menu, 300);
        remark(page().findViewById(R.id.remarkButton), "Asleep?");
        controller.pause();
        ActivityController<RemarkActivity> shown = Robolectric.buildActivity(RemarkActivity.class,
                new Intent(menu, RemarkActivity.class)).setup();
        View page = remarkPage(shown.get().findViewById(R.id.remarkPager), 0);
        assertEquals("You fall asleep.", ((TextView) page.findViewById(R.id.text_textview)).getText().toString());
        assertFalse(page.findViewById(R.id.remark_scrollview1).isShown());
        shown.pause().stop().destroy();
        controller.stop().destroy();
    }
}
