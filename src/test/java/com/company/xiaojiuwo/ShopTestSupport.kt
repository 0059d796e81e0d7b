/*
 * Test helpers that run the app under Robolectric against one in-process shop server, with a
 * Geocoder shadow and a per-test JUnit rule. startServer starts that server at most once per JVM
 * and publishes its URL in the shop.server system property, which also acts as the started flag;
 * ShopRule.before calls it for every test. setLocation, login and follow drive the app as a device
 * or host would, and each advances the main looper through waitUntil or settle so that posted
 * tasks and network results get delivered. ShopRule records the activities created during a test
 * and destroys them newest first, after draining pending main-thread work.
 */
package com.company.xiaojiuwo

import android.app.Activity
import android.app.Application
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.test.platform.app.InstrumentationRegistry
import com.company.xiaojiuwo.manager.LiveDataManager
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.ui.common.entity.LocationBean
import com.company.xiaojiuwo.ui.login.view.LoginActivity
import kotlinx.android.synthetic.main.activity_login.*
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import shopserver.ShopServer
import java.time.Duration
import java.util.Locale

/**
 * 测试与启动示例共用：商城服务替身（整个JVM一个，AppConfig.baseUrl经系统属性shop.server指向它），
 * 以及驱动主线程直到网络结果到达
 */
object ShopTestSupport {

    /**
     * Assigned only by startServer; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var server: ShopServer

    /**
     * Synchronized on the ShopTestSupport object, so two callers cannot both see the property
     * unset and start two servers.
     */
    @Synchronized
    fun startServer() {
        // When shop.server was already set by anything else, no server starts here and server
        // keeps whatever value it had.
        if (System.getProperty("shop.server") == null) {
            server = ShopServer.start(0)
            System.setProperty("shop.server", "http://localhost:${server.port}/")
        }
    }

    /**
     * 像设备那样设置当前位置与城市
     */
    fun setLocation(lat: Double, lng: Double, city: String) {
        val app = RuntimeEnvironment.getApplication()
        // The shadow LocationManager now answers getLastKnownLocation for the GPS provider with
        // this fix.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(
            LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng })
        // Every Geocoder goes through DeviceGeocoder, so reverse geocoding of any point now yields
        // this city.
        DeviceGeocoder.city = city
        // 同一JVM中前一个测试留下的位置不再重放给新的首页
        LiveDataManager.postLocationInfo(LocationBean(city, lat, lng))
        // Idles the main looper for about 100 ms so that main-thread work queued by the post can
        // run before the caller goes on.
        settle(100)
    }

    /**
     * 像宿主那样打开页面刚启动的下一个Activity
     */
    fun follow(from: Activity): Activity {
        // The page's own started intents are checked first, then those started through the
        // application context; reading one removes it from the shadow's queue.
        val intent = shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            ?: throw AssertionError("no activity started")
        // The class comes from the intent's explicit component, and the intent itself is passed on
        // so its extras reach the new page; setup drives it from create through resume.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
    }

    /**
     * 通过登录页登录（验证码取自商城服务替身）
     */
    fun login(phone: String) {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val activity = controller.get()
        activity.et_phone.setText(phone)
        activity.tv_get_code.performClick()
        // Polls because the server has a code for this phone only after the request sent by the
        // click has reached it.
        waitUntil { server.smsCode(phone) != null }
        activity.et_code.setText(server.smsCode(phone))
        activity.tv_login.performClick()
        // Waits for both the stored login and the page finishing itself, so that the destroy below
        // runs only after the login flow has ended.
        waitUntil { UserInfoManager.isLogin() && activity.isFinishing }
        // 宿主销毁已结束的页面（验证码倒计时随之停止）
        controller.pause().stop().destroy()
    }

    /**
     * 反复执行主线程任务（含到期的延时任务），直到条件成立
     */
    fun waitUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
        // The deadline is wall-clock time, while each round moves the looper clock on by 50 ms, so
        // delayed tasks come due faster than real time passes.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The condition is checked after each idle, so a condition that is already true still
            // costs one 50 ms idle.
            if (condition()) return
            // The timeout is tested after the condition, so a condition met on the last round
            // still succeeds.
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
            // The real pause gives background threads, such as network calls, time to post their
            // results to the main thread.
            Thread.sleep(20)
        }
    }

    /**
     * 等待一段时间内到达的网络结果
     */
    fun settle(ms: Long = 1500) {
        // Unlike waitUntil, this has no exit condition and always spends the full ms of real time;
        // the default of 1500 ms allows at most 75 rounds of 20 ms sleeps, each of which also
        // idles the looper by 50 ms.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }
}

/**
 * 设备的地理编码：任何Geocoder实例都按当前城市回答（robolectric.properties中注册）
 */
@Implements(Geocoder::class)
class DeviceGeocoder {
    companion object {
        /**
         * Set by setLocation and shared by every Geocoder instance in the JVM.
         */
        var city = ""
    }

    /**
     * Replaces Geocoder.getFromLocation: it ignores maxResults and always returns one Address at
     * the requested coordinates, with the current city as its locality.
     */
    @Implementation
    protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.CHINA).apply { locality = city; this.latitude = latitude; this.longitude = longitude })
}

/**
 * 每个测试：先确保商城服务替身在运行；结束前执行完主线程上已到的任务
 * （Robolectric在测试之间清空主线程队列，未执行的LiveData.postValue会让该LiveData再也收不到新值），
 * 再像宿主那样销毁本测试打开的页面，它们的观察者不再响应后面测试的数据
 */
class ShopRule : ExternalResource() {
    /**
     * Activities created since before(), in creation order; the callbacks remove each one when it
     * is destroyed.
     */
    private val activities = mutableListOf<Activity>()

    private val tracker = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, state: Bundle?) { activities.add(activity) }
        override fun onActivityDestroyed(activity: Activity) { activities.remove(activity) }
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
    }

    override fun before() {
        ShopTestSupport.startServer()
        // Registered for each test, so pages opened by follow, login or the test itself are all
        // recorded.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker)
    }

    override fun after() {
        ShopTestSupport.settle(300)
        // Reversed so that pages opened later are destroyed before the pages that opened them;
        // reversed() returns a copy, so the removals that each destroy makes through the callback
        // do not disturb the loop.
        activities.reversed().forEach { InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(it) }
        // A second short drain runs the work that the destroys queued.
        ShopTestSupport.settle(100)
    }
}
