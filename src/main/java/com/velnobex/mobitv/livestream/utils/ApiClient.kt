package com.velnobex.mobitv.livestream.utils

import app.ads.mainThread
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit for the config service, whose address is the system property "config.api.url". No
 * public address of it is known, so the default can't be reached.
 */
class ApiClient {
    fun getAdIds(): Retrofit? = createFirebaseRetrofitAlt()

    fun createFirebaseRetrofitAlt(): Retrofit? = Retrofit.Builder()
        .baseUrl(System.getProperty("config.api.url", "https://config.invalid/"))
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor(mainThread)
        .build()
}
