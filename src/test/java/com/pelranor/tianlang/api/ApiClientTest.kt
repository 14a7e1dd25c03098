package com.pelranor.tianlang.api

import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.mvvm.model.login.LoginModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ApiClientTest {
    private lateinit var server: StandInServer
    private val bodies = ArrayList<String>()

    @Before
    fun startServer() {
        server = StandInServer()
        server.register("/user/v2/r_exist") { exchange ->
            val body = StandInServer.readBody(exchange)
            bodies.add(body)
            val json = if (body.contains("mobile=13800000000")) {
                """{"status":"suc","data":{"cus_parent_id":"7","card_tail":"1234"}}"""
            } else {
                """{"status":"fai","msg":"账户不存在","msg_code":"3001"}"""
            }
            StandInServer.respond(exchange, 200, "application/json; charset=UTF-8", json)
        }
        System.setProperty(ApiClient.SERVER_URL_PROPERTY, server.start())
    }

    @After
    fun stopServer() {
        System.clearProperty(ApiClient.SERVER_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun requestGoesToTheConfiguredServerWithTheCommonParams() {
        val accountExist = ApiClient.getService(5).requesAccountExist("13800000000", "").blockingFirst()

        assertEquals("1234", accountExist.data.card_tail)
        assertTrue(bodies.single().contains("__cm_from=app_az"))
    }

    @Test
    fun failingStatusReachesOnErrorWithTheServersMessageAndCode() {
        var error: Pair<String, String>? = null
        ApiClient.getService(5).requesAccountExist("13900000000", "")
                .subscribe(object : TLRxObserver<LoginModel.AccountExistReturn>(null, false) {
                    override fun _onNext(t: LoginModel.AccountExistReturn) {}
                    override fun _onError(message: String, messageCode: String) {
                        error = message to messageCode
                    }
                    override fun _onSubscribe(d: Disposable?) {}
                    override fun _onCompleted() {}
                })

        assertEquals("账户不存在" to "3001", error)
    }
}
