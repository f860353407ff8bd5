package com.velnobex.mobitv.livestream.utils

import app.ads.RetrofitClient
import retrofit2.Retrofit

/**
 * Retrofit for the config service, whose address is the system property "config.api.url". No
 * public address of it is known, so the default can't be reached.
 */
class ApiClient {
    fun createFirebaseRetrofit(): Retrofit? = RetrofitClient.build(System.getProperty("config.api.url", "https://config.invalid/"))
}
