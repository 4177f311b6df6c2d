/*
 * Describes what a user may withdraw, canCashMoney and the list of selectable amounts;
 * WithDrawPresenter.moneys passes it to the view.
 */
package com.evdadex.ui.models;

import com.evdadex.base.BaseResponse;

import java.util.List;

public class WithdrawMoneyModel extends BaseResponse<WithdrawMoneyModel> {

    private int canCashMoney;
    private List<Integer> cashList;

    public int getCanCashMoney() {
        return canCashMoney;
    }

    public void setCanCashMoney(int canCashMoney) {
        this.canCashMoney = canCashMoney;
    }

    public List<Integer> getCashList() {
        return cashList;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through here.
     */
    public void setCashList(List<Integer> list) {
        this.cashList = list;
    }
}
