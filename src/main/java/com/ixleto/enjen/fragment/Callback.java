/*
 * Declares a no-argument done() hook for signalling completion.
 */
package com.ixleto.enjen.fragment;

public interface Callback {
    void done();
}
