/*
 * Holds one user remark: its text, the GameState it refers to, and a position. Serializable, so it
 * can be stored on disk. uploadToDB first asks the Remarks collection whether this text UUID and
 * text pair was already sent. If not, it builds a REPLACE INTO statement and runs it on a new
 * thread. It then reports the outcome back to Remarks: success adds the remark to the uploaded
 * set, while a false result or an SQLException adds it to the needs-upload set for a later retry.
 */
package com.fenvonor.android.components.remarks;

import android.content.Context;
import android.util.Log;

import com.fenvonor.android.components.MenuActivity;
import com.fenvonor.android.gamegui.ApplicationState;
import com.fenvonor.android.utils.DBTasks;
import com.fenvonor.gamecode.GameState;
import com.fenvonor.utils.networking.SQLAccessor;

import java.io.Serializable;
import java.sql.SQLException;

public class Remark implements Serializable {

    private static final String TAG = "Remark";

    private GameState gameState;
    private String remarkText;
    private int originalPosition;
    /**
     * Java serialization rejects stored objects whose UID differs from this value, so changing it
     * stops earlier saved data from loading.
     */
    private static final long serialVersionUID = 7L;

    public Remark(String remarkText, GameState gameState, int originalPosition){

        this.gameState = gameState;
        this.remarkText = remarkText;
        this.originalPosition = originalPosition;

    }

    public String getRemarkText() {
        return remarkText;
    }

    public GameState getGameState() {
        return gameState;
    }

    public int getPosition(){

        return originalPosition;

    }

    /**
     * Reaches through gameState to its text, so gameState and its text must both be non-null.
     */
    public String getTextUUID(){

        return gameState.getText().getUUID();

    }

    public void setRemarkText(String remarkText) {
        this.remarkText = remarkText;
    }

    // escapes a value for use inside a single-quoted SQL literal
    private static String escapeSql(String value) {
        if (value == null) return null;
        // Backslashes are doubled first, then each single quote is doubled. For example, O'Neil\x
        // becomes O''Neil\\x. A null value stays null, and String.format then writes it as the
        // word null inside the quotes.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    public void uploadToDB(Context context, Remarks remarks) {
        Log.d(TAG, "uploadToDB()");

        //upload database
        if(!remarks.checkIfUploaded(this.getTextUUID(), this.getRemarkText())) {

            // appVersionCode is inserted without quotes, as a numeric column value; the other four
            // values are quoted.
            String strUpdate = String.format(
                    "VALUES ('%s', %s, '%s', '%s', '%s');",
                    MenuActivity.id(context),
                    MenuActivity.appVersionCode,
                    escapeSql(this.remarkText),
                    this.getTextUUID(),
                    escapeSql(ApplicationState.s_authorEmail));

            // REPLACE INTO overwrites any existing row that collides on a unique key instead of
            // failing, so re-sending the same remark does not raise a duplicate error.
            String strSQL = "REPLACE INTO "
                    +"RemarksTable"
                    +" (IUID, version, remarkText, textUUID, authorEmail)\n"
                    +strUpdate;

            // The database call runs on its own thread because Android forbids network access on
            // the main thread. Callbacks into remarks therefore happen on this background thread.
            Runnable r = () -> {
                try {
                    // URL and credentials are the global settings in DBTasks.
                    SQLAccessor sqlAccessor = new SQLAccessor(DBTasks.base_url + DBTasks.Schemas.REMARKS,
                            DBTasks.username, DBTasks.password);
                    Log.d(TAG, "Execute code on DB: \n" + strSQL);
                    boolean success = sqlAccessor.executeUpdateStatement(strSQL);
                    if (!success) {
                        Log.d(TAG, "Upload failed: add remark to needsUpload set");
                        remarks.addNeedsUploadRemark(this);
                    } else {
                        Log.d(TAG, "Uploaded remark successfully to DB");
                        remarks.addUploadedRemark(this);
                    }
                }
                catch (SQLException e){
                    Log.e(TAG, "Can't access / update DB\n" + "Add this remark to needsUpload set", e);
                    //if Connection failed -> upload later
                    remarks.addNeedsUploadRemark(this);
                }
            };
            Thread t = new Thread(r); t.start();
            Log.d(TAG, "Start upload Thread" );
        }
        else{
            Log.d(TAG, "Already uploaded to DB ... nothing to do.");
        }
    }
}
