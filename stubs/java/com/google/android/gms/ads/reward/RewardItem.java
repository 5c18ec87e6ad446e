// Stand-in for the mobile ads SDK (not served by any registry): the reward of a watched video.
package com.google.android.gms.ads.reward;

public class RewardItem {
    private final int amount;
    private final String type;

    public RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }
}
