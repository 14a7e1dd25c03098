package com.dalvalio.ui.utils

import com.dalvalio.ui.UIMainApplication

/** 应用FileProvider的authority：包名 + ".fileprovider" */
object ProviderUtil {
    fun getFileProviderName(): String = UIMainApplication.fetchContext().packageName + ".fileprovider"
}
