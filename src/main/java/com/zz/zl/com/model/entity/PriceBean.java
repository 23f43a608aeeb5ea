/*
 * Holds the price list as Coin entries, each pairing an int coin amount with an int money amount;
 * the list is null until set.
 */
package com.zz.zl.com.model.entity;

import java.util.List;

/** The coin packages of the price list. */
public class PriceBean {

    private List<Coin> coins;

    public List<Coin> getCoins() { return coins; }
    public void setCoins(List<Coin> coins) { this.coins = coins; }

    public static class Coin {
        private int coin;
        private int money;

        public int getCoin() { return coin; }
        public void setCoin(int coin) { this.coin = coin; }
        public int getMoney() { return money; }
        public void setMoney(int money) { this.money = money; }
    }
}
