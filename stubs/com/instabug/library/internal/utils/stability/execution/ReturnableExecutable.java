/*
 * Stand-in for the bug-report library's ReturnableExecutable (not served).
 */
package com.instabug.library.internal.utils.stability.execution;

public interface ReturnableExecutable<T> {
    T execute() throws Exception;
}
