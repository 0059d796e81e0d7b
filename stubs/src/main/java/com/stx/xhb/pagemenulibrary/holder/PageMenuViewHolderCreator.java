// Stand-in for the page-menu library's PageMenuViewHolderCreator: the item layout and its holders.
package com.stx.xhb.pagemenulibrary.holder;

import android.view.View;

public interface PageMenuViewHolderCreator {
    AbstractHolder createHolder(View itemView);

    int getLayoutId();
}
