package com.fenvonor.android.utils;

import android.util.Log;

import com.fenvonor.utils.networking.SQLAccessor;

import java.sql.SQLException;

public class DBTasks {
    public static String username = "loop_app", base_url = "jdbc:mysql://db.example:3306/",
            password = "YOUR_DB_PASSWORD";

    public static final String TAG = "DBTasks";


    @SuppressWarnings("SpellCheckingInspection")
    public enum Schemas {
        REMARKS("Remarks"), SAVEGAMES("Savegames");

        private final String name;

        Schemas(final String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    // escapes a value for use inside a quoted SQL string literal
    private static String escapeSql(final String value) {
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Updates the progress for a save game.
     *
     * @param IUID         id to identify the right save game
     * @param cliffhanger  if the user completed the first cliffhanger
     * @param afterPayment if the user completed a level after the user was asked to pay
     */
    public static void updateProgress(final String IUID, final boolean cliffhanger, final boolean afterPayment) {
        // @formatter:off
        String VALUES  = String.format( "VALUES ('%s', %s, %s);",     escapeSql(IUID),   cliffhanger,   afterPayment);
        final StringBuilder sb = new StringBuilder();
        sb.append("REPLACE INTO ProgressTable (IUID, cliffhanger, afterPayment)\n")
                .append(VALUES);
        // @formatter:on

        final String url = base_url + Schemas.REMARKS;
        Runnable task = () -> {
            try {
                SQLAccessor accessor = new SQLAccessor(url, username, password);
                accessor.executeUpdateStatement(sb.toString());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        };

        new Thread(task).start();
    }

    /**
     * This adds a new subscriber for the EP2 update to the Database
     *
     * @param IUID            id to identify the right save game
     * @param email           e-mail address of the subscriber
     * @param language        language of the subscriber
     * @param failureRunnable Runnable to be run when it fails
     * @param successRunnable Runnable to be run when it succeeds
     */
    public static void addSubscriberToDB(final String IUID, final String email, final String language,
                                         final Runnable failureRunnable,
                                         final Runnable successRunnable) {
        // @formatter:off
        String VALUES  = String.format( "VALUES ('%s', '%s', '%s');",     escapeSql(IUID),   escapeSql(email),   escapeSql(language));
        final StringBuilder sb = new StringBuilder();
        sb.append("REPLACE INTO EP2NotificationSubscriber (IUID, email, language)\n")
                .append(VALUES);
        // @formatter:on

        final String url = base_url + Schemas.REMARKS;
        Runnable task = () -> {
            try {
                SQLAccessor accessor = new SQLAccessor(url, username, password);
                boolean success = accessor.executeUpdateStatement(sb.toString());
                if (success) {
                    successRunnable.run();
                } else {
                    failureRunnable.run();
                }
            } catch (SQLException e) {
                Log.e(TAG, "SQLException", e);
                failureRunnable.run();
            }
        };

        new Thread(task).start();
    }
}
