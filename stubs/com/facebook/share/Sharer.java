// Stand-in for the Facebook SDK's sharer (not the real SDK; no network, no real service): only the
// share result type, which the stand-in never hands out.
package com.facebook.share;

public interface Sharer {
    final class Result {
    }
}
