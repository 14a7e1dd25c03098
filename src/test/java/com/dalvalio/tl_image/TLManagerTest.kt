package com.dalvalio.tl_image

import android.os.Looper
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import com.dalvalio.ui.UIMainApplication
import com.squareup.picasso3.provider.PicassoContentProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.util.Base64
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = UIMainApplication::class)
class TLManagerTest {

    @Test
    fun loadingAnImageShowsItAndKeepsItInTheLocalCache() {
        val context = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(PicassoContentProvider::class.java)
        TLManager.init(context)
        ImageManager.init(context)
        val png = File(context.filesDir, "logo.png")
        // a 1x1 PNG
        png.writeBytes(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", Base64.DEFAULT))
        val url = "file://" + png.absolutePath
        val imageView = ImageView(context)
        assertFalse(TLManager.isExists(url))

        TLManager.into(url, imageView, 0)

        val deadline = System.currentTimeMillis() + 5000
        while (!TLManager.isExists(url) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNotNull(imageView.drawable)
        assertTrue(TLManager.isExists(url))
    }
}
