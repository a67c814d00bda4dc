package com.calnonex.component.base.component.res

import android.content.Context
import android.util.Pair
import app.component.BitmapPoolProvider
import com.calnonex.component.base.component.res.news.Category

/**
 * 资源组件
 */
interface IResComponent : BitmapPoolProvider {

    /**
     * 获取资源的配置信息
     * @return IResConfig
     */
    fun getConfig(): IResConfig?

    /**
     * The second init overload also takes an explicit IResConfig.
     */
    fun init(context: Context, appName: String)

    fun init(context: Context, appName: String, config: IResConfig)

    /**
     * 设置下载的根路径
     * @param path String
     */
    fun setDownloadRootPath(path: String)

    /**
     * 设置本地的根路径
     * @param path String
     */
    fun setLocalRootPath(path: String)

    /**
     * 获取本地资源的List集合
     * @param type Int
     * @return List<LocalResource>
     */
    fun getLocalResourceList(type: Int): List<LocalResource>

    /**
     * 获取本地资源 通过加载的来源和id获取
     * @param type Int
     * @param resId String
     * @return LocalResource
     */
    fun getLocalResource(type: Int, resId: String): LocalResource?

    /**
     * 注册本地资源
     * @param context Context
     * @param type Int
     * @param name String
     */
    fun registerLocalResource(
        context: Context,
        type: Int,
        name: String
    )

    /**
     * Returns null when no group JSON path is found for this type and resource id.
     */
    fun getLocalResGroupJsonPath(
        type: Int,
        resId: String
    ): String?

    /**
     * 从远程路径和远程配置中进行对应的类型查询符合条件的资源集合
     * @param context Context
     * @param type Int
     */
    fun getRemoteResGroupList(
        context: Context,
        type: Int,
        page: Int = 1,
        categoryId: String,
        onError: ((msg: String) -> Unit)?,
        onSuccess: ((list: List<ResourceGroup>?) -> Unit)?
    )

    /**
     * 获取云端模板分类列表
     */
    fun getRemoteResCategoryGroupList(
        context: Context,
        type : Int,
        page: Int = 1,
        onError: ((msg: String) -> Unit)?,
        onSuccess: ((list: List<Category>?) -> Unit)?

    )

    /**
     * 获取多个分类的云端模板
     * @param typeList ArrayList<Int>
     */
    fun getRemoteResGroupList(
        context: Context,
        typeList : ArrayList<Int>,
        page: Int = 1,
        categoryId: String,
        onError: ((msg: String) -> Unit)?,
        onSuccess: ((list: List<ResourceGroup>?) -> Unit)?
    )

    /**
     * This overload is synchronous, takes only a type, and returns resource names or null, unlike
     * the overloads that report through callbacks.
     */
    fun getRemoteResGroupList(type: Int): List<String>?

    fun getRemoteResPath(
        context: Context,
        type: Int,
        resId: String
    ): String?

    /**
     * Unlike getRemoteResPath, this returns a nullable String, so null means no local path.
     */
    fun getLocalResPath(
        context: Context,
        type: Int,
        resId: String
    ): String?

    fun getRemoteFontPath(
        context: Context,
        type: Int,
        resId: String
    ): String?

    /**
     * 请求云端资源
     * @param context Context 上下文环境
     * @param urlRule String  url规则
     * @param type Int        分类
     * @param page Int        分页码
     * @param resId String    资源id
     * @param callback IDownloadCallback 下载回调
     */
    fun requestRemoteRes(
        context: Context,
        urlRule: String,
        type: Int,
        page: Int,
        resId: String?,
        callback: IDownloadCallback?
    )

    /**
     * downloadRes and downloadResLimited share a signature; callers pick the call and not a flag
     * to choose the limited variant.
     */
    fun downloadRes(
        url: String,
        context: Context,
        resName: String,
        resTypeId: Int,
        callback: IDownloadCallback?
    )

    /**
     * The callback may be null here too, as for requestRemoteRes.
     */
    fun downloadResLimited(
        url: String,
        context: Context,
        resName: String,
        resTypeId: Int,
        callback: IDownloadCallback?
    )

    /**
     * Request multiple cloud resources
     */
    fun requestMultieRemoteRes(
        context: Context,
        type: Int,
        resMap: Map<String, Pair<Int, String>>,
        callback: IMultiDownloadCallback?
    )

    /**
     * 判断是否需要更新资源
     * @param context Context
     * @param resDir String resource path
     * @param type Int resource type
     * @param resId String resource id
     * @return Boolean
     */
    fun isUpdateRes(context: Context, resDir: String, type: Int, resId: String): Boolean
}
