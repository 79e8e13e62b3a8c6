/*
 * Gives Dagger the HTTP stack in one chain. AppPreferences goes into AuthTokenInterceptor, which
 * goes with a logging interceptor into an OkHttpClient. The client goes into a Retrofit instance
 * with RxJava2 and Gson support, Retrofit creates NetworkService, and that service backs
 * EventRepository. None of the providers has a scope, so each injection builds new instances down
 * the chain.
 */
package com.brimevan.eventdrivermanagement.network

import com.brimevan.eventdrivermanagement.BuildConfig
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkModule {

    @Provides
    fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        val loggingInterceptor = HttpLoggingInterceptor()
        // Bodies are logged for every build type except one named exactly "release", which logs
        // nothing.
        loggingInterceptor.setLevel(
            if (BuildConfig.BUILD_TYPE == "release") HttpLoggingInterceptor.Level.NONE else HttpLoggingInterceptor.Level.BODY
        )
        return loggingInterceptor
    }

    @Provides
    fun provideHeaderInterceptor(preferences: AppPreferences): AuthTokenInterceptor {
        return AuthTokenInterceptor(preferences)
    }

    @Provides
    fun provideOkHttpClient(loggingInterceptor: HttpLoggingInterceptor, headerInterceptor: AuthTokenInterceptor): OkHttpClient {
        // Interceptors run in the order they are added, so the logger sees each request after the
        // header interceptor has handled it. Connect, read and write each wait up to one minute.
        val builder = OkHttpClient.Builder()
            .addInterceptor(headerInterceptor)
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1L, TimeUnit.MINUTES)
            .readTimeout(1L, TimeUnit.MINUTES)
            .writeTimeout(1L, TimeUnit.MINUTES)
        return builder.build()
    }

    @Provides
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            // The system property api.base.url points runs and tests at another server.
            .baseUrl(System.getProperty("api.base.url", "https://events-api.example:8195/"))
            .client(okHttpClient)
            .build()
    }

    @Provides
    fun provideNetworkService(retrofit: Retrofit): NetworkService {
        return retrofit.create(NetworkService::class.java)
    }

    @Provides
    fun provideEventRepository(networkService: NetworkService): EventRepository {
        return EventRepository(networkService)
    }
}
