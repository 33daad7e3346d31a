/*
 * Shows a list of notices in a scrolling MarqueeView and opens a notice's url in an outer web view
 * when its text is tapped. Binding copies each notice's text, in order, into a new string list. It
 * then either replaces the marquee's current notices or starts it fresh, depending on whether it
 * already holds any. A MyOnTouchListener can be stored through setMyOnTouchListener.
 */
package com.obdemex.player.adapter.newviewholder;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdemex.player.R;
import com.obdemex.player.adapter.viewholder.BaseViewHolder;
import com.obdemex.player.bean.NoticeBean;
import com.obdemex.player.bean.NoticeBeanResult;
import com.obdemex.player.util.IntentManager;
import com.obdemex.player.widget.MarqueeView;
import com.obdemex.player.widget.multitype.ItemViewBinder;

import java.util.ArrayList;
import java.util.List;

public class MainIndexNoticeBinder extends ItemViewBinder<NoticeBeanResult, MainIndexNoticeBinder.MainIndexNoticeBinderViewHolder> {
    MainIndexNoticeBinder.MyOnTouchListener myOnTouchListener;

    @NonNull
    @Override
    protected MainIndexNoticeBinderViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_main_index_notice, parent, false);
        return new MainIndexNoticeBinderViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull MainIndexNoticeBinderViewHolder holder, @NonNull NoticeBeanResult item) {

        final List<NoticeBean> notices = item.getNoticeBeans();
        // The text list is rebuilt on each bind, and its positions match the notices list, which
        // the click handler depends on.
        List<String> noticeTexts = new ArrayList<>();
        // A null or empty notice list leaves the marquee's content and click handler as they were.
        if (notices != null && notices.size() > 0) {
            for (int i = 0; i < notices.size(); i++) {
                noticeTexts.add(notices.get(i).getText());
            }
            // A marquee that already holds notices only has them swapped; an empty one is started
            // with the list. So the first bind starts scrolling and later binds just replace the
            // text.
            if (holder.noticeView.getNotices().size() != 0) {
                holder.noticeView.setNotices(noticeTexts);
            } else {
                holder.noticeView.startWithList(noticeTexts);
            }
            holder.noticeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, TextView textView) {
                    // position indexes the same list the texts came from, so tapping the third
                    // text opens notices.get(2)'s url.
                    IntentManager.start2OuterWebviewActivity(notices.get(position).getUrl());
                }
            });
        }

    }

    public void setMyOnTouchListener(MainIndexNoticeBinder.MyOnTouchListener myOnTouchListener) {
        this.myOnTouchListener = myOnTouchListener;
    }

    public static class MainIndexNoticeBinderViewHolder extends BaseViewHolder {
        MarqueeView noticeView;
        TextView tvTitle;

        public MainIndexNoticeBinderViewHolder(View root) {
            super(root, root.getContext());
            this.noticeView = root.findViewById(R.id.marquee_view);
            this.tvTitle = root.findViewById(R.id.title_tv);

        }
    }

    public interface MyOnTouchListener {
        public void onTouch(MotionEvent ev);
    }
}
