package com.velnobex.mobitv.livestream.utils

import app.model.AdConfig
import app.model.AppInfo
import retrofit2.Call
import retrofit2.http.GET

/** The config service: ad ids and the newest app version. */
interface ApiInterface {
    @GET("ads.json")
    fun getAds(): Call<AdConfig>

    @GET("app_updates.json")
    fun getAppUpdates(): Call<AppInfo>
}
