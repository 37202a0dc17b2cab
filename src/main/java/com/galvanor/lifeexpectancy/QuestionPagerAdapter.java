/*
 * Supplies one pager page per entry in MainActivity.questions. Each page is an answer view built
 * by AnswerTemplateApplier, with the question text written into its tvQuestionDescription field.
 * The page view itself is the key object the pager tracks, so isViewFromObject compares them
 * directly, and destroyItem removes that view from the container.
 */
package com.galvanor.lifeexpectancy;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vatadevs.lifeexpectancy.R;

public class QuestionPagerAdapter extends PagerAdapter {

    private Context context;

    public QuestionPagerAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return MainActivity.questions.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A position beyond the list yields no question, and the description text is then left
        // empty.
        Question q = position < MainActivity.questions.size() ? MainActivity.questions.get(position) : null;
        final String question = q != null ? q.getText() : "";

        final ViewGroup view = new AnswerTemplateApplier().createAnswerView(q, LayoutInflater.from(context), container);
        TextView tvQuestionDescription = view.findViewById(R.id.tvQuestionDescription);

        // The view is added here because AnswerTemplateApplier inflates its layouts without
        // attaching them.
        container.addView(view);
        tvQuestionDescription.setText(question);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
