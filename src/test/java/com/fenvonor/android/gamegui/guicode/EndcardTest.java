/*
 * Checks what the remarks and savegames databases, the cloud save, the store link and the email
 * subscription receive as play reaches each milestone and the end card. connect opens both JDBC
 * connections, starts the menu and records the device id, which every query and cleanup binds as
 * IUID. finish deletes that id's rows from all three tables after each test. endcard plays the
 * path with the full version switched on and returns the end card's button group, whose children
 * 0, 1 and 2 the tests click by position for upload, rate and subscribe.
 */
package com.fenvonor.android.gamegui.guicode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.viewpager2.widget.ViewPager2;

import com.fenvonor.android.GUISettings;
import com.fenvonor.android.MenuHost;
import com.fenvonor.android.components.MenuActivity;
import com.fenvonor.android.gamegui.ApplicationState;
import com.fenvonor.android.utils.AndroidUtility;
import com.fenvonor.android.utils.DBTasks;
import com.fenvonor.utils.networking.SQLAccessor;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.loopgame.android.R;

import java.io.ObjectInputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the story to its milestones and the end card against the MariaDB server on this machine.
 * This machine has no sign-in or Play Store service: a test hands in the sign-in's result or a
 * signed-in account.
 */
@RunWith(RobolectricTestRunner.class)
public class EndcardTest {
    /**
     * Text UUID of the end page; the top entry of the uploaded save's game stack must carry it.
     */
    private static final String END = "c9a8b1b1-7c8e-4d23-b27a-fd3f95e4b2b0";
    private MenuActivity menu;
    private ViewPager2 pager;
    private SQLAccessor remarks, savegames;
    private String id;

    @Before
    public void connect() throws Exception {
        // DriverManager gives out only drivers of the caller's class loader.
        Class.forName("com.mysql.cj.jdbc.Driver");
        remarks = new SQLAccessor(MenuHost.DB_URL + DBTasks.Schemas.REMARKS, DBTasks.username, DBTasks.password);
        savegames = new SQLAccessor(MenuHost.DB_URL + DBTasks.Schemas.SAVEGAMES, DBTasks.username, DBTasks.password);
        menu = MenuHost.start().get();
        pager = menu.findViewById(R.id.viewPager);
        // The device id is read once and bound as IUID in every query and delete.
        id = MenuActivity.id(menu);
        menu.findViewById(R.id.episode_one_button).performClick();
        // Waits up to 500 frames for loading, then lets the first page settle.
        for (int i = 0; i < 500 && !menu.findViewById(R.id.playLayout).isShown(); i++)
            MenuHost.frame(menu);
        MenuHost.frames(menu, 1000);
    }

    @After
    public void finish() throws Exception {
        MenuHost.finish();
        // Clears any account a test set, so the next test starts signed out.
        AndroidUtility.account = null;
        // Removes this device's rows, so a later run's polls don't find old values.
        update(remarks, "DELETE FROM ProgressTable WHERE IUID = ?");
        update(remarks, "DELETE FROM EP2NotificationSubscriber WHERE IUID = ?");
        update(savegames, "DELETE FROM SavegamesTable WHERE IUID = ?");
    }

    private void update(SQLAccessor db, String sql) throws Exception {
        PreparedStatement delete = db.getConnection().prepareStatement(sql);
        delete.setString(1, id);
        delete.execute();
    }

    /** The first column of the device's row as text, waiting up to millis for it to be wanted. */
    private String row(SQLAccessor db, String sql, String wanted, int millis) throws Exception {
        PreparedStatement query = db.getConnection().prepareStatement(sql);
        query.setString(1, id);
        // MenuHost.poll receives the query together with the wanted text and the time limit from
        // the caller.
        return MenuHost.poll(query, wanted, millis);
    }

    private ViewGroup answers() {
        return MenuHost.page(menu).itemView.findViewById(R.id.linearLayout);
    }

    private void choose(String answer) {
        MenuHost.answer(menu, answer).performClick();
        MenuHost.frames(menu, 300);
    }

    /** Chooses the answer and swipes to the page it leads to. */
    private void answer(String answer) {
        choose(answer);
        // The page an answer leads to is appended last, so the jump goes to the final adapter
        // position.
        pager.setCurrentItem(pager.getAdapter().getItemCount() - 1, false);
        MenuHost.frames(menu, 500);
    }

    private ViewGroup endcard() {
        answer("Start the story");
        answer("Head for the exit");
        GUISettings.s_hasFullVersion = true; // the test's own purchase passes the paywall
        // These answers follow the paywall and end on the end card page.
        for (String answer : new String[] {"Go on", "Open the hatch", "Step outside", "See the end card"})
            answer(answer);
        return answers();
    }

    private void toast(int text) {
        // The toast may come after background database or cloud work, so up to 300 frames run
        // until the expected text is the latest toast.
        for (int i = 0; i < 300 && !menu.getString(text).equals(ShadowToast.getTextOfLatestToast()); i++)
            MenuHost.frame(menu);
        assertEquals(menu.getString(text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void milestonesWriteProgressAndTheFirstEndUploadsTheSave() throws Exception {
        // CONCAT joins the two flags into one string, so the poll can wait for "10" and later "11"
        // as each milestone is written.
        String progress = "SELECT CONCAT(cliffhanger, afterPayment) FROM ProgressTable WHERE IUID = ?";
        answer("Start the story");
        answer("Head for the exit");
        // Reaching the exit writes the first milestone; the poll allows 20 seconds for the
        // background write.
        assertEquals("10", row(remarks, progress, "10", 20000));
        GUISettings.s_hasFullVersion = true;
        answer("Go on");
        answer("Open the hatch");
        assertEquals("11", row(remarks, progress, "11", 20000));

        // Reaching the end for the first time uploads the save, tagged with the app's version
        // code.
        choose("Step outside");
        String version = "SELECT version FROM SavegamesTable WHERE IUID = ?";
        String code = String.valueOf(MenuActivity.appVersionCode);
        assertEquals(code, row(savegames, version, code, 20000));
        PreparedStatement query = savegames.getConnection().prepareStatement(
                "SELECT savegame FROM SavegamesTable WHERE IUID = ?");
        query.setString(1, id);
        ResultSet saved = query.executeQuery();
        assertTrue(saved.next());
        // The blob is a Java-serialized ApplicationState, and the top of its game stack is the end
        // text.
        ApplicationState state = (ApplicationState) new ObjectInputStream(saved.getBinaryStream(1)).readObject();
        assertEquals(END, state.getGameStack().peek().getText().getUUID());

        // The end reached again by another choice on the same page is not uploaded again.
        update(savegames, "DELETE FROM SavegamesTable WHERE IUID = ?");
        // The first click unmarks the selected answer and cuts its page, and the second chooses it
        // again and re-adds the page, so there are six pages but no new upload.
        choose("Step outside");
        choose("Step outside");
        assertEquals(6, pager.getAdapter().getItemCount());
        // No row appearing within two seconds shows that the end was not uploaded a second time.
        assertNull(row(savegames, version, code, 2000));
    }

    @Test
    public void uploadToCloudSignsInAndSubscribeTakesTheAccountsAddress() throws Exception {
        ViewGroup buttons = endcard();
        assertEquals(menu.getString(R.string.upload_to_cloud), ((Button) buttons.getChildAt(0)).getText().toString());
        buttons.getChildAt(0).performClick();
        MenuHost.frames(menu, 300);
        // With no account set, clicking upload starts the sign-in activity for a result with
        // RC_SIGN_IN.
        ShadowActivity.IntentForResult signIn = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                signIn.intent.getComponent().getClassName());
        assertEquals(AndroidUtility.RC_SIGN_IN, signIn.requestCode);
        // A cancelled sign-in shows the sign-in error dialog.
        shadowOf(menu).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertEquals(menu.getString(R.string.sign_in_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Signed in, a new account is asked for: the save goes to the saved games once it is chosen.
        AndroidUtility.account = GoogleSignInAccount.fromAccount(new Account("old@mail.example", "com.google"));
        ShadowToast.reset();
        buttons.getChildAt(0).performClick();
        MenuHost.frames(menu, 300);
        // No toast yet: the click asked for an account instead of uploading.
        assertNull(ShadowToast.getTextOfLatestToast());
        GoogleSignInAccount account = GoogleSignInAccount.fromAccount(new Account("player@mail.example", "com.google"));
        // Returning the chosen account in the googleSignInAccount extra starts the upload.
        shadowOf(menu).receiveResult(shadowOf(menu).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account));
        toast(R.string.upload_successfull);
        // Exactly one toast appears, the success message.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(Games.getSnapshotsClient(menu, account).open(ApplicationState.CLOUD_SAVEGAME_NAME, false)
                .isSuccessful());

        ShadowToast.reset();
        // Subscribe uses the signed-in account's address without opening a dialog.
        buttons.getChildAt(2).performClick();
        toast(R.string.notification_subscription_success);
        assertEquals("player@mail.example", row(remarks,
                "SELECT email FROM EP2NotificationSubscriber WHERE IUID = ?", null, 0));
    }

    @Test
    public void rateOpensThePlayStoreAndSubscribeAsksForAnAddress() throws Exception {
        ViewGroup buttons = endcard();
        // Without the Play Store's review service the review flow fails to the store page.
        buttons.getChildAt(1).performClick();
        MenuHost.frames(menu, 300);
        assertEquals("market://details?id=com.loopgame.android",
                shadowOf(menu).getNextStartedActivity().getData().toString());

        ConnectivityManager connectivity = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, subscribe shows the no-connection toast; the original network
        // info is put back afterwards.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        buttons.getChildAt(2).performClick();
        assertEquals(menu.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // Each address is paired with the toast it must produce: the first is rejected as invalid,
        // the second subscribes, and the third meets an unreachable database.
        String[] addresses = {"me@mail", "player@mail.example", "other@mail.example"};
        int[] toasts = {R.string.invalid_email_address, R.string.notification_subscription_success,
                R.string.db_update_error};
        for (int i = 0; i < 3; i++) {
            if (i == 2) // a database that can't be reached
                DBTasks.base_url = "jdbc:mysql://127.0.0.1:1/";
            buttons.getChildAt(2).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Email", shadowOf(dialog).getTitle().toString());
            ((EditText) shadowOf(dialog).getView()).setText(addresses[i]);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            toast(toasts[i]);
        }
        // Only the address that subscribed successfully is stored.
        assertEquals("player@mail.example", row(remarks,
                "SELECT email FROM EP2NotificationSubscriber WHERE IUID = ?", null, 0));
    }
}
