package com.evveza.adreader.viewHolder.bookVault;

import com.evveza.adreader.bean.bookVault.BookVaultBean;

import java.util.List;

/**
 * A row of the book vault page: one or two categories (with books) and the classify value the
 * filter page opens with.
 */
public class BookVaultObject {

    private final String classify;
    private final List<BookVaultBean.ItemsBean.ClassifyListBean> classifyListBeans;

    public BookVaultObject(String classify, List<BookVaultBean.ItemsBean.ClassifyListBean> classifyListBeans) {
        this.classify = classify;
        this.classifyListBeans = classifyListBeans;
    }

    public String getClassify() {
        return classify;
    }

    public List<BookVaultBean.ItemsBean.ClassifyListBean> getmClassifyListBeans() {
        return classifyListBeans;
    }
}
