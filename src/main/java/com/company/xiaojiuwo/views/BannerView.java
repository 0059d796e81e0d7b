/*
 * Fixes Banner's type arguments to Object so the view can be declared in layouts without generics.
 */
package com.company.xiaojiuwo.views;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

/**
 * 轮播图：Banner的非泛型视图类，adapter可作为属性读写
 */
public class BannerView extends Banner<Object, BannerAdapter<Object, ?>> {

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The override narrows the return type to BannerAdapter<Object, ?>, so callers can read the
     * adapter as a typed property.
     */
    @Override
    public BannerAdapter<Object, ?> getAdapter() {
        return super.getAdapter();
    }
}
