package com.fenvonor.utils.networking;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class SQLAccessor {
	private String connectorURL;
	private String username;
	private String password;
	private Connection connection;

	/**
	 * Sets up a connection to an SQL database
	 * @param connectorURL - Optimally from a loaded file
	 * @param username - Username assigned by ISP or web server administrator
	 * @param password -Password assigned by ISP or web server adminstrator
	 */
	public SQLAccessor(String connectorURL, String username, String password) throws SQLException {
		this.connectorURL = connectorURL;
		this.username = username;
		this.password = password;
		connection = DriverManager.getConnection(this.connectorURL, this.username, this.password);
	}

	/**
	 * Executes an update statement (a type of statement other than a typical query)
	 * @param updateStatement - A statement such as UPDATE the_table SET important_number = 20 WHERE id = 4"
	 * @return true iff the statement returned a result or updated at least one row
	 * @exception SQLException - thrown for any number of reasons
	 */
	public boolean executeUpdateStatement(String updateStatement) throws SQLException {
		try (Statement stmt = connection.createStatement()) {
			return stmt.execute(updateStatement) || stmt.getUpdateCount() >= 1;
		}
	}

	/**
	 * Uploads a given file to the SQL database as a BLOB (Binary Large Object)
	 * @param updateStatement - A statement such as UPDATE game_table SET file = ? WHERE id = 4"
	 * @param file - the file to be uploaded
	 * @return true iff the statement was successfully executed
	 * @throws SQLException - thrown for any number of reasons
	 */
	public boolean uploadFile(String updateStatement, File file) throws FileNotFoundException, SQLException {
		try (PreparedStatement fileStmt = connection.prepareStatement(updateStatement);
				FileInputStream fileIn = new FileInputStream(file)) {
			fileStmt.setBlob(1, fileIn);
			int result = fileStmt.executeUpdate();
			return result >= 1;
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			// Only closing the file can throw this
			throw new SQLException(e);
		}
	}

	/**
	 * Downloads a given file from the SQL database as a BLOB (Binary Large Object)
	 * @param query - A statement such as SELECT level_file FROM game_table WHERE id = 4 AND checksum = '2034ko39wke90w9U809323'"
	 * @param columnName - The name of the column in the query (example: level_file)
	 * @return the binary data
	 * @throws SQLException - thrown for any number of reasons
	 * @throws FileNotFoundException
	 */
	@SuppressWarnings("resource")
	public InputStream downloadFile(String query, String columnName) throws SQLException, FileNotFoundException {
		PreparedStatement fileStmt = connection.prepareStatement(query);
		ResultSet results = fileStmt.executeQuery();
		if (results.next()) {
			return results.getBlob(columnName).getBinaryStream();
		} else {
			fileStmt.close();
			throw new FileNotFoundException("Specified filename: '" + columnName
					+ "' is not contained in the ResultSet");
		}
	}

	/**
	 * Queries the SQL database
	 * @param statement - A statement such as "SELECT important_msg FROM msg_table WHERE id = 4 AND checksum = '2034ko39wke90w9U809323'"
	 * @return the ResultSet
	 * @exception SQLException - thrown for any number of reasons
	 */
	public ResultSet sqlQuery(String statement) throws SQLException {
		return connection.prepareStatement(statement).executeQuery();
	}

	/**
	 * Gets the connection so it can be manually accessed
	 * @return the Connection object
	 */
	public Connection getConnection() {
		return connection;
	}

	/**
	 * Prints a SQLException in a more readable format.
	 * @param sqlEx - the SQLException being read
	 */
	private void printSQLException(SQLException sqlEx) {
		for (Throwable e : sqlEx) {
			if (e instanceof SQLException) {
				e.printStackTrace(System.err);
				System.err.println("SQLState: " + ((SQLException) e).getSQLState());
				System.err.println("Error Code: " + ((SQLException) e).getErrorCode());
				System.err.println("Message: " + e.getMessage());
				Throwable t = sqlEx.getCause();
				while (t != null) {
					System.out.println("Cause: " + t);
					t = t.getCause();
				}
			}
		}
	}
}
