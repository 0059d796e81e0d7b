// Stand-in for the page-menu library's AbstractHolder: one menu item's holder; PageMenuLayout calls initView once after constructing it.
package com.stx.xhb.pagemenulibrary.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractHolder<T> extends RecyclerView.ViewHolder {
    public AbstractHolder(View itemView) {
        super(itemView);
    }

    public abstract void initView(View itemView);

    public abstract void bindView(RecyclerView.ViewHolder holder, T data, int pos);
}
