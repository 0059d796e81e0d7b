// Stand-in for the page-menu library's PageMenuLayout: pages of 2 rows x 5 items made by the creator's holders, swiped sideways.
package com.stx.xhb.pagemenulibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.pagemenulibrary.holder.AbstractHolder;
import com.stx.xhb.pagemenulibrary.holder.PageMenuViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

public class PageMenuLayout<T> extends FrameLayout {
    private static final int COLUMNS = 5;
    /**
     * Fixed at two rows of five, whereas the library reads row and column counts from layout
     * attributes, which this stub ignores.
     */
    private static final int PAGE_SIZE = 2 * COLUMNS;

    private final RecyclerView pager;
    private List<T> datas = new ArrayList<>();
    private PageMenuViewHolderCreator creator;
    private ViewPager.OnPageChangeListener pageListener;
    private int currentPage;

    public PageMenuLayout(Context context) {
        this(context, null);
    }

    public PageMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        pager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int page = ((LinearLayoutManager) pager.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && page >= 0 && page != currentPage) {
                    currentPage = page;
                    if (pageListener != null) {
                        // Only onPageSelected is called, once a swipe settles on a new page,
                        // whereas the library's ViewPager also reports scroll offsets and
                        // scroll-state changes.
                        pageListener.onPageSelected(page);
                    }
                }
            }
        });
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setPageDatas(List<T> datas, PageMenuViewHolderCreator creator) {
        this.datas = datas;
        this.creator = creator;
        currentPage = 0;
        pager.setAdapter(new PageAdapter());
        pager.scrollToPosition(0);
    }

    public int getPageCount() {
        return (datas.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    public void setOnPageListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    // 每页是一个 5 列的网格
    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return getPageCount();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView page = new RecyclerView(parent.getContext());
            // 页内不滚动,竖向拖动交给外层
            page.setLayoutManager(new GridLayoutManager(parent.getContext(), COLUMNS) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((RecyclerView) holder.itemView).setAdapter(new ItemAdapter(position * PAGE_SIZE));
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<AbstractHolder<T>> {
        private final int start;

        ItemAdapter(int start) {
            this.start = start;
        }

        @Override
        public int getItemCount() {
            return Math.min(PAGE_SIZE, datas.size() - start);
        }

        @Override
        @SuppressWarnings("unchecked")
        public AbstractHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            AbstractHolder<T> holder = creator.createHolder(itemView);
            holder.initView(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(AbstractHolder<T> holder, int position) {
            holder.bindView(holder, datas.get(start + position), start + position);
        }
    }
}
