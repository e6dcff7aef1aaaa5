/*
 * Runnable that submits the given sign-up form. Any Throwable from submit is logged through the
 * analytics agent instead of escaping run.
 */
package com.peltalio.ui;

import com.flurry.agent.Agent;

import unnamed.SignUpForm;

final class RunTaskRunnable implements Runnable {
    private final SignUpForm task;

    RunTaskRunnable(ScheduleTaskCommand owner, SignUpForm task) {
        this.task = task;
    }

    public final void run() {
        try {
            task.submit();
        } catch (Throwable t) {
            Agent.doLogException(t, 3620L);
        }
    }

}
