/*
 * Runs the app once under Robolectric against the shop server and saves what one screen shows.
 * Every input comes from system properties: location and city go to ShopTestSupport.setLocation,
 * while screen and extras build the launching intent. The page is then set up and given about four
 * seconds of main-looper time for network results. Finally the decor view is drawn into a bitmap
 * and its visible texts are collected depth-first.
 */
package com.company.xiaojiuwo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.company.xiaojiuwo.ui.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * 启动示例（README）：启动商城服务替身，再像宿主那样启动启动页，或 -Dscreen=<Activity类名> -Dextras=k=v,n:int=1 指定的页面；
 * 设备位置取 -Dlocation=纬度,经度（默认商城服务替身的第一个门店附近）。
 * 截图存为 target/screens/<页面>.png，屏幕上的文字打印并存为 target/screens/<页面>.txt
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        ShopTestSupport.startServer()
        val app = RuntimeEnvironment.getApplication()
        // Expects two comma-separated numbers; a third is ignored, and fewer than two fails the
        // destructuring with an exception. For example, "45.77, 126.62" gives 45.77 and 126.62.
        val (lat, lng) = System.getProperty("location", "45.7700,126.6200").split(",").map { it.trim().toDouble() }
        ShopTestSupport.setLocation(lat, lng, System.getProperty("city", "哈尔滨市"))

        val screen = Class.forName(System.getProperty("screen", MainActivity::class.java.name)).asSubclass(Activity::class.java)
        val intent = Intent(app, screen)
        // For example, n:int=1,name=x puts the Int 1 under n and the String x under name; limit 2
        // keeps any later = inside the value.
        System.getProperty("extras", "").split(",").filter { it.contains("=") }.forEach {
            val (key, value) = it.split("=", limit = 2)
            if (key.endsWith(":int")) intent.putExtra(key.removeSuffix(":int"), value.toInt()) else intent.putExtra(key, value)
        }
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        ShopTestSupport.settle(4000)

        val root = activity.window.decorView
        // The size is the decor view's laid-out size under the configured qualifiers, and NATIVE
        // graphics mode makes draw produce real pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File("target/screens").apply { mkdirs() }
        File(dir, "${screen.simpleName}.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf<String>()
        collectTexts(root, texts)
        File(dir, "${screen.simpleName}.txt").writeText(texts.joinToString("\n"))
        println("${screen.simpleName}: ${dir.absolutePath}/${screen.simpleName}.png\n" + texts.joinToString("\n"))
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole; texts come out in depth-first child order.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }
}
