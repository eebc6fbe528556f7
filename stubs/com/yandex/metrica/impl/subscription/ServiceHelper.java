/* Replacement for a part of the Yandex metrica SDK (outside code): a small working version of what SimSubscriptionHelper calls. */
package com.yandex.metrica.impl.subscription;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import kotlin.jvm.functions.Function1;

public final class ServiceHelper {
    private ServiceHelper() {
    }

    /**
     * Applies fetcher to the named system service; null when the service is missing or the call
     * throws (the failure is logged with what it was for).
     */
    @SuppressWarnings("unchecked")
    public static <S, R> R callSystemService(Function1<S, R> fetcher, Context context, String serviceName, String whatFor, String serviceTag) {
        Object service = context.getSystemService(serviceName);
        if (service == null) {
            return null;
        }
        try {
            return fetcher.invoke((S) service);
        } catch (Throwable t) {
            Log.w(serviceTag, "Failed " + whatFor, t);
            return null;
        }
    }

    public static boolean isApiLevelAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }
}
