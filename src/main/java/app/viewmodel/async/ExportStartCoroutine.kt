/*
 * Exports the current theme screen as either a JPEG or a cropped video, depending on whether the
 * resolved background file is an image. start() first snapshots the on-screen content and
 * watermark views as bitmaps and records their bounds. Image backgrounds are then composited on a
 * Canvas and saved, while video backgrounds are turned into crop, sticker and watermark parameters
 * for a VideoExportProcessor. Both paths report through the shared ExportViewModel: progress goes
 * into progress, and result gets a (local path, DCIM copy) pair on success or (null, null) on
 * failure.
 */
package app.viewmodel.async

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.drawToBitmap
import androidx.lifecycle.viewModelScope
import com.cydelor.component.videoeditor.bean.ExportConfig
import com.cydelor.component.videoeditor.param.BitmapStickerParam
import com.cydelor.component.videoeditor.param.CropParam
import com.cydelor.component.videoeditor.param.VideoEditParam
import com.cydelor.component.videoeditor.param.WatermarkParam
import com.cydelor.component.videoeditor.param.toWrapper
import app.core.AppSpUtils
import app.core.FileUtils
import effect.param.ParamAffineTransform
import app.videoexport.ExportListener
import app.videoexport.VideoExportProcessor
import app.util2.FileUtils as FileChecker
import graphics.BitmapUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.Logger2
import app.media.copyToExternal
import app.media.createImageFile
import app.media.createVideoFile
import app.media.getDcimStoragePath
import app.media.isImageFile
import quote.motivation.affirm.R
import quote.motivation.affirm.viewmodels.ExportViewModel
import app.theme.Theme
import video.VideoInfoUtils

/**
 * Holds what a single export needs: the container whose size defines the screen frame, the theme
 * supplying the background, the watermark TextView and its vertical offset, and the view model
 * that receives output size, player and results.
 */
class ExportStartCoroutine(
    private val container: ViewGroup,
    private val themeSource: Theme,
    private val textView: TextView,
    private val offsetY: Int,
    private val viewModel: ExportViewModel,
) {

    /**
     * Reads view sizes, bounds and bitmaps before any IO switch, so the calling coroutine is
     * expected to run where views may be touched. For videos this returns once the processor is
     * started, and the final result arrives later through the listener.
     */
    suspend fun start() {
        val viewWidth = container.width
        val viewHeight = container.height
        val screenSizeOriginal = Size(viewWidth, viewHeight)

        //1. 准备水印
        // prepare layout
        val tvContent: View = container.getChildAt(0).findViewById(R.id.tvContent)
        // prepare diff params
        val compoundText = themeSource.compoundText
        // The rotation angle in degrees is taken from compoundText's size, and a missing
        // compoundText gives 0. The image path applies this angle only to the content overlay, and
        // the video path passes it to the sticker.
        var degress = if (compoundText != null) {
            (compoundText.size * 1.0f).toFloat()
        } else {
            0.0f
        }

        // Global bounds of tvContent and its bitmap snapshot; drawToBitmap needs a laid-out view.
        // These bounds are scaled into export pixels later in both branches.
        val rectTv = Rect()
        tvContent.getGlobalVisibleRect(rectTv)
        val bmpContent = tvContent.drawToBitmap()
        val rectWatermark = Rect()
        textView.getGlobalVisibleRect(rectWatermark)
        // Moves the watermark bounds up by offsetY before they are scaled into export coordinates.
        rectWatermark.offset(0, -offsetY)
        val bmpTextView = textView.drawToBitmap()

        //2. 判断：照片、视频
        val bgPath = withContext(Dispatchers.IO) {
            // Local_Theme_8 takes its background from an asset-relative path built from the cover
            // URL, while other themes use their background media path.
            if (themeSource.themeName == "Local_Theme_8") {
                "themes/Local_Theme_8/${themeSource.getCoverUrl()}"
            } else {
                themeSource.getBackgroundMediaPath()
            }
        }
        Logger2.error("ExportViewModel", "bgPath = $bgPath")
        val filePath = withContext(Dispatchers.IO) {
            // bgPath!! throws if the theme gave no path; otherwise the path is resolved against
            // the application's assets.
            FileUtils.resolveAssetPath(viewModel.application, bgPath!!)
        }
        Log.d("ExportViewModel", "start: filePath = $filePath")

        // An empty or missing file ends the export with a (null, null) result and no output.
        if (filePath.isEmpty() || !FileChecker.exists(filePath)) {
            Log.d("ExportViewModel", "start: file invalid")
            viewModel.result.value = null to null
            return
        }

        if (filePath.isImageFile()) {
            withContext(Dispatchers.IO) {
                //1. 导出边界
                val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
                options.inMutable = true
                val imageBitmap = BitmapUtils.decode(filePath, options)
                val rectContainer = RectF(0f, 0f, screenSizeOriginal.width.toFloat(), screenSizeOriginal.height.toFloat())
                val rectImageSrc = RectF(0f, 0f, imageBitmap.width.toFloat(), imageBitmap.height.toFloat())
                val matrix = Matrix()
                // With CENTER, the screen rect becomes the largest centred region of the image
                // that keeps the screen's aspect ratio. For a 1080x1920 screen and a 3000x4000
                // image, the scale is min(2.78, 2.08) = 2.08, which gives a 2250x4000 region at
                // left 375, so exportBmp is 2250x4000 and scaleSize is about 2.08.
                matrix.setRectToRect(rectContainer, rectImageSrc, Matrix.ScaleToFit.CENTER)
                matrix.mapRect(rectContainer)
                val exportBmp = Bitmap.createBitmap(rectContainer.width().toInt(), rectContainer.height().toInt(), Bitmap.Config.ARGB_8888)
                val scaleSize = rectContainer.width() / screenSizeOriginal.width
                //2. 绘制原图
                val canvas = Canvas(exportBmp)
                // Copies only the centred region of the source image into the full export bitmap,
                // which acts as the crop.
                canvas.drawBitmap(
                    imageBitmap,
                    Rect(rectContainer.left.toInt(), rectContainer.top.toInt(), rectContainer.right.toInt(), rectContainer.bottom.toInt()),
                    Rect(0, 0, exportBmp.width, exportBmp.height),
                    null
                )
                // The source image is no longer needed once its region has been copied.
                imageBitmap.recycle()
                //3. 绘制水印
                if (AppSpUtils.needWatermark()) {
                    // View-space watermark bounds are multiplied by scaleSize to place the
                    // snapshot at export resolution.
                    val srcRect = Rect(0, 0, bmpTextView.width, bmpTextView.height)
                    val left = rectWatermark.left.toFloat()
                    val top = rectWatermark.top.toFloat()
                    val right = rectWatermark.right.toFloat()
                    val bottom = rectWatermark.bottom.toFloat()
                    val dstRect = Rect(
                        (left * scaleSize).toInt(),
                        (top * scaleSize).toInt(),
                        (right * scaleSize).toInt(),
                        (bottom * scaleSize).toInt()
                    )
                    canvas.drawBitmap(bmpTextView, srcRect, dstRect, Paint(Paint.FILTER_BITMAP_FLAG))
                }
                // The rotation is applied after the watermark is drawn, so only the content
                // overlay drawn next is rotated, pivoting on the centre of its scaled bounds.
                if (degress != 0.0f) {
                    val left = rectTv!!.left.toFloat()
                    val top = rectTv!!.top.toFloat()
                    val right = rectTv!!.right.toFloat()
                    val bottom = rectTv!!.bottom.toFloat()
                    //todo 横向？？？
                    val px = (left * scaleSize + (right * scaleSize - left * scaleSize) / 2)
                    val py = (top * scaleSize + (bottom * scaleSize - top * scaleSize) / 2)
                    canvas.rotate(degress, px, py)
                }
                //4. 绘制变更文本、Logo
                val srcRect = Rect(0, 0, bmpContent.width, bmpContent.height)
                val left = rectTv.left.toFloat()
                val top = rectTv.top.toFloat()
                val right = rectTv.right.toFloat()
                val bottom = rectTv.bottom.toFloat()

                val dstRect = Rect(
                    (left * scaleSize).toInt(),
                    (top * scaleSize).toInt(),
                    (right * scaleSize).toInt(),
                    (bottom * scaleSize).toInt()
                )

                // The content snapshot is stretched into its bounds scaled by scaleSize, using
                // bitmap filtering.
                canvas.drawBitmap(bmpContent, srcRect, dstRect, Paint(Paint.FILTER_BITMAP_FLAG))
                //5. 存储文件
                val savedPath = viewModel.application.createImageFile()
                val file = File(savedPath)
                var saved = false
                try {
                    val fos: FileOutputStream? = FileOutputStream(file)
                    // saved takes compress's return value and stays false if the stream cannot be
                    // opened or written, which leads to a (null, null) result.
                    val written = exportBmp.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                    fos!!.flush()
                    fos!!.close()
                    saved = written

                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                exportBmp?.recycle()
                if (!saved) {
                    viewModel.result.postValue(null to null)
                    // This leaves only the IO block, so bmpContent below is still recycled on
                    // failure.
                    return@withContext
                }
                val savedFolder = viewModel.application.getDcimStoragePath()
                // On success the result pairs the internal JPEG with its copy in the DCIM folder;
                // postValue is used because this runs on the IO dispatcher.
                val targetPath = viewModel.application.copyToExternal(savedPath, savedFolder)
                viewModel.result.postValue(savedPath to targetPath)
            }
            if (bmpContent?.isRecycled == false) {
                bmpContent?.recycle()
            }
            return
        }

        //3. 导出视频
        //3.1 获取媒体信息
        val videoInfo = withContext(Dispatchers.IO) {
            // The video's width, height and frame rate drive the crop mapping and the export fps.
            VideoInfoUtils.getVideoInfo(viewModel.application, filePath)
        }

        val (cropParam, bitmapSticker, watermarkSticker) = withContext(Dispatchers.IO) {
            //2. 准备视频编辑的参数类型
            val rectVideo = RectF(0f, 0f, videoInfo.width.toFloat(), videoInfo.height.toFloat())
            // prepare thumbPreview area params
            val rectScreen = RectF(0f, 0f, screenSizeOriginal.width.toFloat(), screenSizeOriginal.height.toFloat())
            val transOutCropRect = RectF()
            val matrix = Matrix()
            // This maps the screen frame into video pixels as the largest centred region with the
            // screen's aspect ratio. For a 1920x1080 video and a 1080x1920 screen, the scale is
            // 0.5625, giving a crop of 607.5x1080 at left 656.25.
            matrix.setRectToRect(rectScreen, rectVideo, Matrix.ScaleToFit.CENTER)
            //3.3.1 原始裁剪：裁剪区域
            matrix.mapRect(transOutCropRect, rectScreen)

            //3.3.2 最终裁剪：16倍数
            viewModel.outputSize = Size((transOutCropRect.width()).toInt() / 16 * 16, (transOutCropRect.height()).toInt() / 16 * 16)
            // outputSize, set just above, is the crop size rounded down to multiples of 16, so
            // 607.5x1080 becomes 592x1072. cropArea holds the crop normalized against the full
            // video rect.
            val cropParam = CropParam()
            val normalizedCropRect = cropParam.normalizeRect(transOutCropRect, rectVideo)
            //对齐比例
            cropParam.cropArea = normalizedCropRect
            // The aspect ratio uses the unrounded crop rect, not the rounded outputSize.
            cropParam.cropAspect = transOutCropRect.width() / transOutCropRect.height()
            Logger2.error(
                "ExportViewModel", "generateCropParam " +
                        "\nrectVideo ${rectVideo.toShortString()}," +
                        "\nrectScreen ${rectScreen.toShortString()}," +
                        "\ntransOutCropRect ${transOutCropRect.toShortString()}," +
                        "\nnormalizedCropRect $normalizedCropRect" +
                        "\nmSavedSize ${viewModel.outputSize}"
            )

            //3.2 贴纸参数
            //todo 修复算法：偏移 + 渲染范围
            // prepare diff params
            val matrixValues = FloatArray(9)
            matrix.getValues(matrixValues)
            // CENTER scaling is uniform, so MSCALE_X is the single screen-to-video factor, and it
            // is used as the sticker scale.
            val scaleX = matrixValues[Matrix.MSCALE_X]
            // The content snapshot is written to a fixed cache file and overwritten on each
            // export. Write errors are only printed, and the sticker still points at this path.
            val iconSticker = File(viewModel.application.cacheDir, "ic_text.png").absolutePath
            try {
                val fos = FileOutputStream(File(iconSticker))
                bmpContent!!.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
                fos.close()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            val transOutIconRect = RectF()
            // translateY is the vertical distance, in video pixels, from the crop centre to the
            // centre of the mapped content rect.
            matrix.mapRect(transOutIconRect, RectF(rectTv ?: Rect()))
            val bitmapSticker = BitmapStickerParam(
                filePath = iconSticker,
                translateY = (transOutIconRect.centerY() - transOutCropRect.centerY()),
                scale = scaleX,
                degree = degress
            )

            //3.3 水印参数
            val watermarkSticker = File(viewModel.application.cacheDir, "ic_watermark.png").absolutePath
            try {
                val fos = FileOutputStream(File(watermarkSticker))
                // The watermark snapshot is likewise rewritten to a fixed cache PNG.
                bmpTextView.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
                fos.close()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            val transRectWatermarkOut = RectF()
            matrix.mapRect(transRectWatermarkOut, RectF(rectWatermark))
            val watermarkParam = WatermarkParam(
                filePath = watermarkSticker,
            )
            // The watermark rect is made relative to the crop's top-left and normalized against
            // the crop's width and height.
            watermarkParam.area = (
                watermarkParam.normalizeRect(
                    x = transRectWatermarkOut.left.toInt() - transOutCropRect.left.toInt(),
                    y = transRectWatermarkOut.top.toInt() - transOutCropRect.top.toInt(),
                    w = transRectWatermarkOut.width().toInt(),
                    h = transRectWatermarkOut.height().toInt(),
                    baseW = transOutCropRect.width().toInt(),
                    baseH = transOutCropRect.height().toInt()
                )
            )
            Triple(cropParam, bitmapSticker, watermarkParam)
        }

        //3.5 创建参数实例
        val cropAreas = cropParam.cropArea
        // The y value converts the top-left crop origin to a bottom-left one. For example, top 0.1
        // and height 0.5 give y = 1 - 0.1 - 0.5 = 0.4.
        val x = cropAreas.left
        // 裁剪区域 (0,0) 位于图片的左上角，而 glAffine 要求 (0, 0) 位于图片的左下角
        val y = 1 - cropAreas.top - cropAreas.height()
        val rWidth = cropAreas.width()
        val rHeight = cropAreas.height()
        val model = ParamAffineTransform().apply {
            this.crop[0] = x
            this.crop[1] = y
            this.crop[2] = rWidth
            this.crop[3] = rHeight
            this.setFlip(false, true)
        }.toWrapper()
        // The crop, affine transform and content sticker are always included, while the watermark
        // is added only when needWatermark() is true.
        val videoEditParam = VideoEditParam(
            originVideoPath = filePath,
            cropParam = cropParam,
            transformParam = model,
            staticBitmapParam = bitmapSticker
        )

        //4. 设置水印
        if (AppSpUtils.needWatermark()) {
            videoEditParam.watermarkParam = watermarkSticker
        }

        //5. 开始导出
        val targetPath = withContext(Dispatchers.IO) { viewModel.application.createVideoFile() }
        Log.d("ExportViewModel", "start: targetPath = $targetPath")

        // outputSize was set inside the IO block above, so the !! calls rely on that block having
        // run, and fps truncates the frame rate.
        val exportConfig = ExportConfig(
            outputPath = targetPath,
            width = viewModel.outputSize!!.width,
            height = viewModel.outputSize!!.height,
            fps = videoInfo.frameRate.toInt(),
            editParam = videoEditParam
        )

        // Any earlier processor on the view model is destroyed before a new one replaces it, so
        // only one export runs through player.
        viewModel.player?.destroy()
        viewModel.player = VideoExportProcessor(viewModel.application)
        viewModel.player?.setConfig(exportConfig)
        viewModel.player?.setListener(object : ExportListener {
            override fun onProgress(progress: Float) {
                Logger2.debug("ExportViewModel", "onProgress: $progress")
                viewModel.progress.value = progress
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                Logger2.debug("ExportViewModel", "onFailure: errorCode = $errorCode, errorMsg = $errorMsg")
                // Export errors report the same (null, null) result as an invalid source file.
                viewModel.result.value = null to null
            }

            override fun onSuccess() {
                Logger2.debug("ExportViewModel", "onSuccess: targetPath = $targetPath")
                // The copy to DCIM runs on IO inside viewModelScope, and result then gets
                // (internal video path, DCIM copy).
                viewModel.viewModelScope.launch {
                    val targetPath2 = withContext(Dispatchers.IO) {
                        val savedFolder = viewModel.application.getDcimStoragePath()
                        Log.d("ExportViewModel", "copyToExternal: targetPath = $targetPath, savedFolder = $savedFolder")
                        viewModel.application.copyToExternal(targetPath, savedFolder)
                    }
                    viewModel.result.value = targetPath to targetPath2
                }
            }
        })
        // Starts the export; progress and completion arrive only through the listener set above.
        viewModel.player?.start()
    }
}
