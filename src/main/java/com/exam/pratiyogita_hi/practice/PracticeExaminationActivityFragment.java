/*
 * Runs one practice test set as a quiz screen: it shows one question at a time with four option
 * buttons, colours the correct and chosen options, and shows a running score. The current position
 * in the set is stored through TestSetResultManager, and each question's answer through
 * TestSetStatusManager. Every navigation step reads the stored position, changes and saves it,
 * then calls HandleButton to set the navigation buttons and LoadQuiz to draw the question. Stored
 * answers are redrawn when a question is revisited. onCreateView must bind the views and read the
 * settings before onActivityCreated and the listeners use them.
 */
package com.exam.pratiyogita_hi.practice;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.datamanager.FavouriteQuestionsManager;
import com.exam.pratiyogita_hi.datamanager.QuestionsManager;
import com.exam.pratiyogita_hi.datamanager.TestSetResultManager;
import com.exam.pratiyogita_hi.datamanager.TestSetStatusManager;
import com.exam.pratiyogita_hi.model.Questions;
import com.exam.pratiyogita_hi.model.TestSetResult;
import com.exam.pratiyogita_hi.model.TestSetStatus;
import com.exam.pratiyogita_hi.settingui.CommonSetting;
import com.exam.pratiyogita_hi.testanalysis.TestResultActivity;
import com.exam.pratiyogita_hi.utils.NumberConvertor;
import com.exam.pratiyogita_hi.utils.fontutils.FontHandler;
import com.exam.pratiyogita_hi.utils.fontutils.WrapTextManager;
import com.exam.pratiyogita_hi.utils.uiutils.ColoredSnackbar;
import com.google.android.material.snackbar.Snackbar;

import java.util.Arrays;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PracticeExaminationActivityFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PracticeExaminationActivityFragment extends Fragment {
    /**
     * Status codes held in TestSetStatus; onUserAnswer writes QUESTION_ANSWERED, and once a
     * question's stored status equals it, later taps on that question are ignored.
     */
    public static final int QUESTION_NOT_ANSWERED = 0;
    public static final int QUESTION_ANSWERED = 1;
    public static final int QUESTION_MARK_REVIEW = 2;
    // the fragment initialization parameters
    private static final String ARG_CATEGORYID = "CATEGORYID";
    /**
     * Bundle keys written by newInstance and read back in onCreate; they must stay identical in
     * both places.
     */
    private static final String ARG_TESTID = "TESTID";
    private static final String TAG = PracticeExaminationActivityFragment.class.getSimpleName();
    /**
     * testID and catID together identify the test set and are passed to every manager query; both
     * stay 0 if the fragment was created without arguments.
     */
    private int testID;
    private int catID;
    /**
     * Both flags stay false until onCreateView reads them from CommonSetting, so score and text
     * layout depend on that call having run.
     */
    private boolean isNegativemark=false;
    private boolean isWraptext=false;
    private TextView txtQuesionNum,txtQuestion,txtExaminationScore;
    private Button btnOpt1,btnOpt2,btnOpt3,btnOpt4;
    private ImageButton btnPrevious,btnNext,btnEndExam,btnExplanation;
    private RelativeLayout bottomControlLayout;
    /**
     * Set only by LoadQuiz when the requested ID is in range; onUserAnswer, the explanation
     * listener and AddtoFavourite read it, so it is null until the first successful load.
     */
    private Questions curr_question;

    public PracticeExaminationActivityFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.

     * @return A new instance of fragment PracticeExaminationActivityFragment.
     */
    public static PracticeExaminationActivityFragment newInstance(int catID,int testID) {
        // The IDs travel in the arguments Bundle rather than constructor fields, so they survive
        // the framework recreating the fragment through the empty constructor.
        PracticeExaminationActivityFragment fragment = new PracticeExaminationActivityFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CATEGORYID, catID);
        args.putInt(ARG_TESTID, testID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so its fields, across configuration changes; the views are
        // still rebuilt by onCreateView each time.
        setRetainInstance(true);

        if (getArguments() != null) {
            catID = getArguments().getInt(ARG_CATEGORYID);
            testID = getArguments().getInt(ARG_TESTID);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
       // The inflater is cloned with a ContextThemeWrapper carrying the theme ID from FontHandler,
       // so the inflated layout takes that font theme instead of the activity's own.
       FontHandler fontHandler=FontHandler.getInstance(getActivity());
       int appTheme=fontHandler.getFontThemeID();
        LayoutInflater localInflater=inflater.cloneInContext(new ContextThemeWrapper(getActivity(),appTheme));

        View rootview = localInflater.inflate(R.layout.fragment_practice_examination, container, false);


        // Text Views
        txtQuesionNum=rootview.findViewById(R.id.txtQuesionNum);
        txtExaminationScore=rootview.findViewById(R.id.txtMarks);
        txtQuestion=rootview.findViewById(R.id.txtQuestion);
        //Buttons
        btnOpt1=rootview.findViewById(R.id.btnOption1);
        btnOpt2=rootview.findViewById(R.id.btnOption2);
        btnOpt3=rootview.findViewById(R.id.btnOption3);
        btnOpt4=rootview.findViewById(R.id.btnOption4);
        //Listener
        btnOpt1.setOnClickListener(option1Listener);
        btnOpt2.setOnClickListener(option2Listener);
        btnOpt3.setOnClickListener(option3Listener);
        btnOpt4.setOnClickListener(option4Listener);
        //ImageButtons
        btnPrevious=rootview.findViewById(R.id.btnPrevious);
        btnNext=rootview.findViewById(R.id.btnNext);
        btnEndExam=rootview.findViewById(R.id.btnEndExam);
        btnExplanation=rootview.findViewById(R.id.btnExplanation);
        // End and explanation buttons start hidden; HandleButton shows the end button on the last
        // question, and onUserAnswer or LoadQuiz show the explanation button once an answer
        // exists.
        btnEndExam.setVisibility(View.GONE);
        btnExplanation.setVisibility(View.GONE);
        //ButtonListener
        btnPrevious.setOnClickListener(previousListener);
        btnNext.setOnClickListener(nextListener);
        btnEndExam.setOnClickListener(exitListener);
        btnExplanation.setOnClickListener(explanationListener);
        //setThe Common Font For all The UI Element
        fontHandler.setFont(txtQuesionNum);
        fontHandler.setFont(txtExaminationScore);
        fontHandler.setFont(txtQuestion);
        fontHandler.setFont(btnOpt1);
        fontHandler.setFont(btnOpt2);
        fontHandler.setFont(btnOpt3);
        fontHandler.setFont(btnOpt4);
        // Settings are read each time the view is built, so a change in them applies the next time
        // the view is created.
        CommonSetting commonSetting=new CommonSetting(getActivity());
        isNegativemark=commonSetting.isNegativeMarkSysOn();
        isWraptext=commonSetting.isWrapText();
        return rootview;
    }

    /**
     * Sets the navigation buttons from a 1-based question position and the set's total. A position
     * of 0 or less, or a total of 0 or less, hides both Previous and Next. The last question shows
     * Previous and End and hides Next. The first shows only Next. Any other position shows both
     * and hides End. With a total of 1, position 1 takes the last-question branch, because that
     * test comes before the first-question test. For a total of 10, position 10 shows Previous and
     * End, and position 5 shows both arrows.
     */
    private void HandleButton(int questionid,int total){
        try {
            if(questionid<=0) {//first time access
                btnPrevious.setVisibility(View.GONE);
                btnNext.setVisibility(View.GONE);
                return;
            }
            else if(total<=0) {
                btnPrevious.setVisibility(View.GONE);
                btnNext.setVisibility(View.GONE);
                return;
            }

            else   if(total==questionid){
                btnPrevious.setVisibility(View.VISIBLE);
                btnNext.setVisibility(View.GONE);
                btnEndExam.setVisibility(View.VISIBLE);
            }else if(questionid==1){
                btnPrevious.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);

            }
            else {
                btnNext.setVisibility(View.VISIBLE);
                btnPrevious.setVisibility(View.VISIBLE);
                btnEndExam.setVisibility(View.GONE);
            }
        }catch (Exception e){
            Log.e(TAG,e.toString());
            Log.e("Cause :", Arrays.toString(e.getStackTrace()));
        }
    }

    /**
     * Records the option (1 to 4) tapped for the current question, then redraws the highlights and
     * the score. The status row is keyed by the stored current question ID, not by curr_question.
     * Only the first answer counts, because an existing status of QUESTION_ANSWERED returns before
     * anything is written.
     */
    private void onUserAnswer(int answer){

        TestSetResultManager testSetResultManager=new TestSetResultManager(getActivity());
        TestSetResult testSetResult=testSetResultManager.getTestSetResult(catID,testID);
        int skidx=testSetResult.getCurrentQuestionID();
        TestSetStatusManager statusManager=new TestSetStatusManager(getActivity());
        TestSetStatus status=statusManager.getTestSetStatus(catID,testID,skidx);
        // No stored row yet: a new status is built carrying the question's correct option, so the
        // correct/incorrect counts used below can compare against it.
        if (status==null){
            status=new TestSetStatus(testID,catID,skidx,curr_question.getCorrectOption());
        }
        if(status.getStatus() == QUESTION_ANSWERED)
            return;
        status.setUserAnswer(answer);
        status.setStatus(QUESTION_ANSWERED);
        // The Exists check picks insert for a first answer and update for a row that already holds
        // some status.
        if(statusManager.Exists(catID,testID,skidx)==false)
            statusManager.insertTestStatus(status);
        else
            statusManager.updateTestStatus(status);
        // A right answer only turns green. A wrong answer turns the correct option green and the
        // chosen one red, and shakes the correct option to draw the eye.
        if(curr_question.getCorrectOption() == status.getUserAnswer())
        {
            HighlightCorrect(status.getUserAnswer());
        }
        else
        {
            HighlightCorrect(curr_question.getCorrectOption());
            HighlightWrong(status.getUserAnswer());
            AnimateCorrect(curr_question.getCorrectOption());
        }
        // Counts come from storage after the write above, so they include this answer.
        int correct=statusManager.getCorrectQuestion(catID,testID);
        int incorrect=statusManager.getInCorrectQuestion(catID,testID);
        int totalscore=0;
        if (isNegativemark) {
            Log.i("Calculate Score:","Negative Marking enabled");
           // Two marks per correct answer; with negative marking, two marks are lost for each full
           // group of four wrong answers, through integer division. Example: 7 correct and 5 wrong
           // gives 14 - (5/4)*2 = 14 - 2 = 12, while 7 correct and 3 wrong keeps 14.
           totalscore=correct*2-(incorrect/4)*2;
            Log.i("Incorrect Score:",Integer.toString(incorrect));
            Log.i("Correct Score:", Integer.toString(correct));
            Log.i("Total Score:", Integer.toString(totalscore));
        }else{
            Log.i("Calculate Score:", "Negative Marking disbled");
            totalscore=correct*2;
        }

        String msg=getResources().getString(R.string.totalscore);
        // %02d pads a one-digit score to two digits, so 8 becomes "08" before NumberConvertor
        // converts the digits; a negative score such as -2 stays "-2".
        txtExaminationScore.setText(msg+" : "+ NumberConvertor.AsciiToDevnagiri(String.format("%02d", totalscore)));
        btnExplanation.setVisibility(View.VISIBLE);
    }

    /**
     * Maps option numbers 1 to 4 onto the four option buttons and gives that button the green
     * background; any other value, such as 0 for no answer, matches no case and changes nothing.
     */
    private void HighlightCorrect(int option){
        switch(option)
        {
            case 1: try {
                        btnOpt1.setBackgroundResource(R.drawable.roundbuttongreen);
                    }catch (Exception e){
                    Log.e(TAG,e.toString());
                    Log.e("Cause :", Arrays.toString(e.getStackTrace()));
                    }
                    break;
            case 2:try {
                    btnOpt2.setBackgroundResource(R.drawable.roundbuttongreen);
                    }catch (Exception e){
                Log.e(TAG,e.toString());
                Log.e("Cause :", Arrays.toString(e.getStackTrace()));
                }
                break;
            case 3:try {
                    btnOpt3.setBackgroundResource(R.drawable.roundbuttongreen);
                    }catch (Exception e){
                Log.e(TAG,e.toString());
                Log.e("Cause :", Arrays.toString(e.getStackTrace()));
                }
                break;
            case 4:try {
                btnOpt4.setBackgroundResource(R.drawable.roundbuttongreen);
                }catch (Exception e){
                Log.e(TAG,e.toString());
                Log.e("Cause :", Arrays.toString(e.getStackTrace()));
                }
                break;
        }
    }

    /**
     * Loads the shake animation once and starts it on the button for option 1 to 4; other values
     * only load the animation.
     */
    private void AnimateCorrect(int option){
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        switch(option)
        {
            case 1: try {
                btnOpt1.startAnimation(anim);
            }catch (Exception e){
                Log.e(TAG,e.toString());
                Log.e("Cause :", Arrays.toString(e.getStackTrace()));
            }
                break;
            case 2:try {
                btnOpt2.startAnimation(anim);
            }catch (Exception e){
                Log.e(TAG,e.toString());
                Log.e("Cause :", Arrays.toString(e.getStackTrace()));
            }
                break;
            case 3:try {
                btnOpt3.startAnimation(anim);
            }catch (Exception e){
                Log.e(TAG,e.toString());
                Log.e("Cause :", Arrays.toString(e.getStackTrace()));
            }
                break;
            case 4:try {
                btnOpt4.startAnimation(anim);
            }catch (Exception e){
                Log.e(TAG,e.toString());
                Log.e("Cause :", Arrays.toString(e.getStackTrace()));
            }
                break;
        }
    }

    /**
     * Same mapping as HighlightCorrect, but with the red background used for a wrong pick.
     */
    private void HighlightWrong(int option){
        switch(option)
        {
            case 1: try {
                btnOpt1.setBackgroundResource(R.drawable.roundedbuttonred);
                }catch (Exception e){
                Log.e(TAG,e.toString());
                Log.e("Cause :", Arrays.toString(e.getStackTrace()));
                }
                break;
            case 2:try {
                btnOpt2.setBackgroundResource(R.drawable.roundedbuttonred);
                }catch (Exception e){
                Log.e(TAG,e.toString());
                Log.e("Cause :", Arrays.toString(e.getStackTrace()));
                }
                break;
            case 3:try {
                btnOpt3.setBackgroundResource(R.drawable.roundedbuttonred);
                }catch (Exception e){
                Log.e(TAG,e.toString());
                Log.e("Cause :", Arrays.toString(e.getStackTrace()));
                }
                break;
            case 4:try {
                btnOpt4.setBackgroundResource(R.drawable.roundedbuttonred);
                }catch (Exception e){
                Log.e(TAG,e.toString());
                Log.e("Cause :", Arrays.toString(e.getStackTrace()));
                }
                break;
        }
    }

    /**
     * Backgrounds persist on the reused buttons, so this must run before each question is drawn,
     * or the last question's green and red would show on the new one.
     */
    private void resetbutton(){
   try {
       btnOpt1.setBackgroundResource(R.drawable.roundedbuttonnormal);
       btnOpt2.setBackgroundResource(R.drawable.roundedbuttonnormal);
       btnOpt3.setBackgroundResource(R.drawable.roundedbuttonnormal);
       btnOpt4.setBackgroundResource(R.drawable.roundedbuttonnormal);
   }catch (Exception e){
    Log.e(TAG,e.toString());
    Log.e("Cause :", Arrays.toString(e.getStackTrace()));
   }
    }

    /**
     * Draws the question at position quesID and restores any stored answer for it. IDs outside 0
     * to the stored total, inclusive, leave curr_question unchanged and blank the question and
     * option texts. Any exception is logged and ends the method, which can leave the screen partly
     * updated.
     */
    private void LoadQuiz(int quesID){
   try {
       resetbutton();
       QuestionsManager qm=new QuestionsManager(getActivity());
       if((quesID<=qm.getTotalQuestion(catID,testID)&&(quesID>=0))) {
           curr_question = qm.getSingleQuestion(catID, testID, quesID);
           String quesno=getResources().getString(R.string.questionno);
             // The label shows the loaded question's own ID, not quesID.
             txtQuesionNum.setText(quesno+":"+NumberConvertor.AsciiToDevnagiri(Long.toString(curr_question.getQuestionid())));
           // Wrapped text is used only when JellyBean41() allows it and wrapping is enabled
           WrapTextManager wrapText=new WrapTextManager();
           // Wrapped HTML text is built only when JellyBean41() allows it and the wrap setting is
           // on; both other paths set the plain strings directly.
           if(wrapText.JellyBean41()) {
               if (isWraptext) {
                   Display display = getActivity().getWindowManager().getDefaultDisplay();
                   Point size = new Point();
                   display.getSize(size);
                   String questionWrap = wrapText.getWrapText(txtQuestion, curr_question.getQuestionlang1(), size);
                   // In the question, doubled <br/> breaks from getWrapText are cut to one; in the
                   // options below they become a space, so the button text stays compact.
                   questionWrap=questionWrap.replace("<br/><br/>","<br/>");
                   Spanned questionSpanned = Html.fromHtml(questionWrap);
                   txtQuestion.setText(questionSpanned);
                   // Before the first layout pass btnOpt1 has no measured width, so the option
                   // width falls back to the screen width minus 20 pixels. After that the button's
                   // real width is used, and size.x then serves all four options.
                   if (btnOpt1.getMeasuredWidth() != 0)
                       size.x = btnOpt1.getMeasuredWidth();
                   else
                       size.x -= 20;
                   String opt1 = wrapText.getWrapText(txtQuestion, curr_question.getOption1(), size);
                   Spanned optionSpanned = Html.fromHtml(opt1.replace("<br/><br/>", " "));
                   btnOpt1.setText(optionSpanned);
                   Log.i(" option1 ", opt1.replace("<br/><br/>", " "));

                   String opt2 = wrapText.getWrapText(txtQuestion, curr_question.getOption2(), size);
                   optionSpanned = Html.fromHtml(opt2.replace("<br/><br/>", " "));
                   btnOpt2.setText(optionSpanned);

                   String opt3 = wrapText.getWrapText(txtQuestion, curr_question.getOption3(), size);
                   optionSpanned = Html.fromHtml(opt3.replace("<br/><br/>", " "));
                   btnOpt3.setText(optionSpanned);

                   String opt4 = wrapText.getWrapText(txtQuestion, curr_question.getOption4(), size);
                   optionSpanned = Html.fromHtml(opt4.replace("<br/><br/>", " "));
                   btnOpt4.setText(optionSpanned);
               } else {
                   txtQuestion.setText(curr_question.getQuestionlang1());
                   btnOpt1.setText(curr_question.getOption1());
                   btnOpt2.setText(curr_question.getOption2());
                   btnOpt3.setText(curr_question.getOption3());
                   btnOpt4.setText(curr_question.getOption4());
               }
           }else{
               txtQuestion.setText(curr_question.getQuestionlang1());
               btnOpt1.setText(curr_question.getOption1());
               btnOpt2.setText(curr_question.getOption2());
               btnOpt3.setText(curr_question.getOption3());
               btnOpt4.setText(curr_question.getOption4());
           }
         TestSetStatusManager statusManager=new TestSetStatusManager(getActivity());
           // The stored status is looked up by the question's own ID. A user answer of 0 counts as
           // unanswered, so the highlights and the explanation button are shown only for a real
           // stored answer, just as right after a tap.
           TestSetStatus status=statusManager.getTestSetStatus(catID,testID,(int)curr_question.getQuestionid());
           if(status!=null) {
               if ((status.getUserAnswer()!=0)) {
                   if (curr_question.getCorrectOption() == status.getUserAnswer()) {
                       HighlightCorrect(status.getUserAnswer());
                   } else {
                       HighlightCorrect(curr_question.getCorrectOption());
                       HighlightWrong(status.getUserAnswer());
                       AnimateCorrect(curr_question.getCorrectOption());
                   }
                   btnExplanation.setVisibility(View.VISIBLE);
               }else {btnExplanation.setVisibility(View.GONE);}
           }else {btnExplanation.setVisibility(View.GONE);}

       }else{
           btnOpt1.setText("");
           btnOpt2.setText("");
           btnOpt3.setText("");
           btnOpt4.setText("");
           txtQuestion.setText("");

       }

   }catch (Exception e){
    Log.e(" Load Question ", e.toString());
    Log.e("Cause :", Arrays.toString(e.getStackTrace()));
   }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Opens the set at its stored position. A stored position of 0 marks an attempt not yet
        // started, so it becomes 1 and is saved before the buttons and the question are drawn.
        super.onActivityCreated(savedInstanceState);
        try {
            TestSetResultManager testSetResultManager=new TestSetResultManager(getActivity());
            TestSetResult testSetResult=testSetResultManager.getTestSetResult(catID,testID);
            int skipqid=testSetResult.getCurrentQuestionID();
            if(skipqid==0){
                skipqid=1;
                testSetResult.setCurrentQuestionID(skipqid);
                testSetResultManager.updateTestSetResult(testSetResult);
            }
            HandleButton(skipqid,testSetResult.getTotalQuestions());
            LoadQuiz(skipqid);
            TestSetStatusManager statusManager=new TestSetStatusManager(getActivity());
            int correct=statusManager.getCorrectQuestion(catID,testID);
            int incorrect=statusManager.getInCorrectQuestion(catID,testID);
            int totalscore=0;
            if (isNegativemark) {
                Log.i("Calculate Score:","Negative Marking enabled");
                // Same scoring rule as onUserAnswer: 2 per correct, minus 2 per full four
                // incorrect. Both copies must change together, or the score shown on opening would
                // differ from the one shown after a tap.
                totalscore=correct*2-(incorrect/4)*2;
                Log.i("Incorrect Score:",Integer.toString(incorrect));
                Log.i("Correct Score:", Integer.toString(correct));
                Log.i("Total Score:", Integer.toString(totalscore));
            }else{
                Log.i("Calculate Score:", "Negative Marking disbled");
                totalscore=correct*2;
            }

            String msg=getResources().getString(R.string.totalscore);
            txtExaminationScore.setText(msg+" : "+ NumberConvertor.AsciiToDevnagiri(String.format("%02d", totalscore)));
        }catch (Exception e){

        }
    }

    /**
     * Saves the shown question to the favourites store and reports the outcome in a snackbar. A
     * false result from insertFavouriteQuestion is shown as the question already being in the
     * list. It needs curr_question to be loaded and the fragment's view to exist for
     * Snackbar.make.
     */
    public void AddtoFavourite(){
        FavouriteQuestionsManager fqm=new FavouriteQuestionsManager(getActivity());
        boolean status=fqm.insertFavouriteQuestion(curr_question);
        if(status)
            ColoredSnackbar.alert(Snackbar.make(getView(), "Added Question To Your Favourite List", Snackbar.LENGTH_LONG)).show();
        else
            ColoredSnackbar.alert(Snackbar.make(getView(), "Question Alreday Present In Your Favourite List", Snackbar.LENGTH_LONG)).show();
    }


    @Override
    public void onDetach() {

        super.onDetach();
    }

    //listener
    //PreviousListener
    private View.OnClickListener previousListener=new View.OnClickListener(){

        @Override
        public void onClick(View view) {
        // Steps back one question, persisting the new position before redrawing.
        try {
          TestSetResultManager testSetResultManager=new TestSetResultManager(getActivity());
            TestSetResult testSetResult=testSetResultManager.getTestSetResult(catID,testID);
            int skidx=testSetResult.getCurrentQuestionID();
            // The decrement happens only above 0, so from question 1 the position becomes 0, where
            // HandleButton hides both arrows. Previous is normally hidden on question 1, so this
            // case is reached only through the stored position.
            if(skidx>0) {//check for the top of array index
                skidx--;
                testSetResult.setCurrentQuestionID(skidx);
                testSetResultManager.updateTestSetResult(testSetResult);
            }
            HandleButton(skidx,testSetResult.getTotalQuestions());
            LoadQuiz(skidx);
        }catch (Exception e){
            Log.e("Previous Exception:", e.toString());
            Log.e("Cause :", Arrays.toString(e.getStackTrace()));
        }
    }};

    //Next Listener
    private View.OnClickListener nextListener=new View.OnClickListener(){

        @Override
        public void onClick(View view) {
          try {
              TestSetResultManager testSetResultManager=new TestSetResultManager(getActivity());
              TestSetResult testSetResult=testSetResultManager.getTestSetResult(catID,testID);
              int skidx=testSetResult.getCurrentQuestionID();
              // Advances only while below the stored total, so on the last question the position
              // stays put and the same question is drawn again.
              if(skidx<testSetResult.getTotalQuestions()) {
                  skidx++;
                  testSetResult.setCurrentQuestionID(skidx);
                  testSetResultManager.updateTestSetResult(testSetResult);
              }
              // HandleButton runs before LoadQuiz, so the buttons reflect the new position even if
              // loading the question fails inside LoadQuiz's catch.
              HandleButton(skidx,testSetResult.getTotalQuestions());
              LoadQuiz(skidx);
          }catch (Exception e){
           Log.e("Clear answer Exception:", e.toString());
           Log.e("Cause :", Arrays.toString(e.getStackTrace()));
          }
        }
    };


    private View.OnClickListener explanationListener=new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            // Opens the hint dialog for the shown question's own ID under the fragment tag
            // "HINTS". The button is visible only once that question has an answer.
            QuestionHintPanelDialog dialog=QuestionHintPanelDialog.newInstance(catID,testID,(int)curr_question.getQuestionid());
            dialog.show(getActivity().getSupportFragmentManager(),"HINTS");
        }
    };

    //Exit Listener
    private View.OnClickListener exitListener=new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            // The end-of-set dialog offers two exits, and both finish the host activity.
            final AlertDialog.Builder alertBox = new AlertDialog.Builder(getActivity());
            alertBox.setTitle("UPSC Mantra");
            final String message="You Have Completed Test Set.";
            alertBox.setMessage(message);
            alertBox.setPositiveButton("Answer Key",new DialogInterface.OnClickListener(){

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Opens TestResultActivity for this set. The extra keys "CatrgoryId" and
                        // "TestId" are spelled exactly as the result screen must read them, and
                        // finish() drops this screen from the back stack.
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), TestResultActivity.class);
                        intent.putExtra("CatrgoryId", catID);
                        intent.putExtra("TestId", testID);
                        startActivity(intent);
                        getActivity().finish();
                    }catch (Exception e){
                    Log.e("Call Result Exception:", e.toString());
                    Log.e("Cause :", Arrays.toString(e.getStackTrace()));
                    }
                }
            });
            alertBox.setNegativeButton("Next Test Set", new DialogInterface.OnClickListener(){

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                   getActivity().finish();
                }});
            alertBox.show();
        }
    };
    //optionButton Listener

    private View.OnClickListener option1Listener=new View.OnClickListener(){

               @Override
        public void onClick(View view) {
            // Each option button passes its fixed position, 1 to 4, which is matched against the
            // question's correct option number in onUserAnswer.
            onUserAnswer(1);

        }
    };
    private View.OnClickListener option2Listener=new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            onUserAnswer(2);

        }
    };
    private View.OnClickListener option3Listener=new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            onUserAnswer(3);

        }
    };
    private View.OnClickListener option4Listener=new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            onUserAnswer(4);

        }
    };

}
