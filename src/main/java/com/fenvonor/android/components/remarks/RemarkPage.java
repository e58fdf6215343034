/*
 * RecyclerView holder that renders one remark page: its text, a remark icon and a column of answer
 * buttons. Buttons are reused across bindings. setAnswers grows linearLayout when it has too few
 * children, fills and shows one button per answer, highlights the one matching markedAnswer, and
 * hides the rest. selectedButton records the highlighted answer's UUID, or the UUID of a lone
 * empty-text answer. Tapping the icon opens RemarkPopUpClass for the Remark at this holder's
 * adapter position.
 */
package com.fenvonor.android.components.remarks;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonor.android.gamegui.AnswerButton;
import com.fenvonor.android.utils.RemarkPopUpClass;
import com.fenvonor.gamecode.Answer;
import com.fenvonor.utils.Pair;
import com.loopgame.android.R;

import java.util.ArrayList;

// TODO: Don't call this RemarkPage, this is also a remark!
public class RemarkPage extends RecyclerView.ViewHolder implements RemarkDrawableSetter{

    /**
     * Static, so the value is shared by every page; each new holder resets it to false.
     */
    public static boolean countdownRunning;
    private final String STDCOLOR = "#CACACA";
    private final String SELCOLOR = "#5A9940";
    private final String TAG = "RemarkPage";
    private LinearLayout linearLayout;
    private Button answerButton;
    private TextView textView;
    private ScrollView scrollView;
    private ScrollView scrollView1;
    private ImageView remarkButton;
    private ArrayList<Answer> answerList;

    /**
     * UUID of the highlighted answer, or null when nothing is marked.
     */
    private String selectedButton = null;
    private CountDownTimer countDown;
    private String textUUID;
    private Context context;
    private Remarks remarks;

    public RemarkPage(View itemView, Context context, Remarks remarks, RemarkAdapterRefresher remarkAdapterRefresher) {
        super(itemView);

        this.remarks = remarks;
        this.context = context;

        this.countdownRunning = false;

        textView = itemView.findViewById(R.id.text_textview);
        linearLayout = itemView.findViewById(R.id.remark_linearLayout);
        scrollView = itemView.findViewById(R.id.remark_scrollview);
        scrollView1 = itemView.findViewById(R.id.remark_scrollview1);
        remarkButton = itemView.findViewById(R.id.remarks_remarkbutton);

        answerButton = itemView.findViewById(R.id.remarks_awbutton);
        // The template button is taken out of the layout and kept only as the source of layout
        // params for addButton. The later casts require every child at the indexes they read to be
        // an AnswerButton.
        linearLayout.removeView(answerButton);
        ConstraintLayout layout = itemView.findViewById(R.id.all_in_one_root);

        remarkButton.setOnClickListener(view -> {
            RemarkPopUpClass rpuc = new RemarkPopUpClass();

            // The adapter position is used to index the remark stack, so pages and stack entries
            // must stay in the same order.
            int pos = this.getAdapterPosition();
            Remark rm = remarks.getRemarkStack().get(pos);
            rpuc.showPopupWindow(view, layout, remarks
                    , pos, rm.getGameState(), this, remarkAdapterRefresher);
        });
    }

    @Override
    public void setRemark(boolean remarkMarked, boolean remarked){
        // When remarked is true, the icon shows the marked or the plain remark drawable. When it
        // is false, the icon is hidden with GONE.
        if(remarked){

            Drawable remark;

            if(remarkMarked){
                remark = itemView.getResources().getDrawable(R.drawable.marked_remark);
            }
            else{
                remark = itemView.getResources().getDrawable(R.drawable.remark);
            }

            remarkButton.setImageDrawable(remark);
        }
        else{
            remarkButton.setVisibility(View.GONE);
        }
    }

    public void setText(String text, String textUUID){
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
        // Stored so getTextUUID can report which text this page currently shows.
        this.textUUID = textUUID;
        Log.d("RemarkPagerAdapter", "setText in RemarkPage");
        Log.d("RemarkPagerAdapter", "text: " + textView.getText());

    }

    public void setAnswers(ArrayList<Answer> answers, Pair<Integer, String> markedAnswer){
        this.answerList = answers;
        scrollView1.setVisibility(View.VISIBLE);

        Log.d("RemarkPagerAdapter", "answerList.size: " + answerList.size());
        int pos = this.getAdapterPosition();
        // Reset only when nothing is marked. When a mark is given, the previous value stays until
        // setupButtons finds the matching button.
        if(markedAnswer == null) this.selectedButton = null;

        // Children are only ever added, never removed, so a holder keeps the largest button count
        // it has needed; the surplus is hidden later.
        if(answers.size() > linearLayout.getChildCount()){
            int buttonsToAdd = answers.size() - linearLayout.getChildCount();

            for (int i = 0; i <= buttonsToAdd; i++) addButton();
        }

        // A single answer with null or empty text counts as an implicit choice. The answer area
        // and every button are hidden, and child 0 only carries the UUID so getSelectedButton can
        // return it. Child 0 exists because the growth step above adds buttons when the layout is
        // empty.
        if (answers.size() == 1 &&
                (answers.get(0).getText() == null || answers.get(0).getText().equals(""))){
            scrollView1.setVisibility(View.GONE);
            for (int i = 0; i <= linearLayout.getChildCount() - 1; i++){
                linearLayout.getChildAt(i).setVisibility(View.GONE);
            }
            AnswerButton answerButton = (AnswerButton) linearLayout.getChildAt(0);
            answerButton.setUUID(answers.get(0).getUUID());
            selectedButton = answerButton.getUUID();
        }
        else{
            setupButtons(answers, markedAnswer);
        }



    }

    private void setupButtons(ArrayList<Answer> answers, Pair<Integer, String> markedAnswer){

        for (int i = 0; i < answers.size(); i++) {

            scrollView1.setVisibility(View.VISIBLE);
            Log.d("RemarkPagerAdapter", "in setupButtons");

            // Button i is matched to answer i. The growth step in setAnswers guarantees enough
            // children for this loop.
            AnswerButton button = (AnswerButton) linearLayout.getChildAt(i);
            // Buttons only display the answers; taps on them do nothing.
            button.setClickable(false);

            button.setText(answers.get(i).getText());
            button.setUUID(answers.get(i).getUUID());

            if(markedAnswer != null) {
                // Both parts of the mark must match: the answer UUID, and the remark's original
                // position. For example, a mark of (2, "abc") highlights the button with UUID abc
                // only on a page whose Remark has position 2.
                if(button.getUUID().equals(markedAnswer.getSecond()) &&
                        remarks.getRemarkStack().get(this.getAdapterPosition()).getPosition() == markedAnswer.getFirst()){
                    button.setBackgroundResource(R.drawable.selected_button);
                    selectedButton = button.getUUID();
                }
                else{
                    button.setBackgroundResource(R.drawable.standard_button);
                }
            }
            else{
                button.setBackgroundResource(R.drawable.standard_button);
            }

            button.setVisibility(View.VISIBLE);

        }

        // Hides the leftover buttons from earlier bindings. For example, with 3 answers and 5
        // children, children 3 and 4 are hidden.
        for (int i = answers.size(); i <= linearLayout.getChildCount() - 1; i++){
            linearLayout.getChildAt(i).setVisibility(View.GONE);
        }

        Log.d("RemarkPagerAdapter", "remarks [id]: " + this.remarks);
        Log.d("RemarkPagerAdapter", "remarksMap [id]: " + remarks.getRemarksMap());
        Log.d("RemarkPagerAdapter", "remarksMap.size(): " + remarks.getRemarksMap().size());

    }

    private void addButton(){

        AnswerButton button = new AnswerButton(this.itemView.getContext());
        // This colour is replaced by the standard_button or selected_button drawable once
        // setupButtons fills the button.
        button.setBackgroundColor(Color.parseColor(this.STDCOLOR));
        button.setLayoutParams(answerButton.getLayoutParams());
        button.setVisibility(View.VISIBLE);
        linearLayout.addView(button);
        button.setClickable(false);

    }

    /**
     * Returns an answer UUID, not a button reference, and may be null.
     */
    public String getSelectedButton(){
        return this.selectedButton;
    }

    public String getTextUUID(){

        return textUUID;

    }

    public String getText(){

        return textView.getText().toString();

    }
}
