package com.soltevik.toolify;

import repository.ProgressHelper;

import network.ResultCallback;
import network.SchedulerTransformer;

import handlers.UserResultConsumer;

/**
 * Runs after the source report: on success it refreshes the user through the app's repository;
 * failures are dropped.
 */
public final class SourceCallback extends ResultCallback {

    public final App app;

    @Override
    public void onSuccess(Object objectBaseResponseBean) {
        ProgressHelper repository = this.app.sourceRepository;
        // The refresh subscription is tracked by that repository; nothing is requested when it is
        // null.
        if (repository != null) {
            UserResultConsumer consumer = new UserResultConsumer();
            repository.addDisposable(repository.api.refreshUser().compose(new SchedulerTransformer<>()).subscribe(consumer));
        }

    }

    @Override
    public void onError(String msg, int code) {
        // Failures are ignored.
    }

    public SourceCallback(App app) {
        this.app = app;
    }
}
