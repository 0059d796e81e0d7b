/*
 * Network-layer tests. One checks that the LiveData call adapter gives the body for a good reply
 * and null for a request it cannot serve or a refused connection. The other checks that adding to
 * cart always ends its loading view. The answer helper turns any LiveData call into a blocking
 * read by waiting for its first emission.
 */
package com.company.xiaojiuwo

import android.view.ViewGroup
import androidx.lifecycle.LiveData
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.net.LiveDataCallAdapterFactory
import com.company.xiaojiuwo.net.ServiceApi
import com.company.xiaojiuwo.ui.common.manager.CommonRequestManager
import com.company.xiaojiuwo.ui.login.view.LoginActivity
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class NetTest {

    @get:Rule
    val shop = ShopRule()

    /**
     * done is set on any emission, including null, so the wait ends and the current value,
     * possibly null, is returned.
     */
    private fun <T> answer(data: LiveData<T>): T? {
        var done = false
        data.observeForever { done = true }
        ShopTestSupport.waitUntil { done }
        return data.value
    }

    @Test
    fun callAdapterGivesTheBodyOrNull() {
        // A good reply gives the parsed body.
        assertTrue(answer(Api.api.getHobbyList())!!.success())
        // This call is expected to come back as null rather than as a body.
        assertNull(answer(Api.api.qrcodeSceneGet("s1")))
        // Binding port 0 and closing the socket at once yields a port with nothing listening, so
        // the connection is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        val refused = Retrofit.Builder().baseUrl("http://localhost:$closedPort/").addCallAdapterFactory(LiveDataCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create()).build().create(ServiceApi::class.java)
        // A refused connection also gives null, with no exception.
        assertNull(answer(refused.getHobbyList()))
    }

    @Test
    fun addToCartAlwaysEndsItsLoading() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val content: ViewGroup = activity.findViewById(android.R.id.content)
        CommonRequestManager.addToShoppingCar(activity, "p004")
        // While the request runs, the loading view is the content frame's second child.
        assertEquals(2, content.childCount)
        ShopTestSupport.waitUntil { content.childCount == 1 }
        // When logged out, the loading view is removed and a please-log-in toast shows.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        ShopTestSupport.login("13400000021")
        var added = false
        // When logged in, the callback runs and the loading view is removed.
        CommonRequestManager.addToShoppingCar(activity, "p004", 2, 0) { added = true }
        assertEquals(2, content.childCount)
        ShopTestSupport.waitUntil { added && content.childCount == 1 }
    }
}
