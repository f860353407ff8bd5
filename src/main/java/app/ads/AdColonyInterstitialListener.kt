/*
 * Callback e passes the stored unit id and this listener to f.a.b.a.a again, and h calls o on the
 * ad.
 */
package app.ads

import f.a.b.j_2
import f.a.b.k_2
import f.a.b.o

class AdColonyInterstitialListener(adId: String?) : k_2() {

    private val adUnitId = adId

    override fun e(ad: j_2?) {
        f.a.b.a.a(adUnitId!!, this)
    }

    override fun a(error: o?) {}

    override fun h(ad: j_2?) {
        ad?.o()
    }
}
