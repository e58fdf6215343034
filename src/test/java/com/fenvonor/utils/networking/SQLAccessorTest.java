/*
 * Before each test it opens one SQLAccessor per schema, and each connection's @id is set to a
 * fresh id. After each test it deletes that id's rows from both tables. The tests cover
 * addSubscriberToDB replacing a device's row, a binary savegame uploaded twice and read back, and
 * how a row that is not there is reported.
 */
package com.fenvonor.utils.networking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fenvonor.android.utils.DBTasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs SQLAccessor against the MariaDB server on this machine with src/main/sql/schema.sql loaded
 * (.ci/run starts it). The statements name the test's row through the session variable @id, set
 * as a parameter, since SQLAccessor's own calls take none.
 */
public class SQLAccessorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit builds a new instance for each test method, so each test gets its own id and its own
     * rows.
     */
    private final String id = "test-" + UUID.randomUUID();
    private SQLAccessor remarks, savegames;

    private SQLAccessor connect(DBTasks.Schemas schema) throws Exception {
        SQLAccessor accessor = new SQLAccessor(DBTasks.base_url + schema, DBTasks.username, DBTasks.password);
        // A session variable belongs to one connection, so @id is set on each accessor's own
        // connection.
        PreparedStatement set = accessor.getConnection().prepareStatement("SET @id = ?");
        set.setString(1, id);
        set.execute();
        return accessor;
    }

    @Before
    public void connect() throws Exception {
        // DriverManager gives out only drivers of the caller's class loader, and a Robolectric
        // test run before this one registers the driver from its own.
        Class.forName("com.mysql.cj.jdbc.Driver");
        // connect(schema) appends the schema name to this base URL.
        DBTasks.base_url = "jdbc:mysql://127.0.0.1:3306/";
        remarks = connect(DBTasks.Schemas.REMARKS);
        savegames = connect(DBTasks.Schemas.SAVEGAMES);
    }

    @After
    public void removeRows() throws Exception {
        remarks.executeUpdateStatement("DELETE FROM EP2NotificationSubscriber WHERE IUID = @id");
        savegames.executeUpdateStatement("DELETE FROM SavegamesTable WHERE IUID = @id");
    }

    @Test
    public void appStatementReplacesTheRowOfTheDevice() throws Exception {
        // The second address holds a single quote, which would end a literal in SQL text, so
        // storing it intact requires the value to be passed as a parameter or escaped.
        for (String email : new String[] {"first@mail.example", "o'second@mail.example"}) {
            CountDownLatch done = new CountDownLatch(1);
            // A one-element array lets the lambda record the result, since lambdas capture only
            // effectively final locals.
            boolean[] success = {false};
            // Either callback releases the latch, but only the fifth argument's callback sets
            // success.
            DBTasks.addSubscriberToDB(id, email, "de", done::countDown, () -> {
                success[0] = true;
                done.countDown();
            });
            assertTrue(done.await(20, TimeUnit.SECONDS));
            assertTrue(success[0]);
        }
        ResultSet rows = remarks.sqlQuery("SELECT email, language FROM EP2NotificationSubscriber WHERE IUID = @id");
        assertTrue(rows.next());
        assertEquals("o'second@mail.example", rows.getString("email"));
        assertEquals("de", rows.getString("language"));
        // After two calls there is a single row holding the second address, so the second call
        // replaced the first row.
        assertFalse(rows.next());
    }

    @Test
    public void savegameBlobUploadsAndDownloads() throws Exception {
        String upload = "REPLACE INTO SavegamesTable (IUID, savegame, version) values (@id, ?, 7)";
        File file = tmp.newFile("guistate.ser");
        byte[] data = new byte[70000];
        for (int i = 0; i < 2; i++) {
            // Seeds 0 and 1 give different repeatable data, so the download must match the second
            // upload, which replaced the first.
            new Random(i).nextBytes(data);
            Files.write(file.toPath(), data);
            assertTrue(savegames.uploadFile(upload, file));
        }
        // The upload closes the file it read.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            // On Linux, /proc/self/fd lists every open descriptor of this process; none may
            // resolve to the uploaded file.
            assertNotEquals(file.getCanonicalPath(), fd.getCanonicalPath());
        }
        byte[] back = savegames.downloadFile("SELECT savegame FROM SavegamesTable WHERE IUID = @id", "savegame")
                .readAllBytes();
        assertArrayEquals(data, back);
    }

    @Test
    public void missingRowIsReported() throws Exception {
        // No ProgressTable row has this id, so the update changes nothing and is reported as
        // false.
        assertFalse(remarks.executeUpdateStatement("UPDATE ProgressTable SET cliffhanger = TRUE WHERE IUID = @id"));
        assertThrows(FileNotFoundException.class, () -> savegames.downloadFile(
                "SELECT savegame FROM SavegamesTable WHERE IUID = @id", "savegame"));
    }
}
