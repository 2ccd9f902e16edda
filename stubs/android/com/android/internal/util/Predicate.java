// Stand-in for the platform's hidden filter interface of older Android versions, which ACRA 4.9.2
// reads processes and logs with and which the SDK 35 runtime no longer has.
package com.android.internal.util;

public interface Predicate<T> {

    boolean apply(T t);
}
