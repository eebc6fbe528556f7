/* Replacement for a part of the Yandex metrica SDK (outside code): a small working version of what SimSubscriptionHelper calls. */
package com.yandex.metrica;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a class whose methods a shrinker must not inline. */
@Retention(RetentionPolicy.CLASS)
public @interface DoNotInline {
}
