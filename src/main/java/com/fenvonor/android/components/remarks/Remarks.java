/*
 * Keeps a player's remarks keyed by position and tracks which ones still await upload and which
 * are already uploaded. An uploaded remark is identified by its text UUID joined with its remark
 * text. deleteRemarks uses that identity to drop uploaded remarks from the map, and
 * checkIfNeedsUpload hands each pending remark to its own upload routine.
 */
package com.fenvonor.android.components.remarks;

import android.content.Context;
import android.util.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.Stack;
import java.util.TreeSet;

public class Remarks implements Serializable
{
    private static final long serialVersionUID = 7;
    private static final String TAG = "Remarks";

    private String authorName;
    private long timeStamp = 0;
    /**
     * Holds one remark per position; adding another remark with the same position replaces the
     * earlier one.
     */
    private HashMap<Integer, Remark> remarksMap = new HashMap<>();
    /**
     * Holds textUUID + remarkText strings; for example, "a1" and "hi" are stored as "a1hi".
     */
    private HashSet<String> uploadedRemarks = new HashSet<>();
    private HashSet<Remark> needsUpload = new HashSet<>();

    public HashMap<Integer, Remark> getRemarksMap()
    {
        return remarksMap;
    }

    public Remark getRemarkByOriginalPos(int originalPos)
    {
        return remarksMap.get(originalPos);
    }

    public Stack<Remark> getRemarkStack()
    {
        // Keys pass through a TreeSet, so the stack is pushed in ascending order: index 0 holds
        // the smallest position and the top holds the largest.
        Stack<Remark> stack = new Stack<>();
        SortedSet<Integer> sorter = new TreeSet<>();
        sorter.addAll(remarksMap.keySet());

        for (int pos : sorter)
        {
            stack.push(remarksMap.get(pos));
        }

        return stack;
    }

    public void addRemark(Remark remark)
    {
        remarksMap.put(remark.getPosition(), remark);
    }

    public void addUploadedRemark(Remark remark)
    {
        // Deserialization does not run field initializers, so an object read from a stream that
        // lacks this field has it null. Every method that touches either set rebuilds it first.
        if (uploadedRemarks == null)
        {
            uploadedRemarks = new HashSet<>();
        }
        if (needsUpload == null)
        {
            needsUpload = new HashSet<>();
        }
        String uniqueID = remark.getTextUUID() + remark.getRemarkText();
        uploadedRemarks.add(uniqueID);
        needsUpload.remove(remark);
    }

    public void addNeedsUploadRemark(Remark remark)
    {
        if (needsUpload == null)
        {
            needsUpload = new HashSet<>();
        }
        needsUpload.add(remark);
    }

    public boolean checkIfUploaded(String textUUID, String remarkText)
    {
        if (uploadedRemarks == null)
        {
            uploadedRemarks = new HashSet<>();
        }
        return uploadedRemarks.contains(textUUID + remarkText);
    }

    public void removeRemark(int pos)
    {
        remarksMap.remove(pos);
    }

    public void deleteRemarks()
    {
        if (uploadedRemarks == null)
        {
            uploadedRemarks = new HashSet<>();
        }
        Iterator<Remark> it = remarksMap.values().iterator();
        while (it.hasNext())
        {
            Remark remark = it.next();
            String compareString = remark.getTextUUID() + remark.getRemarkText();
            if (uploadedRemarks.contains(compareString))
            {
                // Removal goes through the iterator because removing from the map directly while
                // iterating its values view would throw ConcurrentModificationException.
                it.remove();
            }
        }
    }

    public void checkIfNeedsUpload(Context context)
    {
        Log.d(TAG, "checkIfNeedsUpload()");
        if (needsUpload == null)
        {
            needsUpload = new HashSet<>();
        }
        else
        {
            for (Remark remark : needsUpload)
            {
                // Each remark uploads itself and receives this object. When the set was null,
                // nothing is uploaded; the set is only created.
                remark.uploadToDB(context, this);
            }
        }
    }

    public String getAuthorName()
    {
        return authorName;
    }
}
