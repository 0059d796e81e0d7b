// Stand-in for the flow-layout library's TagAdapter: the tags' data, and one view per tag made by the subclass.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    // 数据变化后让 TagFlowLayout 重建标签
    public void notifyDataChanged() {
        if (layout != null) {
            layout.showTags();
        }
    }
}
