/*
 * Robolectric tests for three groups: the SafeParcel creators of zal, zan and SafeParcelResponse,
 * SimSubscriptionHelper listing SIM subscriptions, and the two sort comparators. The parcel tests
 * build their input with SafeParcelWriter through the parcel helper and read it back through each
 * CREATOR. The SIM test feeds a shadow SubscriptionManager, and the comparator test checks sorting
 * and reversed().
 */
package app

import android.os.Parcel
import android.telephony.SubscriptionManager
import app.sort.AscendingComparator
import app.sort.DescendingComparator
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.common.server.response.SafeParcelResponse
import com.google.android.gms.common.server.response.zal
import com.google.android.gms.common.server.response.zam
import com.google.android.gms.common.server.response.zan
import com.yandex.metrica.impl.subscription.SimSubscriptionHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder

/** Jobs 15 to 17: public calls of the app that its users make from outside. */
@RunWith(RobolectricTestRunner::class)
class PublicCallsTest
{
    /** A SafeParcel object written by write, read back from the start. */
    private fun parcel(write: (Parcel) -> Unit): Parcel
    {
        val p = Parcel.obtain()
        // beginObjectHeader writes a header with a placeholder size and returns where it starts.
        // finishObjectHeader then fills in that size, so the fields written in between form one
        // object a CREATOR can read.
        val start = SafeParcelWriter.beginObjectHeader(p)
        write(p)
        SafeParcelWriter.finishObjectHeader(p, start)
        // Rewinds the parcel so createFromParcel reads from the header instead of from the end.
        p.setDataPosition(0)
        return p
    }

    @Test
    fun parcelCreatorsReadFieldsInAnyOrderSkipUnknownOnesAndKeepTheLastRepeat()
    {
        // Fields are written out of id order, id 42 is unknown and id 2 appears twice. The asserts
        // expect id 1 as versionCode, the second id-2 string as className, the unknown field
        // skipped and the entries list kept.
        val list = zal.CREATOR.createFromParcel(parcel {
            SafeParcelWriter.writeString(it, 2, "first", false)
            SafeParcelWriter.writeTypedList(it, 3, listOf(zam("a"), zam("b")), false)
            SafeParcelWriter.writeLong(it, 42, 9L)
            SafeParcelWriter.writeInt(it, 1, 7)
            SafeParcelWriter.writeString(it, 2, "last", false)
        })
        assertEquals(7, list.versionCode)
        assertEquals("last", list.className)
        assertEquals(listOf("a", "b"), list.entries.map { it.key })

        // A zan whose only class is the zal above, with its id-1 int written last.
        val mappings = zan.CREATOR.createFromParcel(parcel {
            SafeParcelWriter.writeString(it, 3, "root", false)
            SafeParcelWriter.writeTypedList(it, 2, listOf(list), false)
            SafeParcelWriter.writeInt(it, 1, 1)
        })
        assertEquals("root", mappings.rootClassName)
        assertEquals("last", mappings.classes.single().className)
        assertEquals(listOf("a", "b"), mappings.classes.single().entries.map { it.key })

        // inner holds one string. writeParcel copies its bytes in as field 2, and the response
        // exposes them as its parcel, which the test rewinds before reading.
        val inner = Parcel.obtain().apply { writeString("embedded") }
        val response = SafeParcelResponse.CREATOR.createFromParcel(parcel {
            SafeParcelWriter.writeParcel(it, 2, inner, false)
            SafeParcelWriter.writeParcelable(it, 3, mappings, 0, false)
            SafeParcelWriter.writeInt(it, 1, 1)
        })
        assertEquals(1, response.versionCode)
        response.parcel.setDataPosition(0)
        assertEquals("embedded", response.parcel.readString())
        assertEquals("root", response.fieldMappings.rootClassName)

        // Field 2 holds an empty parcel and field 3 is absent. The asserts expect parcel and
        // fieldMappings to both be null, so an empty embedded parcel reads as nothing.
        val empty = SafeParcelResponse.CREATOR.createFromParcel(parcel {
            SafeParcelWriter.writeParcel(it, 2, Parcel.obtain(), false)
        })
        assertNull(empty.parcel)
        assertNull(empty.fieldMappings)
    }

    @Test
    fun simInfoListsEachActiveSubscription()
    {
        val context = RuntimeEnvironment.getApplication()
        val manager = shadowOf(context.getSystemService(SubscriptionManager::class.java))
        // Two subscriptions: the first has data roaming on and a carrier name, and the second has
        // roaming off and no carrier name.
        manager.setActiveSubscriptionInfoList(listOf(
            SubscriptionInfoBuilder.newBuilder().setId(1).setMcc("436").setMnc("05").setDataRoaming(1).setCarrierName("Tcell").buildSubscriptionInfo(),
            SubscriptionInfoBuilder.newBuilder().setId(2).setMcc("250").setMnc("99").setDataRoaming(0).buildSubscriptionInfo()))
        val infos = SimSubscriptionHelper.getActiveSubscriptionInfos(context)
        // MCC and MNC strings come back as ints, so "05" becomes 5. Roaming 1 maps to true and 0
        // maps to false.
        assertEquals(listOf(436, 5, true, "Tcell"), infos[0].let { listOf(it.mcc, it.mnc, it.dataRoaming, it.carrierName) })
        assertEquals(listOf(250, 99, false, null), infos[1].let { listOf(it.mcc, it.mnc, it.dataRoaming, it.carrierName) })

        // A null list from the manager gives an empty list, not null.
        manager.setActiveSubscriptionInfoList(null)
        assertEquals(emptyList<Any>(), SimSubscriptionHelper.getActiveSubscriptionInfos(context))
    }

    @Test
    fun comparatorsOrderBothWaysAndReverseToEachOther()
    {
        @Suppress("UNCHECKED_CAST")
        val ascending = AscendingComparator.ASCENDING as Comparator<Any>
        @Suppress("UNCHECKED_CAST")
        val descending = DescendingComparator.DESCENDING as Comparator<Any>
        assertEquals(listOf(1, 2, 3), listOf<Any>(3, 1, 2).sortedWith(ascending))
        assertEquals(listOf("c", "b", "a"), listOf<Any>("b", "c", "a").sortedWith(descending))
        // assertSame checks that each reversed() returns the other singleton, not a new wrapper.
        assertSame(DescendingComparator.DESCENDING, AscendingComparator.ASCENDING.reversed())
        assertSame(AscendingComparator.ASCENDING, DescendingComparator.DESCENDING.reversed())
    }
}
