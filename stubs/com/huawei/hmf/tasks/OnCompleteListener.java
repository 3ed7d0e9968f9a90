/*
 * Stand-in for Huawei Mobile Services (com.huawei.hmf.tasks, not served): the completion callback of a Task.
 */
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
