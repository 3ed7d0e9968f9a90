/*
 * Stand-in for the bug-report library's housekeeping configuration of an element group (minified
 * com.instabug.library.internal.b.i.a_2, not served); the group only hands it on.
 */
package com.instabug.library.internal.b.i;

public class a_2 {
}
