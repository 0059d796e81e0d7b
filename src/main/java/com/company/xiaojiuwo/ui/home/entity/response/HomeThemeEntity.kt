/*
 * Nested response model for the home page theme, grouping five sections: top background, middle
 * icons with colour and three labels, function entries in two lists, a single activity picture,
 * and the dynamic photo list that HomeDynamicAdapter binds. Sections whose app is nullable, and
 * the nullable middle photo list, need null checks before use.
 */
package com.company.xiaojiuwo.ui.home.entity.response

/** 首页主题实体 */
data class HomeThemeEntity(
    val homePagePhoto: HomePagePhotoEntity,
    val middle: MiddleEntity,
    val function: FunctionEntity,
    val zhongtong: ZhongtongEntity,
    val activity: ActivityEntity
) {
    /** 顶部背景 */
    data class HomePagePhotoEntity(val app: App?) {
        data class App(val photoUrl: String)
    }

    /** 顶部图标、颜色和文案 */
    data class MiddleEntity(val app: App) {
        data class App(
            val photo: List<Photo>?,
            val colour: String,
            val word1: String,
            val word2: String,
            val word3: String
        ) {
            data class Photo(val photoUrl: String)
        }
    }

    /** 功能入口 */
    data class FunctionEntity(val app: App) {
        data class App(val photo: Photo) {
            /**
             * Function entries arrive as two separate lists, list1 and list2, of the same item
             * type.
             */
            data class Photo(val list1: List<FunctionEntity_2>, val list2: List<FunctionEntity_2>) {
                data class FunctionEntity_2(val word1: String, val photoUrl: String, val androidUrl: String)
            }
        }
    }

    /** 活动图 */
    data class ZhongtongEntity(val app: App?) {
        /**
         * Carries one picture and its jump target, and the whole app may be null.
         */
        data class App(val photoUrl: String, val androidUrl: String)
    }

    /** 动态模块 */
    data class ActivityEntity(val app: App) {
        data class App(val photo: List<Photo>) {
            data class Photo(val photoUrl: String, val androidUrl: String)
        }
    }
}
