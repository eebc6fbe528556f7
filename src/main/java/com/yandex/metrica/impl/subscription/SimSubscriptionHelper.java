/*
 * Lists the device's active SIM subscriptions by querying the telephony subscription system
 * service through ServiceHelper, and turns each one into a SubscriptionInfoData holding MCC, MNC,
 * a data-roaming flag and the carrier name.
 */
package com.yandex.metrica.impl.subscription;

import android.annotation.TargetApi;
import android.content.Context;
import android.telephony.SubscriptionInfo;

import com.yandex.metrica.DoNotInline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@TargetApi(23)
@DoNotInline
public final class SimSubscriptionHelper {

    public static final SimSubscriptionHelper INSTANCE = new SimSubscriptionHelper();

    private SimSubscriptionHelper() {
    }

    public static final List<SubscriptionInfoData> getActiveSubscriptionInfos(Context context) {
        List collection;
        // The description string and service name are passed only as labels for the helper call; a
        // null result leads to the empty-list branch.
        List subscriptions = (List) ServiceHelper.callSystemService(SubscriptionServiceFetcher.INSTANCE, context, Context.TELEPHONY_SUBSCRIPTION_SERVICE, "getting active subcription info list",
                "SubscriptionManager");
        if (subscriptions != null) {
            // Presized to the subscription count, giving one entry per subscription in the
            // service's order.
            ArrayList infos = new ArrayList<>(subscriptions.size());
            collection = infos;

            for (SubscriptionInfo item : (Iterable<SubscriptionInfo>) subscriptions) {
                // Roaming is true only when getDataRoaming returns exactly 1, and a null carrier
                // name stays null.
                CharSequence carrierName;
                // Below API 29 the int getters of SubscriptionInfo are used directly
                infos.add(new SubscriptionInfoData(ServiceHelper.isApiLevelAtLeast(29) ?
                        SubscriptionInfoCompat.getMcc(item) : Integer.valueOf(item.getMcc()), ServiceHelper.isApiLevelAtLeast(29) ? SubscriptionInfoCompat.getMnc(item) : Integer
                        .valueOf(item.getMnc()), item.getDataRoaming() == 1, (carrierName = item.getCarrierName()) != null ? carrierName.toString() : null));
            }
        } else {
            // This list is immutable, unlike the ArrayList returned when the service answers.
            collection = Collections.emptyList();
        }

        return collection;
    }
}
