package com.quaribex.diling.sdk.adapter.recyclerview.base;

/**
 * RecyclerView item的代理（即item布局代理）
 *
 * @param <T> 实体类
 */
public interface ItemViewDelegate<T> {

    /**
     * 获取item布局id
     *
     * @return item布局id
     */
    int getItemViewLayoutId();

    /**
     * 用于对多数据源的adapter中，匹配item布局
     *
     * @param item     实体类
     * @param position 列表中数据的索引
     * @return true--当前数据source的item布局=getItemViewLayoutId
     */
    boolean isForViewType(T item, int position);

    /**
     * 数据绑定
     *
     * @param holder   ViewHolder
     * @param bean     实体类
     * @param position 列表中数据的索引
     */
    void convert(ViewHolder holder, T bean, int position);

}
