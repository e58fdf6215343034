/*
 * Puts a fixed HTML crawl text in German into a TextView, rendered through Html.fromHtml. The
 * constructor fills the activity's opening_text view, and the static setText does the same for any
 * TextView it is given, so both paths give the same output. On API 24 and later the compact mode
 * is passed, which keeps fewer blank lines between block elements; older releases use the
 * one-argument form, which is deprecated from 24 on.
 */
package com.fenvonor.android.rendering;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import com.loopgame.android.R;

public class OpeningCrawl {

    private Activity activity;
    private TextView textView;

    /**
     * fromHtml turns the div, span, b, br, blockquote and p tags into styled text. The umlauts are
     * written as Unicode escapes.
     */
    public static final String text = "<div align=\"center\"> <span class=\"std\"><b>KRIEG DER STERNE</b><br /> " +
            "EPISODE IV<br /> EINE NEUE HOFFNUNG </span> </div> <blockquote> <p> Es herrscht B\u00fcrgerkrieg. Die Rebellen," +
            " deren Raumschiffe von einem geheimen St\u00fctzpunkt aus angreifen, haben ihren ersten Sieg" +
            " gegen das b\u00f6se galaktische Imperium errungen.  </p><p> W\u00e4hrend der Schlacht ist es Spionen " +
            "der Rebellen gelungen, Geheimpl\u00e4ne \u00fcber die absolute Waffe des Imperiums in ihren Besitz " +
            "zu bringen, den TODESSTERN, eine Raumstation, deren Feuerkraft ausreicht, um einen " +
            "ganzen Planeten zu vernichten.  </p><p> Verfolgt von den finsteren Agenten des " +
            "Imperiums, jagt Prinzessin Leia an Bord ihres Sternenschiffes nach Hause, " +
            "als H\u00fcterin der erbeuteten Pl\u00e4ne, die ihr Volk retten und der Galaxis die " +
            "Freiheit wiedergeben k\u00f6nnten....</p></blockquote> ";

    public OpeningCrawl(Activity activity) {
        this.activity = activity;
        textView = activity.findViewById(R.id.opening_text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        } else {
            textView.setText(Html.fromHtml(text));
        }
    }

    public static void setText(TextView tw) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tw.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tw.setText(Html.fromHtml(text));
        }
    }

    public void startAnimation() {
    }
}
