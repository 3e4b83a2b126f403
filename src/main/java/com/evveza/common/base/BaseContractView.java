package com.evveza.common.base;

/**
 * View side of a presenter/view contract: the presenter hands itself to the view.
 */
public interface BaseContractView<T> {
    void setPresenter(T presenter);
}
