package com.evdadex.ui.models;

import com.evdadex.base.BaseResponse;

/**
 * Reply of a task reward: the coins granted.
 */
public class GetCoinModel extends BaseResponse<GetCoinModel> {
    private int rewardCoin;

    public int getRewardCoin() {
        return rewardCoin;
    }
}
