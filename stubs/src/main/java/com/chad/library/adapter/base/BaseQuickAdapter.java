// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseQuickAdapter: a RecyclerView adapter that binds one item layout through convert.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int EMPTY_VIEW = 0x10000555;

    protected Context mContext;
    private final int mLayoutResId;
    private List<T> mData = new ArrayList<>();
    private View emptyView;
    private OnItemClickListener onItemClickListener;
    OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    // 保留调用方的 ArrayList(共用同一列表),其它列表(可能不可变)复制一份
    public void setNewData(List<T> data) {
        // The library's setNewData keeps whatever list it is given, turning only null into a new
        // ArrayList; this stub copies any list that is not an ArrayList, so later changes to the
        // caller's list are not seen.
        mData = data instanceof ArrayList ? data : data == null ? new ArrayList<T>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    private boolean showsEmptyView() {
        return mData.isEmpty() && emptyView != null;
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? EMPTY_VIEW : 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            FrameLayout box = new FrameLayout(mContext);
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return (K) new BaseViewHolder(box);
        }
        // This is always a plain BaseViewHolder, whereas the library creates the declared holder
        // subclass K by reflection.
        final K holder = (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
        holder.adapter = this;
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (getItemViewType(position) == EMPTY_VIEW) {
            // 空布局放进容器;先从旧的父布局中取下
            ViewGroup box = (ViewGroup) holder.itemView;
            box.removeAllViews();
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            box.addView(emptyView);
            return;
        }
        convert(holder, mData.get(position));
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
