package app.cache.resource

import com.calnonex.res.component.request.BaseResponseModel
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * 各种类型资源，使用不同的查询参数
 */
internal interface ResourceApi {

    /**
     * 分类资源
     */
    @GET("/common/category/{appName}/resource")
    fun fetchCategoryResources(
        @Path("appName") appName: String,
        @Query("version") version: String,
        @Query("cp") cp: String,
        @Query("platform") platform: String,
        @Query("ifCdn") ifCdn: Boolean,
        @Query("ifTran") ifTran: Int,
        @Query("packageLevel") packageLevel: Int,
        @Query("categoryType") categoryType: Int,
        @Query("ifHttps") ifHttps: Boolean,
    ): Call<ResponseBody>

    /**
     * 普通资源
     */
    @GET("common/{appName}/resource")
    fun fetchResources(
        @Path("appName") appName: String,
        @Query("version") version: String,
        @Query("cp") cp: String,
        @Query("platform") platform: String,
        @Query("country") country: String,
        @Query("ifCdn") ifCdn: Boolean,
        @Query("ifTran") ifTran: Int,
        @Query("packageLevel") packageLevel: Int,
        @Query("resTypeId") resTypeId: String,
        @Query("ifHttps") ifHttps: Boolean,
    ): Call<ResponseBody>

    /**
     * 普通资源，通过 url 方式获取
     */
    @GET
    @Streaming
    fun fetchResourceByUrl(@Url url: String): Call<ResponseBody>


    /**
     * 资源下载
     */
    @GET("common/{appName}/download/resource")
    fun fetchDownloadResource(
        @Path("appName") appName: String,  //应用名称，资源发布平台的appName
        @Query("cp") cp: String,  //渠道名称
        @Query("platform") platform: String,  //平台名称
        @Query("resName") resName: String,  //资源名称
        @Query("resTypeId") resTypeId: Int,  //资源类型ID
        @Query("ifCdn") ifCdn: Boolean,  //是否使用cdn链接
        @Query("packageLevel") packageLevel: Int,  //包级别
        @Query("ifHttps") ifHttps: Boolean,  //是否https
    ): Call<BaseResponseModel<String?>>
}
