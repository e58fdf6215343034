package com.fenvonor.utils.networking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs FTPService against an FTP server started on this machine on a free port. The server has
 * the user "ftp" with an empty password, which is how FTPService logs in without an account.
 */
public class FTPServiceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FtpServer server;
    private int port;
    private File uploads;

    @Before
    public void startServer() throws Exception {
        File home = tmp.newFolder("home");
        uploads = new File(home, "uploads");
        uploads.mkdir();
        PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
        // Passwords are stored and compared as plain text, so the empty password set below is what
        // a login must send.
        users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        BaseUser user = new BaseUser();
        user.setName("ftp");
        user.setPassword("");
        user.setHomeDirectory(home.getPath());
        // Without WritePermission the server refuses to store files for this user.
        user.setAuthorities(List.of(new WritePermission()));
        FtpServerFactory factory = new FtpServerFactory();
        factory.setUserManager(users.createUserManager());
        factory.getUserManager().save(user);
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        // Port 0 lets the system pick a free port; the real port is known only once the server
        // runs, so it is read from the running listener.
        listener.setPort(0);
        factory.addListener("default", listener.createListener());
        server = factory.createServer();
        server.start();
        port = listener().getPort();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void uploadsAndDownloadsAFileUnchanged() throws Exception {
        // The data holds 0xFF and a CR LF pair, which an ASCII-mode transfer could change, so byte
        // equality shows the file was sent unchanged.
        byte[] data = {0, 1, (byte) 0xFF, '\r', '\n', 'x'};
        File local = tmp.newFile("remark.ser");
        Files.write(local.toPath(), data);
        FTPService service = new FTPService("127.0.0.1", port);
        assertTrue(service.uploadFile(local, "/uploads", "remark_V1.ser"));
        assertArrayEquals(data, Files.readAllBytes(new File(uploads, "remark_V1.ser").toPath()));

        File back = new File(tmp.getRoot(), "back.ser");
        assertTrue(service.downloadFile(back, "/uploads", "remark_V1.ser"));
        assertArrayEquals(data, Files.readAllBytes(back.toPath()));
        // Each transfer logs out and closes its connection.
        for (int i = 0; i < 100 && !listener().getActiveSessions().isEmpty(); i++) {
            Thread.sleep(50);
        }
        // The loop above polls 100 times at 50 ms, up to 5 s, since the server may drop a session
        // only some time after the client has closed it.
        assertEquals(0, listener().getActiveSessions().size());
    }

    @Test
    public void missingRemoteFolderFailsTheTransfer() throws Exception {
        File local = tmp.newFile("remark.ser");
        // The home root, where the upload must not land when changing into /missing fails.
        File inHome = new File(uploads.getParentFile(), "remark_V1.ser");
        FTPService service = new FTPService("127.0.0.1", port);
        assertFalse(service.uploadFile(local, "/missing", "remark_V1.ser"));
        assertFalse(inHome.exists());
        // A file by that name now exists in the home root, so the download can fail only because
        // /missing is absent.
        Files.write(inHome.toPath(), new byte[] {1, 2});
        assertFalse(service.downloadFile(local, "/missing", "remark_V1.ser"));
    }

    private Listener listener() {
        // The cast is needed because the FtpServer interface gives no access to its listeners.
        return ((DefaultFtpServer) server).getListener("default");
    }

    @Test
    public void refusedLoginFailsTheUpload() throws Exception {
        // The server expects an empty password for "ftp", so this login is refused.
        FTPService service = new FTPService("127.0.0.1", port, "ftp", "wrong");
        assertFalse(service.uploadFile(tmp.newFile("remark.ser"), "/uploads", "remark_V1.ser"));
        assertFalse(new File(uploads, "remark_V1.ser").exists());
    }
}
