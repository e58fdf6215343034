/*
 * Gathers the game and GUI stacks, the inventory, the pager position and a few user flags into one
 * serializable snapshot, and offers ways to push the saved file outward. While the app runs, the
 * flags live in static s_ fields. The constructor copies them into instance fields so they are
 * serialized, and initStatic copies them back after a snapshot is read. The saved file
 * guistate.ser in the app files directory goes either to a Play Games snapshot or to a database
 * row, and toJSON produces a JSON form of the state.
 */
package com.fenvonor.android.gamegui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.fenvonor.android.GUISettings;
import com.fenvonor.android.components.MenuActivity;
import com.fenvonor.android.gamegui.guicode.GUIState;
import com.fenvonor.android.utils.AndroidUtility;
import com.fenvonor.android.utils.DBTasks;
import com.fenvonor.gamecode.GameState;
import com.fenvonor.gamecode.Inventory;
import com.fenvonor.utils.filing.FileHelper;
import com.fenvonor.utils.networking.SQLAccessor;
import com.loopgame.android.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.Stack;

import org.acra.ACRA;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Bundles up the objects whose state gets saved and restored.
 */
public class ApplicationState implements Serializable
{
    public static final String TAG = "ApplicationState";
    public static final String CLOUD_SAVEGAME_NAME = "Loop";

    /**
     * Live values of the flags used during play; the instance fields below hold only a snapshot of
     * them.
     */
    public static boolean s_HUDActive, s_hasReadStartupText, s_launchedInAppReview;
    public static String s_authorEmail = "";

    private static final long serialVersionUID = 7;

    private Stack<GameState> gameStack;
    private int adapterPosition;
    private boolean HUDActive;
    private String authorEmail, userUUID;
    private boolean launchedInAppReview = false, hasReadStartupText = false;
    private String uploadDate;
    private Stack<GUIState> guiStack;
    private Inventory inventory;

    /**
     * Set when a cloud upload starts and cleared only after the snapshot write succeeds, so
     * requestsSavegameUpload reports true while an upload is pending or after one has failed.
     */
    private static boolean savegameUploadRequest;

    public ApplicationState(Stack<GameState> gameStack, int adapterPosition, String userUUID, String uploadDate,
                            Stack<GUIState> guiStack, Inventory inventory)
    {
        this.gameStack = gameStack;
        this.adapterPosition = adapterPosition;
        this.userUUID = userUUID;
        this.uploadDate = uploadDate;
        this.guiStack = guiStack;
        this.inventory = inventory;
        // Captures the static flags at construction time; later changes to the statics are not
        // reflected in this object.
        setMemberVar();
    }

    public Stack<GameState> getGameStack()
    {
        return gameStack;
    }

    public Stack<GUIState> getGUIStack()
    {
        return guiStack;
    }

    public int getAdapterPosition()
    {
        return adapterPosition;
    }

    public String getUserUUID()
    {
        return userUUID;
    }

    public String getUploadDate()
    {
        return uploadDate;
    }

    public Inventory getInventory()
    {
        return inventory;
    }

    /**
     * Call this after deserializing to restore the stored flags into the statics; it overwrites
     * whatever they held.
     */
    public void initStatic()
    {
        s_HUDActive = HUDActive;
        s_authorEmail = authorEmail;
        s_hasReadStartupText = hasReadStartupText;
        s_launchedInAppReview = launchedInAppReview;
    }

    private void setMemberVar()
    {
        HUDActive = s_HUDActive;
        authorEmail = s_authorEmail;
        hasReadStartupText = s_hasReadStartupText;
        launchedInAppReview = s_launchedInAppReview;
    }

    public static void uploadToGoogleDrive(Activity activity, boolean newAccount)
    {
        savegameUploadRequest = true;
        File guiFile = new File(activity.getFilesDir(), "guistate.ser");
        if (guiFile.exists())
        {
            FileHelper.sizeInMegaBytes(guiFile);
        }

        final AndroidUtility.AfterSignIn afterSignIn = (account) ->
        {
            try
            {
                // The file is read when the callback runs, not when uploadToGoogleDrive is called,
                // so the bytes reflect the file as it is once sign-in completes.
                byte[] fileBytes = FileHelper.loadBytes(guiFile);
                SnapshotsClient snapshotsClient = Games.getSnapshotsClient(activity, account);
                // Create snapshot
                snapshotsClient.open(CLOUD_SAVEGAME_NAME, true)
                        .addOnCompleteListener((task) ->
                        {
                            // Passing true to open creates the snapshot named CLOUD_SAVEGAME_NAME
                            // if it is absent. The write happens only when the open succeeded
                            // without a conflict; otherwise no toast is shown and the request flag
                            // stays set.
                            if (task.isSuccessful())
                            {
                                if (!task.getResult().isConflict())
                                {
                                    Snapshot snapshot = task.getResult().getData();
                                    AndroidUtility.writeSnapshot(activity, snapshot, fileBytes, null,
                                            null, account)
                                            .addOnCompleteListener((task2) ->
                                            {
                                                if (task2.isSuccessful())
                                                {
                                                    savegameUploadRequest = false;
                                                    Toast.makeText(activity, R.string.upload_successfull, Toast.LENGTH_SHORT).show();
                                                }
                                                else
                                                {
                                                    Toast.makeText(activity, "Upload failed!",
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                }
                            }
                        });
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        };
        // A new account is chosen in the sign-in screen, whose result uploads through
        // MenuActivity.onActivityResult.
        if (newAccount)
        {
            AndroidUtility.signInVerbose(activity);
        }
        else if (AndroidUtility.account == null)
        {
            // With no cached account, a silent sign-in is tried, and the upload callback runs once
            // it yields an account.
            AndroidUtility.signInSilently(activity, true, afterSignIn);
        }
        else
        {
            // An account is already cached, so the upload starts right away.
            afterSignIn.run(AndroidUtility.account);
        }
    }

    public static boolean requestsSavegameUpload()
    {
        return savegameUploadRequest;
    }

    public static void uploadToDB(Context context)
    {
        Log.d(TAG, "uploadToDB()");
        final String url = DBTasks.base_url + "Savegames";
        // IUID and version are formatted straight into the statement text, while the savegame is
        // left as the ? parameter, which is handed to uploadFile together with the file.
        final String executeSql = String.format(
                "REPLACE INTO SavegamesTable (IUID, savegame, version) values ('%s', ?, %s)",
                MenuActivity.id(context), MenuActivity.appVersionCode);
        Runnable savegameRunner = () ->
        {
            try
            {
                SQLAccessor accessor = new SQLAccessor(url, DBTasks.username, DBTasks.password);
                final File guiFile = new File(context.getFilesDir(), "guistate.ser");
                Log.d(TAG, "Execute code on DB: \n" + executeSql + " | savegame size: "
                        + ((guiFile.exists()) ? String.valueOf(FileHelper.sizeInBytes(guiFile)) : "") + " bytes");
                if (accessor.uploadFile(executeSql, guiFile))
                {
                    // Cleared only on a successful upload; a failed result is just logged.
                    GUISettings.s_fileUploadable = false;
                    Log.d(TAG, "Uploaded savegame successfully to DB");
                }
                else
                {
                    Log.d(TAG, "Savegame upload failed!");
                }
            }
            catch (SQLException e)
            {
                Log.e(TAG, "Can't access / update DB", e);
                // Failures are logged and sent to ACRA as silent reports; the caller is never
                // told.
                ACRA.getErrorReporter().handleSilentException(e);
            }
            catch (FileNotFoundException e)
            {
                Log.e(TAG, "Can't find ApplicationState file", e);
                ACRA.getErrorReporter().handleSilentException(e);
            }
        };
        // The connection and upload run on a new thread because Android disallows network access
        // on the main thread. This method returns before the upload finishes.
        new Thread(savegameRunner).start();
        Log.d(TAG, "Start upload Thread");
    }

    @SuppressWarnings("unchecked")
    public JSONObject toJSON()
    {
        JSONObject json = new JSONObject();
        // The flags come from the static fields, not from this object's stored copies. For a
        // restored state they match the stored ones only after initStatic has run.
        json.put("hasReadStartUpText", s_hasReadStartupText);
        json.put("HUDActive", s_HUDActive);
        json.put("authorEmail", s_authorEmail);
        json.put("userUUID", userUUID);
        // gameStack
        JSONArray gameStack = new JSONArray();
        // Stack iteration runs from the bottom (index 0) to the top, so the array order matches
        // the stack order.
        for (GameState gameState : this.gameStack)
        {
            gameStack.add(gameState.toJSON());
        }
        json.put("gameStack", gameStack);
        // adapterPosition
        json.put("stackPosition", adapterPosition);
        // GUIStacks
        JSONArray guiStacks = new JSONArray();
        for (GUIState guiState : this.guiStack)
        {
            guiStacks.add(guiState.toJSON());
        }
        json.put("guiStack", guiStacks);
        // gameInventory
        json.put("inventory", inventory.toJSON());

        return json;
    }
}
