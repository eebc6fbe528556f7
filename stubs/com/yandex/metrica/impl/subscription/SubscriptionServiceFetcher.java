/* Replacement for a part of the Yandex metrica SDK (outside code): a small working version of what SimSubscriptionHelper calls. */
package com.yandex.metrica.impl.subscription;

import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** Reads the active subscriptions from SubscriptionManager. */
public final class SubscriptionServiceFetcher implements Function1<SubscriptionManager, List<SubscriptionInfo>> {
    public static final SubscriptionServiceFetcher INSTANCE = new SubscriptionServiceFetcher();

    @Override
    public List<SubscriptionInfo> invoke(SubscriptionManager manager) {
        return manager.getActiveSubscriptionInfoList();
    }
}
