/*
 * Each request runs on its own new thread against base_url plus a relative path with URL-encoded
 * values; call returns the parsed body, or null on any exception, so network, HTTP and JSON
 * failures all look alike.
 */
package com.tordatec.ybykxoqr.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tordatec.ybykxoqr.model.ValueBean
import com.tordatec.ybykxoqr.utils.ConfigUtil
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

/** Talks to the backend at the "base_url" setting, off the main thread. */
class MainViewModel : ViewModel() {

    val valueMutableLiveData = MutableLiveData<ValueBean?>()

    /** Reports a login. */
    fun logins(phone: String, ip: String) {
        thread { call("login?phone=${encode(phone)}&ip=${encode(ip)}") {} }
    }

    /** Fetches the switch [key]; a failed call posts null. */
    fun getValue(key: String) {
        thread {
            // postValue hands the value to the main thread; several posts before it runs deliver
            // only the last.
            valueMutableLiveData.postValue(call("value?key=${encode(key)}") { ValueBean(JSONObject(it).getString("videoTape")) })
        }
    }

    private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")

    private fun <T> call(path: String, read: (String) -> T): T? = try {
        val connection = URL(ConfigUtil.getInstance().getString("base_url") + path).openConnection() as HttpURLConnection
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        // getInputStream throws for an HTTP error status, so a 404 also ends as null.
        read(connection.inputStream.bufferedReader().use { it.readText() })
    } catch (e: Exception) {
        null
    }
}
