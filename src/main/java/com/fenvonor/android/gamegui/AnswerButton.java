/*
 * A standard Button that also carries a UUID string, which callers set and read. Both constructors
 * pass straight through to Button, so it can be built in code or from XML layouts.
 */
package com.fenvonor.android.gamegui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AnswerButton extends Button
{
    String UUID;

    public AnswerButton(Context context)
    {
        super(context);
    }

    public AnswerButton(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    public void setUUID(String UUID)
    {
        this.UUID = UUID;
    }

    public String getUUID()
    {
        return UUID;
    }
}
