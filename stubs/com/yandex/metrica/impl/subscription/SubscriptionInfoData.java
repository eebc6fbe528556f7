/* Replacement for a part of the Yandex metrica SDK (outside code): a small working version of what SimSubscriptionHelper calls. */
package com.yandex.metrica.impl.subscription;

/** One active SIM subscription: mcc, mnc, whether it is data roaming, and the carrier name. */
public final class SubscriptionInfoData {
    public final Integer mcc;
    public final Integer mnc;
    public final boolean dataRoaming;
    public final String carrierName;

    public SubscriptionInfoData(Integer mcc, Integer mnc, boolean dataRoaming, String carrierName) {
        this.mcc = mcc;
        this.mnc = mnc;
        this.dataRoaming = dataRoaming;
        this.carrierName = carrierName;
    }
}
