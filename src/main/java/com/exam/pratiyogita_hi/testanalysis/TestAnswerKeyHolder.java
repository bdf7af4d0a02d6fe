/*
 * Fills one answer-key row with the question number and text, the correct option, and the option
 * the user chose. The constructor finds the three TextViews and applies FontHandler fonts once.
 * bindQuestions then picks a path: wrapped HTML text when JellyBean41() is true and the
 * CommonSetting wrap flag is on, and plain joined text otherwise. Option numbers 1 to 4 map to
 * getOption1 through getOption4. Any other user option shows the not-answered text.
 */
package com.exam.pratiyogita_hi.testanalysis;

import android.content.Context;
import android.graphics.Point;
import android.text.Html;
import android.text.Spanned;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.model.Questions;
import com.exam.pratiyogita_hi.settingui.CommonSetting;
import com.exam.pratiyogita_hi.utils.NumberConvertor;
import com.exam.pratiyogita_hi.utils.fontutils.FontHandler;
import com.exam.pratiyogita_hi.utils.fontutils.WrapTextManager;

public class TestAnswerKeyHolder extends RecyclerView.ViewHolder {


    /**
     * Context supplied by the adapter, used for fonts, the wrap setting, the window service and
     * string resources.
     */
    private Context mContext;

    private TextView questiondesc;
    private TextView correctAnswer;
    private TextView userAnswer;

    public TestAnswerKeyHolder(View view, Context context) {
        super(view);
        this.mContext = context;
        questiondesc = view.findViewById(R.id.questiondesc);
        correctAnswer = view.findViewById(R.id.correctAnswer);
        userAnswer = view.findViewById(R.id.userAnswer);

        // Fonts are set once per holder rather than on each bind, because a recycled holder keeps
        // the same TextViews.
        FontHandler fontHandler = FontHandler.getInstance(mContext);
        fontHandler.setFont(questiondesc);
        fontHandler.setFont(correctAnswer);
        fontHandler.setFont(userAnswer);

    }


    /**
     * Runs on every bind, including reuse of a recycled holder. It builds a new WrapTextManager
     * and CommonSetting each time, so a change to the wrap setting shows on the next bind.
     */
    public void bindQuestions(Questions questions) {

        WrapTextManager wrapTextManager = new WrapTextManager();
        // The wrap setting is read only when this returns true. Otherwise the plain-text branch at
        // the outer else runs.
        if (wrapTextManager.JellyBean41()) {
            boolean wrap;
            CommonSetting commonSetting = new CommonSetting(mContext);
            wrap = commonSetting.isWrapText();
            if (wrap) {
                // The default display's size fills a Point that is passed to getWrapText for all
                // three strings, so each is wrapped against the same dimensions.
                WindowManager wm = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);

                Display display = wm.getDefaultDisplay();

                Point size = new Point();

                display.getSize(size);

                // For question id 12, the text is "12" passed through
                // NumberConvertor.AsciiToDevnagiri, then ". ", then getQuestionlang1.
                String wrapString = wrapTextManager.getWrapText(questiondesc, NumberConvertor.AsciiToDevnagiri(Long.toString(questions.getQuestionid())) + ". " + questions.getQuestionlang1(), size);

                // Every "<br/><br/>" pair is removed from the wrapped string before Html.fromHtml
                // parses it, so those doubled breaks never reach the TextView.
                Spanned text = Html.fromHtml(wrapString.replace("<br/><br/>", ""));
                questiondesc.setText(text);

                // getCorrectOption selects which option text follows the correctanswer string. For
                // 3, the input is that string, a space, getOption3 and a trailing space.
                switch (questions.getCorrectOption()) {
                    case 1:
                        wrapString = wrapTextManager.getWrapText(correctAnswer, mContext.getResources().getString(R.string.correctanswer) + " " + questions.getOption1() + " ", size);
                        break;
                    case 2:
                        wrapString = wrapTextManager.getWrapText(correctAnswer, mContext.getResources().getString(R.string.correctanswer) + " " + questions.getOption2() + " ", size);
                        break;
                    case 3:
                        wrapString = wrapTextManager.getWrapText(correctAnswer, mContext.getResources().getString(R.string.correctanswer) + " " + questions.getOption3() + " ", size);
                        break;
                    case 4:
                        wrapString = wrapTextManager.getWrapText(correctAnswer, mContext.getResources().getString(R.string.correctanswer) + " " + questions.getOption4() + " ", size);
                        break;

                    default:
                        break;
                }

                text = Html.fromHtml(wrapString.replace("<br/><br/>", ""));
                correctAnswer.setText(text);

                // The same 1-to-4 mapping applies to the user's choice. The 0 the fragment stores
                // for unanswered questions reaches the default case.
                switch (questions.getUserOption()) {
                    case 1:
                        wrapString = wrapTextManager.getWrapText(userAnswer, mContext.getResources().getString(R.string.useranswer) + " " + questions.getOption1() + " ", size);
                        break;
                    case 2:
                        wrapString = wrapTextManager.getWrapText(userAnswer, mContext.getResources().getString(R.string.useranswer) + " " + questions.getOption2() + " ", size);
                        break;
                    case 3:
                        wrapString = wrapTextManager.getWrapText(userAnswer, mContext.getResources().getString(R.string.useranswer) + " " + questions.getOption3() + " ", size);
                        break;
                    case 4:
                        wrapString = wrapTextManager.getWrapText(userAnswer, mContext.getResources().getString(R.string.useranswer) + " " + questions.getOption4() + " ", size);
                        break;
                    default:
                        // The useranswer and notanswer strings are joined with no space between
                        // them, unlike the option cases. The result is set as plain text without
                        // wrapping.
                        userAnswer.setText(mContext.getResources().getString(R.string.useranswer) + mContext.getResources().getString(R.string.notanswer));
                        // keep the "not answered" text instead of the correct-answer wrap
                        return;
                }
                text = Html.fromHtml(wrapString.replace("<br/><br/>", ""));
                userAnswer.setText(text);
            } else {
                // With wrapping off, the same strings are built but set directly as plain text,
                // with no HTML parsing and no break removal.
                questiondesc.setText(NumberConvertor.AsciiToDevnagiri(Long.toString(questions.getQuestionid())) + ". " + questions.getQuestionlang1());
                switch (questions.getCorrectOption()) {
                    case 1:
                        correctAnswer.setText(mContext.getResources().getString(R.string.correctanswer) + " " + questions.getOption1() + " ");
                        break;
                    case 2:
                        correctAnswer.setText(mContext.getResources().getString(R.string.correctanswer) + " " + questions.getOption2() + " ");
                        break;
                    case 3:
                        correctAnswer.setText(mContext.getResources().getString(R.string.correctanswer) + " " + questions.getOption3() + " ");
                        break;
                    case 4:
                        correctAnswer.setText(mContext.getResources().getString(R.string.correctanswer) + " " + questions.getOption4() + " ");
                        break;

                    default:
                        break;
                }

                // A user option outside 1 to 4, including the 0 stored for unanswered questions,
                // shows the not-answered text.
                switch (questions.getUserOption()) {
                    case 1:
                        userAnswer.setText(mContext.getResources().getString(R.string.useranswer) + " " + questions.getOption1() + " ");
                        break;
                    case 2:
                        userAnswer.setText(mContext.getResources().getString(R.string.useranswer) + " " + questions.getOption2() + " ");
                        break;
                    case 3:
                        userAnswer.setText(mContext.getResources().getString(R.string.useranswer) + " " + questions.getOption3() + " ");
                        break;
                    case 4:
                        userAnswer.setText(mContext.getResources().getString(R.string.useranswer) + " " + questions.getOption4() + " ");
                        break;
                    default:
                        userAnswer.setText(mContext.getResources().getString(R.string.useranswer) + mContext.getResources().getString(R.string.notanswer));
                        break;
                }
            }
        } else {
            // Same plain rendering as the wrap-off branch. It is used whenever JellyBean41() is
            // false, whatever the wrap setting says.
            questiondesc.setText(NumberConvertor.AsciiToDevnagiri(Long.toString(questions.getQuestionid())) + ". " + questions.getQuestionlang1());
            switch (questions.getCorrectOption()) {
                case 1:
                    correctAnswer.setText(mContext.getResources().getString(R.string.correctanswer) + " " + questions.getOption1() + " ");
                    break;
                case 2:
                    correctAnswer.setText(mContext.getResources().getString(R.string.correctanswer) + " " + questions.getOption2() + " ");
                    break;
                case 3:
                    correctAnswer.setText(mContext.getResources().getString(R.string.correctanswer) + " " + questions.getOption3() + " ");
                    break;
                case 4:
                    correctAnswer.setText(mContext.getResources().getString(R.string.correctanswer) + " " + questions.getOption4() + " ");
                    break;

                default:
                    break;
            }

            switch (questions.getUserOption()) {
                case 1:
                    userAnswer.setText(mContext.getResources().getString(R.string.useranswer) + " " + questions.getOption1() + " ");
                    break;
                case 2:
                    userAnswer.setText(mContext.getResources().getString(R.string.useranswer) + " " + questions.getOption2() + " ");
                    break;
                case 3:
                    userAnswer.setText(mContext.getResources().getString(R.string.useranswer) + " " + questions.getOption3() + " ");
                    break;
                case 4:
                    userAnswer.setText(mContext.getResources().getString(R.string.useranswer) + " " + questions.getOption4() + " ");
                    break;
                default:
                    userAnswer.setText(mContext.getResources().getString(R.string.useranswer) + mContext.getResources().getString(R.string.notanswer));
                    break;
            }

        }


    }
}
