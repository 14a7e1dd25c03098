package com.dalvalio.tl_image.helper

/** ImageManager 的缓存文件命名（与 [CacheHelper] 同一规则，两者的缓存可互用） */
class CacheHelper2 : CacheHelper()
