/*
 * Lists feedback questions that can be selected together. Each question's selected state lives in
 * its own bean, not in the adapter. A tap toggles that bean's flag, redraws the whole list and
 * tells the optional listener. getSelectQuestion later collects every bean whose flag is set.
 */
package com.obdemex.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.R;
import com.obdemex.player.bean.FeebackQuestionBean;

import java.util.ArrayList;
import java.util.List;

public class FeedbackQuestionAdapter extends RecyclerView.Adapter<FeedbackQuestionAdapter.ViewHolder> {

    private List<FeebackQuestionBean> questions;
    private Context context;

    public FeedbackQuestionAdapter(Context context, List<FeebackQuestionBean> questions) {
        this.context = context;
        this.questions = questions;
    }

    @Override
    public FeedbackQuestionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_question, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FeebackQuestionBean questionBean = questions.get(position);
        if (questions == null) {
            return;
        }
        holder.tvTitle.setText(questionBean.getTitle());

        // The check mark follows the bean's flag and is shown or hidden on every bind, so a
        // recycled row never shows a stale mark.
        if (questionBean.isSelect()) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }


        holder.itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the flag and then calling notifyDataSetChanged makes all rows bind
                // again. This is how the changed check mark appears.
                questionBean.setSelect(!questionBean.isSelect());
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    // The listener gets the bean at the position captured when this row was bound,
                    // together with that position.
                    itemClickListener.onItemClick(questions.get(position), position);
                }
            }
        });

    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        View itemview;
        TextView tvTitle;
        ImageView ivSelect;


        public ViewHolder(View itemView) {
            super(itemView);
            this.itemview = itemView;
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivSelect = itemView.findViewById(R.id.iv_feedback_select);
        }


    }


    private FeedbackQuestionAdapter.OnItemClickListener itemClickListener;


    /**
     * Returns a new list in display order that holds only the selected beans, or an empty list if
     * none are selected.
     */
    public List<FeebackQuestionBean> getSelectQuestion() {
        List<FeebackQuestionBean> list = new ArrayList<>();
        for (FeebackQuestionBean item : questions) {
            if (item.isSelect()) {
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public int getItemCount() {
        // A null question list shows zero rows.
        return questions == null ? 0 : questions.size();
    }

    public void setItemClickListener(FeedbackQuestionAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(FeebackQuestionBean question, int position);
    }

}
