/*
 * Uploads one remark without the game screens: a Remark on a fresh GameState whose Text has a
 * random test UUID is sent with uploadToDB, and the test waits for the Remarks instance to report
 * it uploaded, then reads RemarksTable for that text UUID, checks the device IUID and the remark
 * text, and deletes the row.
 */
package com.fenvonor.android.components.remarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenvonor.android.components.MenuActivity;
import com.fenvonor.android.utils.DBTasks;
import com.fenvonor.gamecode.GameState;
import com.fenvonor.gamecode.Text;
import com.fenvonor.utils.networking.SQLAccessor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Uploads a remark to the MariaDB server on this machine with src/main/sql/schema.sql loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class RemarkTest {
    @Test
    public void uploadWritesTheRemarkOfThisDeviceAndText() throws Exception {
        // DriverManager gives out only drivers of the caller's class loader, and a test run before
        // this one outside Robolectric registers the driver from another.
        Class.forName("com.mysql.cj.jdbc.Driver");
        // DBTasks.base_url is static and shared with other tests, so it is set here to the local
        // server's default port.
        DBTasks.base_url = "jdbc:mysql://127.0.0.1:3306/";
        Context context = RuntimeEnvironment.getApplication();
        // A random UUID keeps this row apart from any other rows, so the query and the delete
        // touch only it.
        Text text = new Text("Hall", "test-" + UUID.randomUUID());
        // The remark text contains single quotes, which the stored row must reproduce exactly.
        Remark remark = new Remark("Isn't it a 'hallway'?", new GameState(text, null, new HashSet<>(),
                new ArrayList<>(), null), 0);
        Remarks remarks = new Remarks();
        remark.uploadToDB(context, remarks);
        // Polls up to 200 times with 100 ms sleeps, about 20 s, for remarks to record the upload.
        for (int i = 0; i < 200 && !remarks.checkIfUploaded(text.getUUID(), remark.getRemarkText()); i++)
            Thread.sleep(100);
        assertTrue(remarks.checkIfUploaded(text.getUUID(), remark.getRemarkText()));

        SQLAccessor db = new SQLAccessor(DBTasks.base_url + DBTasks.Schemas.REMARKS, DBTasks.username,
                DBTasks.password);
        PreparedStatement query = db.getConnection().prepareStatement(
                "SELECT IUID, remarkText FROM RemarksTable WHERE textUUID = ?");
        query.setString(1, text.getUUID());
        ResultSet row = query.executeQuery();
        assertTrue(row.next());
        assertEquals(MenuActivity.id(context), row.getString("IUID"));
        assertEquals(remark.getRemarkText(), row.getString("remarkText"));
        PreparedStatement delete = db.getConnection().prepareStatement("DELETE FROM RemarksTable WHERE textUUID = ?");
        delete.setString(1, text.getUUID());
        delete.execute();
    }
}
