package com.fenvonor.utils.networking;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.apache.commons.net.ftp.FTPClient;

public class FTPService {
	private String username = null;
	private String password = null;
	private String domain;
	private int port;
	private FTPClient client;

	/**
	 * For an anonymous connection
	 * @param domain
	 * @param port
	 */
	public FTPService(String domain, int port) {
		client = new FTPClient();
		this.domain = domain;
		this.port = port;
	}

	/**
	 * For a user account credential connection
	 * @param domain
	 * @param port
	 * @param username
	 * @param password
	 */
	public FTPService(String domain, int port, String username, String password) {
		this(domain, port);
		this.username = username;
		this.password = password;
	}

	/**
	 * Uploads a file to an FTP server
	 * @param localFile - File to upload
	 * @param remoteDir - Remote directory path (example: /home/user/testdir)
	 * @param remoteFileName - Remote file name (example: test.txt)
	 * @return - True iff the operation was successful
	 */
	public boolean uploadFile(File localFile, String remoteDir, String remoteFileName) {
		boolean ret = false;
		try {
			client.connect(domain, port);
			String username = ((this.username != null) ? this.username : "ftp");
			String password = ((this.password != null) ? this.password : "");
			client.login(username, password);
			client.enterLocalPassiveMode();
			client.setFileType(FTPClient.BINARY_FILE_TYPE);
			try (InputStream input = new FileInputStream(localFile)) {
				ret = client.changeWorkingDirectory(remoteDir) && client.storeFile(remoteFileName, input);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			disconnect();
		}
		return ret;
	}

	/**
	 * Attempts to download a file from the server
	 * @param localFile - Local file path to copy the file to
	 * @param remoteDir - Remote directory path (example: /home/user/testdir)
	 * @param remoteFileName - Remote file name (example: test.txt)
	 * @return - True iff the operation was successful
	 */
	public boolean downloadFile(File localFile, String remoteDir, String remoteFileName) {
		boolean ret = false;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			client.connect(domain, port);
			String username = ((this.username != null) ? this.username : "ftp");
			String password = ((this.password != null) ? this.password : "");
			client.login(username, password);
			client.enterLocalPassiveMode();
			client.setFileType(FTPClient.BINARY_FILE_TYPE);
			ret = client.changeWorkingDirectory(remoteDir) && client.retrieveFile(remoteFileName, output);
			if (ret) {
				Files.write(localFile.toPath(), output.toByteArray());
			}
		} catch (IOException e) {
			e.printStackTrace();
			ret = false;
		} finally {
			disconnect();
		}
		return ret;
	}

	/**
	 * Logs out and closes the control connection, so each transfer leaves no socket open
	 */
	private void disconnect() {
		try {
			if (client.isConnected()) {
				try {
					client.logout();
				} finally {
					client.disconnect();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
