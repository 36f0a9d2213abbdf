/*
 * Packs a helper and a list of orders into a Runnable; run() hands the whole list to the helper's
 * delete, which removes the rows matching each order's Google order id.
 */
package com.soltevik.toolify.greenDao.db;

import com.soltevik.toolify.entity.UserRecharge;

import java.util.List;

/**
 * Deletes the given orders' rows (run in a transaction).
 */
public class OrderDeleteTask implements Runnable {
    private final OrderDatabaseHelper helper;
    private final List<UserRecharge> orders;

    public OrderDeleteTask(OrderDatabaseHelper helper, List<UserRecharge> orders) {
        this.helper = helper;
        this.orders = orders;
    }

    @Override
    public void run() {
        helper.delete(orders);
    }
}
