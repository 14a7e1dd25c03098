package com.dalvalio.tl_image

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 后台任务执行器：图片读写、解析等耗时任务在此执行
 */
class ImageLoader private constructor() {

    private val executor: ExecutorService = Executors.newFixedThreadPool(3)

    fun execute(task: Runnable) {
        executor.execute(task)
    }

    companion object {
        private val instance = ImageLoader()

        @JvmStatic
        fun getInstance(): ImageLoader = instance
    }
}
