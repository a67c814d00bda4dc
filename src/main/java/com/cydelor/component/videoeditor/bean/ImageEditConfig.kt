package com.cydelor.component.videoeditor.bean

/**
 * Settings of the image editor, kept by VideoEditorSDK.
 */
class ImageEditConfig
