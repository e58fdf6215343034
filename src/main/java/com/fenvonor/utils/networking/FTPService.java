package com.fenvonor.utils.networking;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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
		InputStream input;
		try {
			client.connect(domain, port);
			String username = ((this.username != null) ? this.username : "ftp");
			String password = ((this.password != null) ? this.password : "");
			client.login(username, password);
			client.enterLocalPassiveMode();
			client.setFileType(FTPClient.BINARY_FILE_TYPE);
			input = new FileInputStream(localFile);
			client.changeWorkingDirectory(remoteDir);
			ret = client.storeFile(remoteFileName, input);
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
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
		OutputStream output;
		try {
			client.connect(domain, port);
			String username = ((this.username != null) ? this.username : "ftp");
			String password = ((this.password != null) ? this.password : "");
			client.login(username, password);
			client.enterLocalPassiveMode();
			client.setFileType(FTPClient.BINARY_FILE_TYPE);
			output = new FileOutputStream(localFile);
			client.changeWorkingDirectory(remoteDir);
			ret = client.retrieveFile(remoteFileName, output);
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
